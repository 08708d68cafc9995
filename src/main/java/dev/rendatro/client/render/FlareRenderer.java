/*
 * Draws a flare entity as the item stack for its colour, at three-quarter scale. When the entity
 * has a holder, method_23169 moves the draw origin onto the holder's interpolated hand point, and
 * method_3936 turns local +Y onto the hand axis before stepping out to the grip. With no holder
 * the item spins in place with a fixed tilt. Display stacks are built lazily, one per colour, and
 * the hand and axis arrays are static scratch space that FlareClientFx fills on every call.
 */
package dev.rendatro.client.render;

import dev.rendatro.client.FlareClientFx;
import dev.rendatro.entity.FlareEntity;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import net.minecraft.class_1297;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_897;
import net.minecraft.class_918;

/**
 * Renders a flare entity as its item model: aimed along the holder's hand while held, spinning
 * once released.
 */
public class FlareRenderer extends class_897<FlareEntity> {
    private static final int FULL_BRIGHT = 0xF000F0;

    /** Offset along the hand's axis to the grip point. */
    private static final double GRIP_OFFSET = 0.14;

    private final class_918 itemRenderer;

    // Per-frame scratch buffers, reused to avoid allocation.
    private static final double[] HAND = new double[3];
    /**
     * Each call overwrites these arrays before reading them, so no value carries over between
     * frames.
     */
    private static final double[] AXIS = new double[3];

    /** One display stack per colour, created on first use instead of per frame. */
    private static final class_1799[] STACKS = new class_1799[FlareColor.values().length];

    public FlareRenderer(class_5617.class_5618 context) {
        super(context);
        this.itemRenderer = context.method_32168();
        this.field_4673 = 0.15f;
        this.field_4672 = 0.6f;
    }

    /**
     * While held, moves the render position from the entity's interpolated position to the
     * holder's interpolated hand point.
     */
    @Override
    public class_243 method_23169(FlareEntity entity, float partialTicks) {
        class_1297 holder = entity.holder();
        if (holder == null) return class_243.field_1353;

        double[] hand = HAND;
        FlareClientFx.handPoint(holder, partialTicks, hand);
        // The result is an offset, not a position: the hand point minus the entity's position,
        // interpolated between field_6038/field_5971/field_5989 and the current coordinates. This
        // makes the flare draw at the hand even when its own position lags behind.
        return new class_243(hand[0] - class_3532.method_16436(partialTicks, entity.field_6038, entity.method_23317()),
                        hand[1] - class_3532.method_16436(partialTicks, entity.field_5971, entity.method_23318()),
                        hand[2] - class_3532.method_16436(partialTicks, entity.field_5989, entity.method_23321()));
    }

    @Override
    public void method_3936(FlareEntity entity, float entityYaw, float partialTicks, class_4587 poseStack,
                       class_4597 buffer, int packedLight) {
        // The transforms below sit between this call and method_22909, so super.method_3936 gets
        // the pose as it was passed in.
        poseStack.method_22903();

        class_1297 holder = entity.holder();
        if (holder != null) {
            aimAlongHand(poseStack, holder, partialTicks);
            // This runs after aiming, so the offset goes along the rotated +Y, which is the hand
            // axis.
            poseStack.method_22904(0, GRIP_OFFSET, 0);
        } else {
            // Released: spin about the vertical axis with a fixed tilt.
            poseStack.method_22904(0, 0.12, 0);
            // Four degrees per unit of field_6012, so one full turn every 90 units; partialTicks
            // keeps the spin smooth between ticks.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees((entity.field_6012 + partialTicks) * 4.0f));
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(20.0f));
        }

        poseStack.method_22905(0.75f, 0.75f, 0.75f);
        class_1799 stack = displayStack(entity.color());
        // FULL_BRIGHT is passed in place of packedLight, so the flare is drawn at the same
        // brightness wherever it is.
        this.itemRenderer.method_23178(stack, class_811.field_4318, FULL_BRIGHT,
                class_4608.field_21444, poseStack, buffer, entity.method_37908(), entity.method_5628());
        poseStack.method_22909();

        super.method_3936(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /** Rotates the local +Y axis onto the holder's hand axis: yaw about Y, then tilt about X. */
    private static void aimAlongHand(class_4587 poseStack, class_1297 holder, float partialTicks) {
        double[] axis = AXIS;
        FlareClientFx.handAxis(holder, partialTicks, axis);
        // atan2(x, z) gives the heading about Y, and acos(y) gives the angle away from vertical.
        // The clamp keeps acos from returning NaN when rounding pushes y just past ±1. The axis
        // must be unit length for the tilt to be right. Example: (0, 1, 0) gives no rotation, and
        // (1, 0, 0) gives 90° of yaw and 90° of tilt.
        poseStack.method_22907(class_7833.field_40716.rotation((float) Math.atan2(axis[0], axis[2])));
        poseStack.method_22907(class_7833.field_40714.rotation((float) Math.acos(class_3532.method_15350(axis[1], -1.0, 1.0))));
    }

    private static class_1799 displayStack(FlareColor color) {
        // The stack is cached by ordinal and never replaced, so every flare of one colour shares
        // the same stack object.
        class_1799 stack = STACKS[color.ordinal()];
        if (stack == null) {
            stack = new class_1799(FPItems.FLARES.get(color).get());
            STACKS[color.ordinal()] = stack;
        }
        return stack;
    }

    @Override
    public class_2960 method_3931(FlareEntity entity) {
        // The item model draws from the block atlas.
        return class_1723.field_21668;
    }
}
