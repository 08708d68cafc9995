/* Stand-in for Minecraft's Camera (intermediary class_4184): follows an entity's eyes, holds its rotation and view axes. */
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private class_1297 entity;
    private class_243 position = class_243.field_1353;
    private float field_18717;
    private float field_18718;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0, 0, -1);
    private final Vector3f up = new Vector3f(0, 1, 0);
    private final Vector3f left = new Vector3f(-1, 0, 0);
    private boolean detached;

    /** Places the camera at the entity's interpolated eyes, looking its way; detached pulls it back 4 blocks. */
    public void method_19321(class_1922 level, class_1297 entity, boolean detached, boolean mirrored, float partialTick) {
        this.entity = entity;
        this.detached = detached;
        // Takes the entity's current rotation; Minecraft's Camera interpolates the view rotation
        // by partialTick.
        method_19325(entity.method_36454(), entity.method_36455());
        // The eye height is not interpolated here, unlike Minecraft's Camera.
        method_19322(entity.field_6038 + (entity.method_23317() - entity.field_6038) * partialTick,
                entity.field_5971 + (entity.method_23318() - entity.field_5971) * partialTick + entity.method_23320() - entity.method_23318(),
                entity.field_5989 + (entity.method_23321() - entity.field_5989) * partialTick);
        if (detached) {
            if (mirrored) method_19325(field_18718 + 180.0f, -field_18717);
            // Always backs off the full 4 blocks and ignores level; Minecraft's Camera stops short
            // of blocks in the way.
            method_19322(position.field_1352 - forwards.x * 4.0, position.field_1351 - forwards.y * 4.0, position.field_1350 - forwards.z * 4.0);
        }
    }

    protected void method_19325(float yRot, float xRot) {
        field_18717 = xRot;
        field_18718 = yRot;
        rotation.rotationYXZ((float) Math.PI - (float) Math.toRadians(yRot), (float) -Math.toRadians(xRot), 0.0f);
        new Vector3f(0, 0, -1).rotate(rotation, forwards);
        new Vector3f(0, 1, 0).rotate(rotation, up);
        new Vector3f(-1, 0, 0).rotate(rotation, left);
    }

    protected void method_19322(double x, double y, double z) {
        position = new class_243(x, y, z);
    }

    public class_243 method_19326() {
        return position;
    }

    public float method_19329() {
        return field_18717;
    }

    public float method_19330() {
        return field_18718;
    }

    public Quaternionf method_23767() {
        return rotation;
    }

    public Vector3f method_19335() {
        return forwards;
    }

    public Vector3f method_19336() {
        return up;
    }

    public Vector3f method_35689() {
        return left;
    }

    public class_1297 method_19331() {
        return entity;
    }

    public boolean method_19333() {
        return detached;
    }
}
