/* Stand-in for Minecraft's PartPose (intermediary class_5603): a part's offset and rotation. */
package net.minecraft;

public final class class_5603 {
    public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0);
    private final float x, y, z, xRot, yRot, zRot;

    private class_5603(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.xRot = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    public static class_5603 method_32090(float x, float y, float z) {
        return new class_5603(x, y, z, 0, 0, 0);
    }

    public static class_5603 method_32091(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new class_5603(x, y, z, xRot, yRot, zRot);
    }

    void applyTo(class_630 part) {
        part.field_3657 = x;
        part.field_3656 = y;
        part.field_3655 = z;
        part.field_3654 = xRot;
        part.field_3675 = yRot;
        part.field_3674 = zRot;
    }
}
