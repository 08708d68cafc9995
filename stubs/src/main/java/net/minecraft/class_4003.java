/* Stand-in for Minecraft's TextureSheetParticle (intermediary class_4003): a camera-facing quad showing one sprite. */
package net.minecraft;

import org.joml.Vector3f;

/**
 * Unlike Minecraft's TextureSheetParticle, the quad ignores particle roll and any quad-size
 * override, reading field_17867 directly.
 */
public abstract class class_4003 extends class_703 {
    protected class_1058 field_17886;

    protected class_4003(class_638 level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public void method_18141(class_1058 sprite) {
        field_17886 = sprite;
    }

    public void method_18140(class_4002 sprites) {
        method_18141(sprites.method_18139(field_3840));
    }

    public class_1058 sprite() {
        return field_17886;
    }

    /**
     * UVs are fixed at 0 and 1 here, spanning the whole texture, whereas Minecraft returns the
     * sprite's own atlas coordinates.
     */
    protected float method_18133() {
        return 0.0f;
    }

    protected float method_18134() {
        return 1.0f;
    }

    protected float method_18135() {
        return 0.0f;
    }

    protected float method_18136() {
        return 1.0f;
    }

    /** Draws a quad of side 2 * field_17867 facing the camera, at the interpolated position. */
    @Override
    public void method_3074(class_4588 consumer, class_4184 camera, float partialTick) {
        class_243 cam = camera.method_19326();
        float px = (float) (field_3858 + (field_3874 - field_3858) * partialTick - cam.field_1352);
        float py = (float) (field_3838 + (field_3854 - field_3838) * partialTick - cam.field_1351);
        float pz = (float) (field_3856 + (field_3871 - field_3856) * partialTick - cam.field_1350);
        Vector3f left = new Vector3f(camera.method_35689()).mul(field_17867);
        Vector3f up = new Vector3f(camera.method_19336()).mul(field_17867);
        int light = method_3068(partialTick);
        float[][] corners = {{1, -1, method_18134(), method_18136()}, {1, 1, method_18134(), method_18135()},
                {-1, 1, method_18133(), method_18135()}, {-1, -1, method_18133(), method_18136()}};
        for (float[] c : corners) {
            consumer.method_22912(px + left.x * c[0] + up.x * c[1], py + left.y * c[0] + up.y * c[1], pz + left.z * c[0] + up.z * c[1])
                    .method_22913(c[2], c[3]).method_22915(field_3861, field_3842, field_3859, field_3841).method_60803(light);
        }
    }
}
