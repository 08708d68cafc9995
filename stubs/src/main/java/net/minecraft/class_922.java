/* Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922): poses its model from the entity, draws it, then its layers. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> implements class_3883<T, M> {
    protected M field_4737;
    protected final List<class_3887<T, M>> field_4738 = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.field_4737 = model;
        this.field_4673 = shadowRadius;
    }

    public final boolean method_4046(class_3887<T, M> layer) {
        return field_4738.add(layer);
    }

    @Override
    public M method_4038() {
        return field_4737;
    }

    @Override
    public void method_3936(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        method_4054(entity, yaw, partialTick, poseStack, buffers, light);
    }

    public void method_4054(T entity, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        poseStack.method_22903();
        float bodyYaw = class_3532.method_17821(partialTick, entity.field_6220, entity.field_6283);
        float headYaw = class_3532.method_17821(partialTick, entity.field_5982, entity.method_36454());
        float netHeadYaw = headYaw - bodyYaw;
        netHeadYaw -= 360.0f * (float) Math.floor((netHeadYaw + 180.0f) / 360.0f);
        float headPitch = entity.method_36455();
        float ageInTicks = entity.field_6012 + partialTick;
        float limbSwing = entity.field_42108.method_48572(partialTick);
        float limbSwingAmount = Math.min(1.0f, entity.field_42108.method_48570(partialTick));
        // Only the body-yaw turn is applied here. Minecraft's setupRotations also tips dying and
        // sleeping entities, and Minecraft also calls its scale hook and prepareMobModel.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0f - bodyYaw));
        poseStack.method_22905(-1.0f, -1.0f, 1.0f);
        poseStack.method_22904(0.0, -1.501, 0.0);
        field_4737.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        class_4588 consumer = buffers.getBuffer(field_4737.method_23500(method_3931(entity)));
        // The overlay is always none here, so there is no red hurt tint, unlike Minecraft's
        // getOverlayCoords.
        field_4737.method_2828(poseStack, consumer, light, class_4608.field_21444, -1);
        for (class_3887<T, M> layer : field_4738) {
            layer.method_4199(poseStack, buffers, light, entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.method_22909();
        super.method_3936(entity, yaw, partialTick, poseStack, buffers, light);
    }
}
