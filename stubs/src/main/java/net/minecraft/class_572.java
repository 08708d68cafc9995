/* Stand-in for Minecraft's HumanoidModel (intermediary class_572): head, hat, body, arms and legs with a walk cycle. */
package net.minecraft;

import java.util.function.Function;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398;
    public final class_630 field_3394;
    public final class_630 field_3391;
    public final class_630 field_3401;
    public final class_630 field_27433;
    public final class_630 field_3392;
    public final class_630 field_3397;

    public class_572(class_630 root) {
        this(root, class_1921::method_23578);
    }

    public class_572(class_630 root, Function<class_2960, class_1921> renderType) {
        super(renderType);
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** HumanoidModel.createMesh: the six humanoid parts grown by the deformation, shifted down by yOffset. */
    public static class_5609 method_32011(class_5605 grow, float yOffset) {
        class_5609 mesh = new class_5609();
        class_5610 root = mesh.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, grow), class_5603.method_32090(0, yOffset, 0));
        root.method_32117("hat", class_5606.method_32108().method_32098(-4, -8, -4, 8, 8, 8, grow.method_32094(0.5f)), class_5603.method_32090(0, yOffset, 0));
        root.method_32117("body", class_5606.method_32108().method_32098(-4, 0, -2, 8, 12, 4, grow), class_5603.method_32090(0, yOffset, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32098(-3, -2, -2, 4, 12, 4, grow), class_5603.method_32090(-5, 2 + yOffset, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1, -2, -2, 4, 12, 4, grow), class_5603.method_32090(5, 2 + yOffset, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, grow), class_5603.method_32090(-1.9f, 12 + yOffset, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, grow), class_5603.method_32090(1.9f, 12 + yOffset, 0));
        return mesh;
    }

    /**
     * Only the walk swing and head turn are posed. ageInTicks and the entity are ignored, so there
     * is no arm bobbing, crouching, riding, swimming or held-item arm pose, all of which
     * Minecraft's HumanoidModel applies.
     */
    @Override
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        field_3398.field_3675 = (float) Math.toRadians(netHeadYaw);
        field_3398.field_3654 = (float) Math.toRadians(headPitch);
        field_3398.field_3674 = 0;
        field_3391.field_3675 = 0;
        float swing = limbSwing * 0.6662f;
        field_3401.field_3654 = (float) Math.cos(swing + Math.PI) * limbSwingAmount;
        field_27433.field_3654 = (float) Math.cos(swing) * limbSwingAmount;
        field_3401.field_3675 = field_27433.field_3675 = field_3401.field_3674 = field_27433.field_3674 = 0;
        field_3392.field_3654 = (float) Math.cos(swing) * 1.4f * limbSwingAmount;
        field_3397.field_3654 = (float) Math.cos(swing + Math.PI) * 1.4f * limbSwingAmount;
        field_3392.field_3675 = field_3397.field_3675 = field_3392.field_3674 = field_3397.field_3674 = 0;
        field_3394.method_17138(field_3398);
    }

    /**
     * No baby scaling is done here, unlike Minecraft, which shrinks and shifts the parts for young
     * models.
     */
    @Override
    public void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        for (class_630 part : new class_630[] {field_3398, field_3391, field_3401, field_27433, field_3392, field_3397, field_3394}) {
            part.method_22699(poseStack, consumer, light, overlay, color);
        }
    }
}
