package dev.rendatro.core;

/**
 * Maps fall speed into the wind-feedback levers: whistle loudness and pitch,
 * the camera's FOV rush, camera shake, streaks and particles.
 */
public final class WindModel {

    /**
     * The fall speed at which wind starts to build, blocks per tick.
     */
    public static final double THRESHOLD_SPEED = 0.85;

    private static final double SATURATION_HEADROOM = 1.05;

    private WindModel() {}

    /**
     * How hard the wind is blowing, from 0 to 1.
     *
     * <p>Below {@link #THRESHOLD_SPEED} this is 0.
     */
    public static double intensity(double speed, double poseWindScale, FallTuning tuning) {
        if (!tuning.windEffectEnabled) {
            return 0.0;
        }

        // Saturate just past the diving pose's terminal velocity, but never below 1.35.
        double saturation = Math.max(1.35, tuning.diving.terminalVelocity() * SATURATION_HEADROOM);
        double raw = FallMath.remap(speed, THRESHOLD_SPEED, saturation, 0.0, 1.0);

        // Squared ramp; per-pose windScale is layered on afterwards.
        raw *= raw;

        return FallMath.clamp(raw * poseWindScale * tuning.windIntensityScale, 0.0, 1.0);
    }

    /** The wind loop's volume for a given intensity. */
    public static float volume(double intensity, FallTuning tuning) {
        // Perceptual curve rather than a linear map.
        double v = Math.pow(FallMath.clamp(intensity, 0.0, 1.0), 0.7);
        return (float) FallMath.clamp(v * tuning.windVolumeScale, 0.0, 1.4);
    }

    /** The wind loop's pitch for a given intensity - builds as the fall does. */
    public static float pitch(double intensity) {
        return (float) FallMath.lerp(FallMath.clamp(intensity, 0.0, 1.0), 0.72, 1.32);
    }

    /** The FOV "rush" this intensity should add while falling, 0 when disabled. */
    public static float fovBoost(double intensity, PoseProfile profile, FallTuning tuning) {
        if (!tuning.fovEffectEnabled) {
            return 0f;
        }
        return (float) (intensity * profile.fovBoost);
    }

    /** The camera shake this intensity should apply, in degrees. 0 when disabled. */
    public static float shakeDegrees(double intensity, FallTuning tuning) {
        if (!tuning.cameraShakeEnabled) {
            return 0f;
        }
        // Cubic ease-in: only heavy falls earn real shake.
        double i = FallMath.clamp(intensity, 0.0, 1.0);
        return (float) (i * i * i * 1.6 * tuning.cameraShakeScale);
    }

    /** How many wind streaks to render at this intensity. */
    public static int streakCount(double intensity, FallTuning tuning) {
        return (int) (FallMath.clamp(intensity, 0.0, 1.0) * tuning.windStreakCount);
    }

    /** Particle puffs per tick at this intensity, 0 when disabled. */
    public static int particlesPerTick(double intensity, FallTuning tuning) {
        if (!tuning.windParticlesEnabled) {
            return 0;
        }
        return (int) Math.round(FallMath.clamp(intensity, 0.0, 1.0) * 7.0);
    }
}
