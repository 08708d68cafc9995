/* Stand-in for Minecraft's SimpleSoundInstance (intermediary class_1109): a one-shot sound at a place or in the UI. */
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final class_3419 source;
    private final float volume;
    private final float pitch;
    private final double x, y, z;
    private final boolean relative;

    /**
     * This stub ignores the random; Minecraft's sound instance keeps it to choose among the
     * sound's variants.
     */
    public class_1109(class_3414 sound, class_3419 source, float volume, float pitch, class_5819 random, double x, double y, double z) {
        this(sound, source, volume, pitch, x, y, z, false);
    }

    private class_1109(class_3414 sound, class_3419 source, float volume, float pitch, double x, double y, double z, boolean relative) {
        this.sound = sound;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.x = x;
        this.y = y;
        this.z = z;
        this.relative = relative;
    }

    /** A UI sound: relative to the listener, no attenuation. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, class_3419.field_15250, volume, pitch, 0, 0, 0, true);
    }

    @Override
    public class_2960 method_4775() {
        return sound.method_14833();
    }

    @Override
    public float method_4781() {
        return volume;
    }

    @Override
    public float method_4782() {
        return pitch;
    }

    public class_3419 source() {
        return source;
    }

    public boolean relative() {
        return relative;
    }

    public double x() {
        return x;
    }

    public double y() {
        return y;
    }

    public double z() {
        return z;
    }
}
