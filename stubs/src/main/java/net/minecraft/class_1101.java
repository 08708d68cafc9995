/* Stand-in for Minecraft's AbstractTickableSoundInstance (intermediary class_1101): a sound the sound manager ticks until it stops. */
package net.minecraft;

public abstract class class_1101 implements class_1113 {
    protected final class_3414 sound;
    protected final class_3419 source;
    protected final class_5819 random;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double field_5439, field_5450, field_5449;
    protected boolean field_5446;
    protected int field_5451;
    protected boolean field_18936;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    private boolean field_18935;

    protected class_1101(class_3414 sound, class_3419 source, class_5819 random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    /** Called by the sound manager once per tick while the sound plays. */
    public abstract void method_16896();

    public boolean method_4793() {
        return field_18935;
    }

    protected final void method_24876() {
        field_18935 = true;
    }

    @Override
    public class_2960 method_4775() {
        return sound.method_14833();
    }

    @Override
    public float method_4781() {
        return field_5442;
    }

    @Override
    public float method_4782() {
        return field_5441;
    }

    public boolean looping() {
        return field_5446;
    }
}
