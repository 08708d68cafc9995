/*
 * Runs every client tick over all players in the loaded level, but only for players that already
 * have an entry in ClientFallStates; the rest are skipped without one being created. Remote
 * players first have their trick advanced and their wind intensity estimated from the distance
 * moved since the last tick. Then, for every tracked player, the canopy is ticked with horizontal
 * movement expressed relative to the body yaw. Last, the pose animator is updated with a context
 * built from fall state, flare-out, trick progress, pitch, wind and, for the local player only,
 * movement input. The local player's state was already written earlier in the same tick by
 * ClientFallController.
 */
package dev.rendatro.client;

import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.WindModel;
import dev.rendatro.core.anim.PoseAnimator;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * Advances the fall-pose animation and canopy of every tracked player once per client tick,
 * and estimates remote players' wind intensity from their movement.
 */
public final class ClientAnimationDriver {
    /** How many blocks below the feet are checked for ground while under canopy. */
    private static final int FLARE_OUT_HEIGHT = 4;

    /**
     * One mutable position is reused by every flare-out scan, so isFlaringOut must run only on the
     * client tick thread and never re-entrantly.
     */
    private static final class_2338.class_2339 SCAN = new class_2338.class_2339();

    private ClientAnimationDriver() {}

    public static void tick(final class_310 mc) {
        final class_638 level = mc.field_1687;
        if (level == null) {
            return;
        }
        final class_746 local = mc.field_1724;
        final FallTuning tuning = FallTuning.get();
        for (final class_1657 player : level.method_18456()) {
            final ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
            if (entry == null) {
                continue; // untracked
            }
            // Zeroed every tick for each tracked player still present in the level.
            entry.absentPasses = 0;
            final FallState state = entry.state;

            if (player != local) {
                // Remote players: airspeed from the position change since the last tick.
                state.tickTrickOnly();
                final double speed = Math.sqrt(
                        square(player.method_23317() - player.field_6038) + square(player.method_23318() - player.field_5971) + square(player.method_23321() - player.field_5989));
                // Under canopy, a fixed reference of 0.35 replaces the pose profile's windScale,
                // the same choice ClientFallController makes for the local player.
                final double reference = state.canopyDeployed() ? 0.35 : tuning.profile(state.pose()).windScale;
                state.setWindIntensity(WindModel.intensity(speed, reference, tuning));
            }

            // Input steering (local player only — remote inputs aren't readable here).
            float forwardImpulse = 0f;
            float leftImpulse = 0f;
            if (player == local && local != null) {
                forwardImpulse = local.field_3913.field_3905;
                leftImpulse = local.field_3913.field_3907;
            }

            // Horizontal movement since the last tick, rotated into the body's frame.
            final double dx = player.method_23317() - player.field_6038;
            final double dz = player.method_23321() - player.field_5989;
            final double yaw = player.field_6283 * (Math.PI / 180.0);
            // Rotation by the body yaw converted to radians. At yaw 0, ex = dx and ez = dz. At yaw
            // 90°, ex = dz and ez = -dx.
            final double ex = dx * Math.cos(yaw) + dz * Math.sin(yaw);
            final double ez = -dx * Math.sin(yaw) + dz * Math.cos(yaw);
            entry.canopy.tick(state.canopyDeployed(), tuning.parachuteDeployTicks, ex, ez, player.method_24828());

            final PoseAnimator.Context context = new PoseAnimator.Context(
                    state.pose(), state.engaged(), state.canopyDeployed(),
                    isFlaringOut(level, player, state), state.activeTrick(), state.trickProgress(),
                    player.method_36455(), (float) state.windIntensity(),
                    forwardImpulse, leftImpulse);
            // The 1.0f step is passed unchanged on every call, since this runs once per tick.
            entry.animator.update(context, 1.0f);
        }
    }

    /** Under canopy with non-air blocks within {@link #FLARE_OUT_HEIGHT} below the feet. */
    private static boolean isFlaringOut(final class_1937 level, final class_1657 player, final FallState state) {
        if (!state.canopyDeployed()) {
            return false;
        }
        final class_2338 feet = player.method_24515();
        // Checks the four blocks below the feet block, starting one down; the feet block itself
        // and anything deeper are ignored. Any block that is not air counts, fluids included.
        for (int i = 1; i <= FLARE_OUT_HEIGHT; i++) {
            SCAN.method_10103(feet.method_10263(), feet.method_10264() - i, feet.method_10260());
            if (!level.method_8320(SCAN).method_26215()) {
                return true;
            }
        }
        return false;
    }

    private static double square(final double v) {
        return v * v;
    }
}
