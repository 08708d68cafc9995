/*
 * Produces client-side effects for a flare and computes where a held flare should sit. emit runs
 * only in a class_638 level while some burn remains. It places the tip either just above the flare
 * or out along the holder's right-arm axis, then spawns one or two smoke puffs that carry part of
 * the holder's motion and sometimes a spark. anchor, handPoint and handAxis all go through body,
 * which builds a HandAnchor.Body from the body yaw and the arm bob, and blends in the animated
 * pose whenever ClientFallStates holds an entry for the holder.
 */
package dev.rendatro.client;

import dev.rendatro.client.particle.FlareParticles;
import dev.rendatro.core.FallMath;
import dev.rendatro.core.anim.HandAnchor;
import dev.rendatro.core.anim.PoseFrame;
import dev.rendatro.entity.FlareEntity;
import dev.rendatro.item.FlareColor;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;

/**
 * Client-only effects and hand tracking for {@link FlareEntity}: smoke and sparks from the
 * burning tip, and the right-hand position a held flare is anchored to.
 */
public final class FlareClientFx {

    /** How far along the hand axis the burning tip sits (blocks). */
    private static final double TIP_REACH = 0.26;

    /** Reused scratch vectors, so the per-frame paths allocate nothing. */
    private static final double[] AXIS = new double[3];
    /**
     * NOW and PREVIOUS are used only by anchor and AXIS only by emit; their contents are
     * overwritten on every call, so a value read from them is valid only until the next call.
     */
    private static final double[] NOW = new double[3];
    private static final double[] PREVIOUS = new double[3];

    private FlareClientFx() {}

    public static void emit(FlareEntity flare) {
        if (!(flare.method_37908() instanceof class_638 level)) {
            return;
        }
        class_5819 random = flare.rng();
        FlareColor color = flare.color();
        // burn is the fraction still left to burn: a burnProgress of 0.25 gives 0.75, and at zero
        // or below nothing is spawned.
        float burn = 1F - flare.burnProgress();
        if (burn <= 0F) {
            return;
        }

        class_1297 holder = flare.holder();
        // Without a holder the smoke takes only class_243.field_1353 as its inherited motion, so
        // only a held flare's smoke is carried along with its holder.
        class_243 carried = holder != null ? holder.method_18798() : class_243.field_1353;
        // Tip sits a little above the centre while dropped, out along the hand axis while held.
        double x = flare.method_23317();
        double y = flare.method_23318() + 0.16D;
        double z = flare.method_23321();
        if (holder != null) {
            handAxis(holder, 1F, AXIS);
            x += AXIS[0] * TIP_REACH;
            // y is replaced rather than added to, so the 0.16 lift applies only to a dropped
            // flare; a held tip's height comes from the flare's own y plus the arm axis.
            y = flare.method_23318() + AXIS[1] * TIP_REACH;
            z += AXIS[2] * TIP_REACH;
        }

        // Two puffs while more than 35% of the burn remains, one after that: burn 0.5 gives 2 and
        // burn 0.3 gives 1.
        int puffs = burn > 0.35F ? 2 : 1;
        for (int i = 0; i < puffs; i++) {
            // The jitter spans plus or minus 0.03 blocks and is added to both the position and the
            // velocity, so each puff drifts away from the point where it spawned.
            double jx = (random.method_43058() - 0.5D) * 0.06D;
            double jz = (random.method_43058() - 0.5D) * 0.06D;
            FlareParticles.spawnSmoke(
                    level,
                    x + jx,
                    y,
                    z + jz,
                    carried.field_1352 * 0.6D + jx,
                    carried.field_1351 * 0.6D + 0.035D,
                    carried.field_1350 * 0.6D + jz,
                    color.coreColor(),
                    0.8F + burn * 0.6F);
        }
        // The spark chance shrinks with the burn: at burn 1 it is 55% per call, and at burn 0.5 it
        // is 27.5%.
        if (random.method_43057() < 0.55F * burn) {
            FlareParticles.spawnSpark(
                    level,
                    x,
                    y,
                    z,
                    (random.method_43058() - 0.5D) * 0.09D,
                    0.02D + random.method_43058() * 0.05D,
                    (random.method_43058() - 0.5D) * 0.09D,
                    color.glowColor());
        }
    }

    /**
     * Moves a held flare to the holder's right hand, giving it both the current and the
     * previous tick's hand position.
     */
    public static void anchor(FlareEntity flare, class_1297 holder) {
        double[] now = NOW;
        double[] previous = PREVIOUS;
        // Sampling at partial ticks 1 and 0 gives the two ends of this tick's hand movement.
        handPoint(holder, 1F, now);
        handPoint(holder, 0F, previous);
        flare.anchorAt(now[0], now[1], now[2], previous[0], previous[1], previous[2]);
    }

    /**
     * Where the right hand is at this partial tick, in world space. Writes into
     * {@code out[0..2]}; use {@link #handAxis} for just the direction.
     */
    public static void handPoint(class_1297 holder, float partialTick, double[] out) {
        HandAnchor.rightHand(
                body(holder, partialTick),
                0D, 0D, 0D,
                out);
        // HandAnchor works relative to the origin, so the holder's position is added afterwards,
        // interpolated by partialTick between field_6038 and the current coordinate (and likewise
        // for y and z).
        out[0] += class_3532.method_16436(partialTick, holder.field_6038, holder.method_23317());
        out[1] += class_3532.method_16436(partialTick, holder.field_5971, holder.method_23318());
        out[2] += class_3532.method_16436(partialTick, holder.field_5989, holder.method_23321());
    }

    /** Direction of the right arm, written into {@code out[0..2]}. */
    public static void handAxis(class_1297 holder, float partialTick, double[] out) {
        HandAnchor.rightHandAxis(body(holder, partialTick), out);
    }

    private static HandAnchor.Body body(class_1297 holder, float partialTick) {
        // Living holders interpolate between field_6220 and field_6283; any other entity uses
        // field_5982 and method_36454.
        float bodyYaw = holder instanceof class_1309 living
                ? class_3532.method_17821(partialTick, living.field_6220, living.field_6283)
                : class_3532.method_17821(partialTick, holder.field_5982, holder.method_36454());

        // Vanilla arm bob: the walking swing plus the idle breathing sway.
        float armX = 0F;
        float armZ = 0F;
        if (holder instanceof class_1309 swinger) {
            // Adding partialTick to field_6012 keeps the idle sway smooth between ticks; armZ
            // swings between 0 and 0.1 around 0.05.
            float t = swinger.field_6012 + partialTick;
            armX = class_3532.method_15362(swinger.field_42108.method_48572(partialTick) * 0.6662F + (float) Math.PI)
                    * 2F * swinger.field_42108.method_48570(partialTick) * 0.5F
                    + class_3532.method_15374(t * 0.067F) * 0.05F;
            armZ = class_3532.method_15362(t * 0.09F) * 0.05F + 0.05F;
        }

        // Without an entry there is no ragdoll, so every pose term stays zero and only the yaw and
        // the vanilla bob reach the anchor.
        ClientFallStates.Entry entry = ClientFallStates.peek(holder.method_5628());
        if (entry == null) {
            return new HandAnchor.Body(bodyYaw, 0F, 0F, 0F, 0F, armX, 0F, armZ);
        }

        // Ragdolling: blend from the vanilla bob toward the animated pose by its authority,
        // so the flare follows the hand of the model being rendered.
        float a = entry.animator.authority(partialTick);
        // Body pitch, roll and yaw are scaled by the authority, the pivot is passed through
        // unscaled, and the right arm is blended in through radians().
        PoseFrame pose = entry.animator.frame(partialTick, (float) entry.state.windIntensity());
        return new HandAnchor.Body(
                bodyYaw,
                pose.get(PoseFrame.BODY_PITCH) * a,
                pose.get(PoseFrame.BODY_ROLL) * a,
                pose.get(PoseFrame.BODY_YAW) * a,
                pose.get(PoseFrame.PIVOT_Y),
                FallMath.lerp(a, armX, pose.radians(PoseFrame.RIGHT_ARM_X)),
                FallMath.lerp(a, 0F, pose.radians(PoseFrame.RIGHT_ARM_Y)),
                FallMath.lerp(a, armZ, pose.radians(PoseFrame.RIGHT_ARM_Z)));
    }
}
