/* Stand-in for Minecraft's PlayerRenderer (intermediary class_1007): a living renderer with the wide or slim player model. */
package net.minecraft;

public class class_1007 extends class_922<class_742, class_591<class_742>> {
    private final boolean slim;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context, new class_591<>(context.method_32170().method_32072(slim ? class_5602.field_27581 : class_5602.field_27577), slim), 0.5f);
        this.slim = slim;
    }

    @Override
    public void method_4054(class_742 player, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        method_4215(player, yaw, partialTick, poseStack, buffers, light);
    }

    /** PlayerRenderer.render: the player's own render entry point (hook target for the whole-player draw). */
    public void method_4215(class_742 player, float yaw, float partialTick, class_4587 poseStack, class_4597 buffers, int light) {
        super.method_4054(player, yaw, partialTick, poseStack, buffers, light);
    }

    /** No skins are loaded here: every player wears the default skin for the model width. */
    @Override
    public class_2960 method_3931(class_742 player) {
        return class_2960.method_60655("minecraft", slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png");
    }
}
