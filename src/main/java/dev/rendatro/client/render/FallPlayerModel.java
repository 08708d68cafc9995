package dev.rendatro.client.render;

import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.FallMath;
import dev.rendatro.core.anim.PoseFrame;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_591;
import net.minecraft.class_630;

/**
 * Player model that blends the animator's fall pose over the vanilla animation,
 * weighted by the animator's authority, then copies the posed parts onto the
 * outer layers.
 */
public class FallPlayerModel<T extends class_1309> extends class_591<T> {

    public FallPlayerModel(class_630 root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.method_17087(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (!(entity instanceof class_1657 player)) {
            return;
        }
        // The local player's body isn't drawn in first person, so skip posing it.
        class_310 minecraft = class_310.method_1551();
        if (player == minecraft.field_1724 && minecraft.field_1690.method_31044().method_31034()) {
            return;
        }
        ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
        if (entry == null) {
            return;
        }
        // Authority is the blend factor for every part; skip when it is negligible.
        float partial = class_310.method_1551().method_60646().method_60637(false);
        float authority = entry.animator.authority(partial);
        if (authority < 0.002f) {
            return;
        }
        PoseFrame frame = entry.animator.frame(partial, (float) entry.state.windIntensity());
        applyPose(frame, authority);
    }

    // Frame channels (pitch, yaw, roll): 2-4 head, 5-7 right arm, 8-10 left arm,
    // 11-13 right leg, 14-16 left leg; channel 18 is the head-follow weight.
    private void applyPose(PoseFrame frame, float authority) {
        // Head pitch and yaw keep part of the vanilla look, scaled by head-follow.
        float headFollow = frame.get(PoseFrame.HEAD_FOLLOW);
        this.field_3398.field_3654 = blend(authority, this.field_3398.field_3654,
                frame.radians(PoseFrame.HEAD_X) + this.field_3398.field_3654 * headFollow);
        this.field_3398.field_3675 = blend(authority, this.field_3398.field_3675,
                frame.radians(PoseFrame.HEAD_Y) + this.field_3398.field_3675 * headFollow);
        this.field_3398.field_3674 = blend(authority, this.field_3398.field_3674, frame.radians(PoseFrame.HEAD_Z));

        this.field_3401.field_3654 = blend(authority, this.field_3401.field_3654, frame.radians(PoseFrame.RIGHT_ARM_X));
        this.field_3401.field_3675 = blend(authority, this.field_3401.field_3675, frame.radians(PoseFrame.RIGHT_ARM_Y));
        this.field_3401.field_3674 = blend(authority, this.field_3401.field_3674, frame.radians(PoseFrame.RIGHT_ARM_Z));
        this.field_27433.field_3654 = blend(authority, this.field_27433.field_3654, frame.radians(PoseFrame.LEFT_ARM_X));
        this.field_27433.field_3675 = blend(authority, this.field_27433.field_3675, frame.radians(PoseFrame.LEFT_ARM_Y));
        this.field_27433.field_3674 = blend(authority, this.field_27433.field_3674, frame.radians(PoseFrame.LEFT_ARM_Z));

        this.field_3392.field_3654 = blend(authority, this.field_3392.field_3654, frame.radians(PoseFrame.RIGHT_LEG_X));
        this.field_3392.field_3675 = blend(authority, this.field_3392.field_3675, frame.radians(PoseFrame.RIGHT_LEG_Y));
        this.field_3392.field_3674 = blend(authority, this.field_3392.field_3674, frame.radians(PoseFrame.RIGHT_LEG_Z));
        this.field_3397.field_3654 = blend(authority, this.field_3397.field_3654, frame.radians(PoseFrame.LEFT_LEG_X));
        this.field_3397.field_3675 = blend(authority, this.field_3397.field_3675, frame.radians(PoseFrame.LEFT_LEG_Y));
        this.field_3397.field_3674 = blend(authority, this.field_3397.field_3674, frame.radians(PoseFrame.LEFT_LEG_Z));

        // Copy the posed parts onto the outer layers.
        this.field_3482.method_17138(this.field_3397);
        this.field_3479.method_17138(this.field_3392);
        this.field_3484.method_17138(this.field_27433);
        this.field_3486.method_17138(this.field_3401);
        this.field_3483.method_17138(this.field_3391);
        this.field_3394.method_17138(this.field_3398);
    }

    private static float blend(float authority, float vanilla, float posed) {
        return FallMath.lerp(authority, vanilla, posed);
    }
}
