/* Stand-in for Minecraft's EntityRenderer (intermediary class_897): draws a player's name tag; subclasses draw the rest. */
package net.minecraft;

import net.minecraft.client.HostRecord;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;
    protected float field_4672 = 1.0f;

    protected class_897(class_5617.class_5618 context) {
    }

    /** Offset from the entity's interpolated position to where it is drawn. */
    public class_243 method_23169(T entity, float partialTick) {
        return class_243.field_1353;
    }

    public abstract class_2960 method_3931(T entity);

    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        if (entity instanceof class_1657 player) {
            method_3926(entity, class_2561.method_43470(player.getName()), poseStack, buffers, light, partialTick);
        }
    }

    /** Records the name tag: its text, where it sits and which way its up axis points in the current pose. */
    protected void method_3926(T entity, class_2561 name, class_4587 poseStack, class_4597 buffers, int light, float partialTick) {
        poseStack.method_22903();
        poseStack.method_22904(0.0, entity.method_17682() + 0.5, 0.0);
        Matrix4f pose = poseStack.method_23760().method_23761();
        Vector3f at = pose.transformPosition(0, 0, 0, new Vector3f());
        Vector3f up = pose.transformDirection(0, 1, 0, new Vector3f()).normalize();
        HostRecord.DRAWN.add(String.format("name_tag %s at %.2f,%.2f,%.2f up %.2f,%.2f,%.2f",
                name.getString(), at.x, at.y, at.z, up.x, up.y, up.z));
        poseStack.method_22909();
    }
}
