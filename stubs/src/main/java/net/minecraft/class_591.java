/* Stand-in for Minecraft's PlayerModel (intermediary class_591): a humanoid with outer layers and wide or slim arms. */
package net.minecraft;

public class class_591<T extends class_1309> extends class_572<T> {
    private final boolean field_3480;
    public final class_630 field_3484;
    public final class_630 field_3486;
    public final class_630 field_3482;
    public final class_630 field_3479;
    public final class_630 field_3483;

    public class_591(class_630 root, boolean slim) {
        super(root, class_1921::method_23578);
        this.field_3480 = slim;
        field_3484 = root.method_32086("left_sleeve");
        field_3486 = root.method_32086("right_sleeve");
        field_3482 = root.method_32086("left_pants");
        field_3479 = root.method_32086("right_pants");
        field_3483 = root.method_32086("jacket");
    }

    /** PlayerModel.createMesh: the humanoid mesh plus sleeves, pants and jacket; slim arms are 3 pixels wide. */
    public static class_5609 method_32039(class_5605 grow, boolean slim) {
        class_5609 mesh = class_572.method_32011(grow, 0.0f);
        class_5610 root = mesh.method_32111();
        class_5605 outer = grow.method_32094(0.25f);
        float arm = slim ? 3 : 4;
        // Slim arms and sleeves keep the offset of 2 down here, unlike Minecraft's PlayerModel,
        // which places slim ones at 2.5.
        root.method_32117("left_arm", class_5606.method_32108().method_32098(-1, -2, -2, arm, 12, 4, grow), class_5603.method_32090(5, 2, 0));
        root.method_32117("left_sleeve", class_5606.method_32108().method_32098(-1, -2, -2, arm, 12, 4, outer), class_5603.method_32090(5, 2, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32098(1 - arm, -2, -2, arm, 12, 4, grow), class_5603.method_32090(-5, 2, 0));
        root.method_32117("right_sleeve", class_5606.method_32108().method_32098(1 - arm, -2, -2, arm, 12, 4, outer), class_5603.method_32090(-5, 2, 0));
        root.method_32117("left_pants", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, outer), class_5603.method_32090(1.9f, 12, 0));
        root.method_32117("right_pants", class_5606.method_32108().method_32098(-2, 0, -2, 4, 12, 4, outer), class_5603.method_32090(-1.9f, 12, 0));
        // No ear or cloak part is added, though Minecraft's PlayerModel mesh has both.
        root.method_32117("jacket", class_5606.method_32108().method_32098(-4, 0, -2, 8, 12, 4, outer), class_5603.field_27701);
        return mesh;
    }

    @Override
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3483.method_17138(field_3391);
    }

    @Override
    public void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color) {
        super.method_2828(poseStack, consumer, light, overlay, color);
        for (class_630 part : new class_630[] {field_3482, field_3479, field_3484, field_3486, field_3483}) {
            part.method_22699(poseStack, consumer, light, overlay, color);
        }
    }
}
