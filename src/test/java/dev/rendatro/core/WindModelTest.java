/*
 * Checks WindModel's mapping from fall speed to a wind intensity and from that intensity to sound,
 * camera and particle outputs. It also checks that each FallTuning switch turns its output off.
 */
package dev.rendatro.core;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class WindModelTest {
    private final FallTuning tuning = FallTuning.builder().build();

    @Test
    void intensityRampsFromThresholdToSaturation() {
        // Saturation is 1.05 times the dive's terminal velocity. Intensity is 0 at THRESHOLD_SPEED
        // and reaches the given ceiling at saturation. At the midpoint it is 0.25 of the ceiling,
        // that is 0.5 squared, so the ramp is quadratic.
        double saturation = tuning.diving.terminalVelocity() * 1.05;
        assertEquals(0, WindModel.intensity(WindModel.THRESHOLD_SPEED, 1, tuning), 1e-9);
        assertEquals(0.25 * 0.8, WindModel.intensity((WindModel.THRESHOLD_SPEED + saturation) / 2, 0.8, tuning), 1e-9);
        assertEquals(0.8, WindModel.intensity(saturation, 0.8, tuning), 1e-9);
        // A scale of 2 at speed 99 still gives 1, so intensity is capped at 1.
        assertEquals(1, WindModel.intensity(99, 1, FallTuning.builder().windIntensityScale(2).build()), 1e-9);
        assertEquals(0, WindModel.intensity(99, 1, FallTuning.builder().windEffectEnabled(false).build()));
        FallTuning slowDive = FallTuning.builder()
                .diving(PoseProfile.ofTerminalVelocity(0.5, 0.08, 0.05, 0, 0, 1, 1, 1, 5)).build();
        // With 0.5 as the profile's first argument, saturation still lands between 1.3 and 1.35:
        // below 1 at 1.3, and 1 at 1.35.
        assertEquals(1, WindModel.intensity(1.35, 1, slowDive), 1e-9);
        assertTrue(WindModel.intensity(1.3, 1, slowDive) < 1);
    }

    @Test
    void leversFollowIntensityAndTheirSwitches() {
        // Intensity 5 with a volume scale of 2 comes out as 1.4. At 0.5 the volume is 0.5^0.7.
        assertEquals(1.4F, WindModel.volume(5, FallTuning.builder().windVolumeScale(2).build()), 1e-6);
        assertEquals((float) Math.pow(0.5, 0.7), WindModel.volume(0.5, tuning), 1e-6);
        // Pitch is clamped to between 0.72 and 1.32.
        assertEquals(0.72F, WindModel.pitch(-1), 1e-6);
        assertEquals(1.32F, WindModel.pitch(3), 1e-6);
        // The fov boost is the intensity times the profile's fovBoost. Each disabled switch yields
        // 0.
        assertEquals(0.5 * tuning.diving.fovBoost, WindModel.fovBoost(0.5, tuning.diving, tuning), 1e-6);
        assertEquals(0, WindModel.fovBoost(1, tuning.diving, FallTuning.builder().fovEffectEnabled(false).build()));
        assertEquals(0.125F * 1.6F, WindModel.shakeDegrees(0.5, tuning), 1e-6);
        assertEquals(0, WindModel.shakeDegrees(1, FallTuning.builder().cameraShakeEnabled(false).build()));
        // Intensity 0.5 gives 48 streaks, and intensity 2 gives 7 particles per tick.
        assertEquals(48, WindModel.streakCount(0.5, tuning));
        assertEquals(7, WindModel.particlesPerTick(2, tuning));
        assertEquals(0, WindModel.particlesPerTick(1, FallTuning.builder().windParticlesEnabled(false).build()));
    }
}
