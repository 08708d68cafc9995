/* Stand-in for Minecraft's RenderLayer (intermediary class_3887): an extra drawing pass over a parent renderer's model. */
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_3883<T, M> field_17155;

    public class_3887(class_3883<T, M> parent) {
        this.field_17155 = parent;
    }

    public M method_17165() {
        return field_17155.method_4038();
    }

    public abstract void method_4199(class_4587 poseStack, class_4597 buffers, int light, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);
}
