/*
 * Checks FallSolver with default tuning. step builds a downward-pointing look vector from its x
 * and z parts and solves one tick. settle repeats that for 600 ticks, passing the applied motion
 * through vanillaStep on y between ticks, and returns the final downward speed. The tests cover
 * terminal speed per pose and under canopy, resyncing when the game has changed the motion,
 * yaw-relative steering with normalised diagonals, look-ahead gliding limited per tick and traded
 * against descent, and the impact damage curve.
 */
package dev.rendatro.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FallSolverTest {
    private static final FallTuning T = FallTuning.builder().build();

    private static Motion step(Motion observed, Motion previous, PoseProfile profile, double lookX, double lookZ,
            double forward, double strafe, float yaw, boolean canopy) {
        // y is the negative root of 1 - x² - z², floored at 0, so the look vector has unit length
        // whenever x² + z² ≤ 1.
        double lookY = -Math.sqrt(Math.max(0, 1 - lookX * lookX - lookZ * lookZ));
        return FallSolver.solve(new FallSolver.Input(observed, previous, profile, lookX, lookY, lookZ,
                forward, strafe, yaw, canopy));
    }

    /** Flies the profile looking straight down, the game applying its own step between ticks. */
    private static double settle(PoseProfile profile) {
        Motion applied = null;
        Motion observed = Motion.ZERO;
        for (int i = 0; i < 600; i++) {
            applied = step(observed, applied, profile, 0, 0, 0, 0, 0, false);
            // Only y goes through vanillaStep; x and z come back as applied.
            observed = new Motion(applied.x(), FallSolver.vanillaStep(applied.y()), applied.z());
        }
        return -applied.y();
    }

    @Test
    void eachPoseAndTheCanopySettleAtTheirTerminalSpeed() {
        assertEquals(3.0, settle(T.profile(FallPose.REGULAR)), 1e-3);
        assertEquals(1.6, settle(T.profile(FallPose.SPREADING)), 1e-3);
        assertEquals(4.75, settle(T.profile(FallPose.DIVING)), 1e-3);
        assertEquals(0.55, settle(T.parachuteProfile()), 1e-3);
    }

    @Test
    void motionChangedByTheGameIsResyncedInsteadOfSimulatedOver() {
        PoseProfile regular = T.profile(FallPose.REGULAR);
        Motion previous = new Motion(0, -2.0, 0);
        Motion kept = step(new Motion(0, FallSolver.vanillaStep(-2.0), 0), previous, regular, 0, 0, 0, 0, 0, false);
        // Because the observed motion equals vanillaStep of the previous one, the solver carries
        // on from previous: (-2.0 - gravity) × (1 - verticalDrag).
        assertEquals((-2.0 - regular.gravity) * (1 - regular.verticalDrag), kept.y(), 1e-9);
        // An upward 0.5 does not match the expected step, so the solver starts from it and keeps y
        // above 0.4.
        Motion bounced = step(new Motion(0, 0.5, 0), previous, regular, 0, 0, 0, 0, 0, false);
        assertTrue(bounced.y() > 0.4, "resynced from the bounce: " + bounced.y());
    }

    @Test
    void steeringFollowsYawAndDiagonalInputIsNotStronger() {
        PoseProfile spread = T.profile(FallPose.SPREADING);
        // Forward input at yaw 0 pushes +z by steerAcceleration, and at yaw 90 it pushes -x
        // instead.
        Motion ahead = step(Motion.ZERO, null, spread, 0, 0, 1, 0, 0, false);
        assertEquals(spread.steerAcceleration, ahead.z(), 1e-9);
        Motion west = step(Motion.ZERO, null, spread, 0, 0, 1, 0, 90, false);
        assertEquals(-spread.steerAcceleration, west.x(), 1e-9);
        assertEquals(0, west.z(), 1e-9);
        // Forward plus strafe gives the same horizontal speed as forward alone.
        Motion diagonal = step(Motion.ZERO, null, spread, 0, 0, 1, 1, 0, false);
        assertEquals(spread.steerAcceleration, diagonal.horizontalSpeed(), 1e-9);
    }

    @Test
    void lookingAheadTracksForwardAtALimitedRateTradingDescentButNotUnderCanopyOrSlow() {
        PoseProfile dive = T.profile(FallPose.DIVING);
        Motion previous = new Motion(0, -2.0, 0);
        Motion observed = new Motion(0, FallSolver.vanillaStep(-2.0), 0);
        Motion down = step(observed, previous, dive, 0, 0, 0, 0, 0, false);
        Motion ahead = step(observed, previous, dive, 0, 1, 0, 0, 0, false);
        // lookConversion × 0.14 is the largest forward gain allowed in one tick.
        double maxStep = dive.lookConversion * 0.14;
        assertEquals(maxStep, ahead.z(), 1e-9);
        // The descent shrinks by 0.6 of the forward gain: ahead.y = down.y + 0.6 × ahead.z.
        assertEquals(down.y() + ahead.z() * 0.6, ahead.y(), 1e-9);
        // Under canopy, or when falling only 0.4, looking ahead adds no forward motion.
        assertEquals(0, step(observed, previous, dive, 0, 1, 0, 0, 0, true).z(), 1e-12);
        Motion slow = step(new Motion(0, FallSolver.vanillaStep(-0.4), 0), new Motion(0, -0.4, 0), dive, 0, 1, 0, 0, 0, false);
        assertEquals(0, slow.z(), 1e-12);
    }

    @Test
    void impactDamageIsZeroUpToTheSafeSpeedThenAPowerCurveScaledByPose() {
        assertEquals(0, FallSolver.impactDamage(T.safeImpactSpeed, 1.45, T));
        assertEquals(0, FallSolver.impactDamage(0.2, 1.45, T));
        // The asserts fit damagePerSpeed × excess^damageExponent × pose factor. One above the safe
        // speed gives damagePerSpeed, two gives 2^damageExponent times that, and a factor of 1.45
        // scales the result linearly.
        double one = FallSolver.impactDamage(T.safeImpactSpeed + 1, 1.0, T);
        assertEquals(T.damagePerSpeed, one, 1e-9);
        assertEquals(Math.pow(2, T.damageExponent) * one, FallSolver.impactDamage(T.safeImpactSpeed + 2, 1.0, T), 1e-9);
        assertEquals(1.45 * one, FallSolver.impactDamage(T.safeImpactSpeed + 1, 1.45, T), 1e-9);
    }
}
