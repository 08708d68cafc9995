/*
 * Drives FallState tick by tick through tickAirborne with one shared default FallTuning. It checks
 * when engagement starts and how it latches, how the canopy deploys and is cut away, how a pose
 * switch blends, and how an impact record outlives landing. Each test builds a fresh FallState and
 * reads results back through activeProfile, canopyOpening, impactUnderCanopy, impactSpeed and
 * impactPose.
 */
package dev.rendatro.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FallStateTest {
    /**
     * Built with no overrides, so every constant read below comes from the builder defaults:
     * engageDelayTicks, parachuteDeployTicks, parachuteTerminalVelocity and
     * spreading.transitionTicks.
     */
    private static final FallTuning T = FallTuning.builder().build();

    @Test
    void engagesOnlyWhenDelaySpeedAndDistanceHoldTogetherThenLatchesUntilGrounded() {
        FallState s = new FallState();
        // The loop runs engageDelayTicks - 1 ticks that meet both the speed and the distance
        // limits. The slow tick (-0.2) and the short tick (3 blocks) that follow still return
        // false, so the delay counts only together with speed -1.0 and distance 10 in the same
        // tick.
        for (int i = 1; i < T.engageDelayTicks; i++) assertFalse(s.tickAirborne(true, -1.0, 10f, T));
        assertFalse(s.tickAirborne(true, -0.2, 10f, T), "too slow");
        assertFalse(s.tickAirborne(true, -1.0, 3f, T), "too short");
        assertTrue(s.tickAirborne(true, -1.0, 10f, T));
        assertTrue(s.tickAirborne(true, 0.3, 10f, T), "latched while rising");

        // Disabled tuning blocks a fresh engage on this tick. The next call with T still reports
        // engaged while rising, so the latch lives in the state and is not recomputed from the
        // tuning.
        FallTuning off = FallTuning.builder().enabled(false).build();
        assertFalse(s.tickAirborne(true, -1.0, 10f, off));
        assertTrue(s.tickAirborne(true, 0.3, 10f, T), "latch survives disabling");

        // A grounded tick clears the latch and the delay count, so a single airborne tick
        // afterwards does not engage.
        assertFalse(s.tickAirborne(false, 0, 0f, T));
        assertFalse(s.tickAirborne(true, -1.0, 10f, T), "delay counts again after landing");
    }

    @Test
    void canopyOpensOverTheDeployTicksBlendingToTheCanopyProfileAndCountsAsUnderCanopyOnceOpen() {
        FallState s = new FallState();
        s.setPose(FallPose.DIVING, T);
        s.deployCanopy(T);
        // Under a canopy the first tick engages even at 1 block of distance, which is below the 3
        // blocks rejected as too short above.
        assertTrue(s.tickAirborne(true, -3.0, 1f, T), "a canopy flies the controller at once");
        s.deployCanopy(T);
        // Right after deploying, the terminal velocity must lie strictly between 3.0 and the
        // dive's 4.75, so the blend starts near the dive.
        double early = s.activeProfile(T).terminalVelocity();
        assertTrue(early > 3.0 && early < 4.75, "still mostly the dive: " + early);
        // Through tick parachuteDeployTicks - 1 the canopy is still opening, and a landing in that
        // window does not count as under canopy.
        for (int i = 2; i < T.parachuteDeployTicks; i++) {
            s.tickAirborne(true, -3.0, 1f, T);
            assertTrue(s.canopyOpening());
            assertFalse(s.impactUnderCanopy());
        }
        // The tick that completes the deploy leaves the canopy open, makes a landing count as
        // under canopy, and sets the profile exactly to parachuteTerminalVelocity.
        s.tickAirborne(true, -1.0, 1f, T);
        assertFalse(s.canopyOpening());
        assertTrue(s.impactUnderCanopy());
        assertEquals(T.parachuteTerminalVelocity, s.activeProfile(T).terminalVelocity(), 1e-9);

        // After a cut-away, one tick restores the dive's 4.75 exactly, with no blend back.
        s.cutAwayCanopy();
        s.tickAirborne(true, -1.0, 1f, T);
        assertFalse(s.impactUnderCanopy());
        assertEquals(4.75, s.activeProfile(T).terminalVelocity(), 1e-9);
    }

    @Test
    void poseSwitchBlendsOverTheNewPosesTransitionTicks() {
        FallState s = new FallState();
        s.setPose(FallPose.SPREADING, T);
        // Right after setPose the profile still shows 3.0, the value of the pose it left. The
        // blend toward SPREADING's 1.6 happens in the ticks that follow.
        assertEquals(3.0, s.activeProfile(T).terminalVelocity(), 1e-9);
        // After half the transition ticks the value is strictly between 3.0 and 1.6. After a
        // further full transitionTicks it equals 1.6 exactly, so the blend stops at the target and
        // does not overshoot.
        for (int i = 0; i < T.spreading.transitionTicks / 2; i++) s.tickAirborne(true, -1.0, 10f, T);
        double mid = s.activeProfile(T).terminalVelocity();
        assertTrue(mid < 3.0 && mid > 1.6, "halfway: " + mid);
        for (int i = 0; i < T.spreading.transitionTicks; i++) s.tickAirborne(true, -1.0, 10f, T);
        assertEquals(1.6, s.activeProfile(T).terminalVelocity(), 1e-9);
    }

    @Test
    void impactIsRecordedEachAirborneTickAndOutlivesLandingForThreeGroundedTicks() {
        FallState s = new FallState();
        s.setPose(FallPose.DIVING, T);
        // A rising tick (+0.4) records an impact speed of 0.
        s.tickAirborne(true, 0.4, 10f, T);
        assertEquals(0, s.impactSpeed());
        s.tickAirborne(true, -2.5, 10f, T);
        // The -2.5 tick before this loop is the record. For three grounded ticks impactSpeed stays
        // at 2.5 and impactPose stays DIVING, although pose() has already returned to REGULAR. The
        // fourth grounded tick resets the record to 0 and REGULAR.
        for (int i = 0; i < 3; i++) {
            s.tickAirborne(false, 0, 0f, T);
            assertEquals(2.5, s.impactSpeed());
            assertEquals(FallPose.DIVING, s.impactPose());
            assertEquals(FallPose.REGULAR, s.pose());
        }
        s.tickAirborne(false, 0, 0f, T);
        assertEquals(0, s.impactSpeed());
        assertEquals(FallPose.REGULAR, s.impactPose());
    }
}
