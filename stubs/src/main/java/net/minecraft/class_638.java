/* Stand-in for Minecraft's ClientLevel (intermediary class_638): the client's copy of the level; sounds and particles go to the client's engines. */
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(int groundTop) {
        super(true, groundTop);
    }

    /** Copies the server level's placed blocks (what block updates would bring). */
    public void copyBlocksFrom(class_1937 level) {
        blocks.clear();
        blocks.putAll(level.blocks);
    }

    /** The entities to draw. */
    public Iterable<class_1297> method_18112() {
        return entities();
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.method_1483().method_4873(new class_1109(sound, source, volume, pitch, class_5819.method_43047(), x, y, z));
    }

    /** Played here only for the local player (the server sends it to everyone else). */
    @Override
    public void method_43128(class_1657 player, double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch) {
        class_310 mc = class_310.method_1551();
        if (mc != null && player == mc.field_1724) method_8486(x, y, z, sound, source, volume, pitch, false);
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double dx, double dy, double dz) {
        class_310 mc = class_310.method_1551();
        if (mc != null) mc.field_1713.method_3056(particle, x, y, z, dx, dy, dz);
    }
}
