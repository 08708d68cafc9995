package dev.rendatro.core;

/**
 * Pure-math fall solver with no game types.
 *
 * Each tick it undoes vanilla's gravity and vertical drag step on the observed
 * motion, then re-applies the active pose profile's own gravity and drag,
 * corrects horizontal retention, adds steering and look tracking.
 */
public final class FallSolver {
    /** Vanilla gravity per tick. */
    public static final double VANILLA_GRAVITY = 0.08;
    /** Vanilla vertical velocity retention per tick. */
    public static final double VANILLA_VERTICAL_RETENTION = 0.98;
    /** Vanilla default horizontal retention per tick. */
    public static final double VANILLA_AIR_RETENTION = 0.91;

    /** Tolerance when comparing the observed motion against vanilla's expected step. */
    private static final double RESYNC_EPSILON = 1.0E-4;
    /** Maximum tracking step per tick, per unit of glide ratio. */
    private static final double TRACK_RATE_PER_GLIDE = 0.14;
    /** Share of the gained horizontal speed paid back as reduced descent. */
    private static final double TRACK_VERTICAL_TRADE = 0.6;
    /** Minimum descent speed before tracking applies. */
    private static final double TRACK_MIN_DESCENT = 0.55;

    private FallSolver() {
    }

    /**
     * Inputs for one solver tick.
     *
     * @param observed          velocity observed going into this tick
     * @param previouslyApplied velocity applied last tick (null on the first tick)
     * @param profile           motion profile in effect
     * @param inputForward      forward movement input
     * @param inputStrafe       strafe movement input
     * @param yaw               player yaw in degrees
     * @param underCanopy       whether a parachute canopy is deployed; disables look tracking
     */
    public record Input(Motion observed, Motion previouslyApplied, PoseProfile profile,
                        double lookX, double lookY, double lookZ, double inputForward, double inputStrafe,
                        float yaw, boolean underCanopy) {
    }

    public static Motion solve(Input in) {
        Motion applied = solveVertical(in);
        applied = solveHorizontal(in, applied);
        applied = applyTracking(in, applied);
        return applied;
    }

    private static Motion solveVertical(Input in) {
        // On the first tick there is no history, so assume vanilla produced
        // the observed motion.
        double base;
        if (in.previouslyApplied() == null) {
            base = undoVanillaStep(in.observed().y());
        } else {
            double predicted = vanillaStep(in.previouslyApplied().y());
            if (Math.abs(in.observed().y() - predicted) > RESYNC_EPSILON) {
                // Something else changed the motion; resync from the observed
                // motion instead of simulating onward.
                base = undoVanillaStep(in.observed().y());
            } else {
                base = in.previouslyApplied().y();
            }
        }

        PoseProfile profile = in.profile();
        double y = (base - profile.gravity) * (1.0 - profile.verticalDrag);
        return new Motion(in.observed().x(), y, in.observed().z());
    }

    private static Motion solveHorizontal(Input in, Motion current) {
        PoseProfile profile = in.profile();
        double retentionCorrection = (1.0 - profile.horizontalDrag) / VANILLA_AIR_RETENTION;
        double x = current.x() * retentionCorrection;
        double z = current.z() * retentionCorrection;

        double forward = FallMath.clamp(in.inputForward(), -1.0, 1.0);
        double strafe = FallMath.clamp(in.inputStrafe(), -1.0, 1.0);
        double inputMagnitude = Math.sqrt(forward * forward + strafe * strafe);
        if (inputMagnitude > 0.001) {
            if (inputMagnitude > 1.0) {
                forward /= inputMagnitude;
                strafe /= inputMagnitude;
            }

            double yawRadians = in.yaw() * FallMath.DEG_TO_RAD;
            double sin = Math.sin(yawRadians);
            double cos = Math.cos(yawRadians);
            double worldX = strafe * cos - forward * sin;
            double worldZ = forward * cos + strafe * sin;
            x += worldX * profile.steerAcceleration;
            z += worldZ * profile.steerAcceleration;
        }

        return new Motion(x, current.y(), z);
    }

    private static Motion applyTracking(Input in, Motion current) {
        PoseProfile profile = in.profile();
        // Steers horizontal speed towards the look direction at a limited rate,
        // with a target proportional to the descent speed.
        double glideRatio = profile.lookConversion;
        if (glideRatio <= 0.0 || in.underCanopy()) {
            return current; // no tracking for this profile or under a canopy
        }
        double descent = -current.y();
        if (descent < TRACK_MIN_DESCENT) {
            return current; // falling too slowly to track
        }
        double lookHorizontal = FallMath.horizontalLength(in.lookX(), in.lookZ());
        if (lookHorizontal < 0.001) {
            return current;
        }
        double dirX = in.lookX() / lookHorizontal;
        double dirZ = in.lookZ() / lookHorizontal;
        double targetSpeed = descent * glideRatio * lookHorizontal;
        double currentAlong = current.x() * dirX + current.z() * dirZ;
        double maxStep = glideRatio * TRACK_RATE_PER_GLIDE;
        double step = FallMath.clamp(targetSpeed - currentAlong, -maxStep, maxStep);
        double x = current.x() + dirX * step;
        double z = current.z() + dirZ * step;
        // Only a gain in horizontal speed is traded against descent speed.
        double y = current.y() + Math.max(0.0, step) * TRACK_VERTICAL_TRADE;
        return new Motion(x, y, z);
    }

    public static double vanillaStep(double y) {
        return (y - VANILLA_GRAVITY) * VANILLA_VERTICAL_RETENTION;
    }

    public static double undoVanillaStep(double y) {
        return y / VANILLA_VERTICAL_RETENTION + VANILLA_GRAVITY;
    }

    /**
     * Fall damage for an impact speed: zero up to the safe speed, then a power
     * curve of the excess, scaled by the pose's damage scale.
     */
    public static double impactDamage(double impactSpeed, double poseDamageScale, FallTuning tuning) {
        double excess = impactSpeed - tuning.safeImpactSpeed;
        if (excess <= 0.0) {
            return 0.0;
        }
        double scaled = Math.pow(excess, tuning.damageExponent) * tuning.damagePerSpeed;
        return scaled * poseDamageScale;
    }
}
