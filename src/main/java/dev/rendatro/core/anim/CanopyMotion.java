package dev.rendatro.core.anim;

import dev.rendatro.core.FallMath;

/**
 * Parachute motion: a damped pendulum under the canopy that swings with your drift, lags when you change
 * direction, and settles after the open shock. Driven by lateral speed (roll) and the change in forward speed
 * (pitch), integrated in small fixed substeps each tick.
 */
public final class CanopyMotion {

    // Swing natural period of 30 ticks: a long pendulum under the canopy that settles in a few big, clean swings
    // after the shock rather than rattling or swirling endlessly.
    private static final double SWING_PERIOD_TICKS = 30.0;

    private static final double SWING_DAMPING = 0.32;

    private static final double OMEGA = 2.0 * Math.PI / SWING_PERIOD_TICKS;

    private static final int SUBSTEPS = 4;

    private static final double ROLL_PER_DRIFT = 1.6;

    // Swing excitation caps. Low caps keep drift-driven swing small, while the opening surge still gives a
    // visible open bounce.
    private static final double MAX_ROLL = 0.38;
    // Modest nose dip with forward accel: a subtle bounce forward onto the canopy, not a big pitch swing.
    private static final double PITCH_PER_ACCEL = 2.4;

    private static final double MAX_PITCH = 0.32;
    private static final double OPENING_SURGE = -0.085;

    public static final int COLLAPSE_TICKS = 16;

    private int openTicks = -1;
    private int previousOpenTicks = -1;
    private int collapseTicks = -1;
    private int previousCollapseTicks = -1;
    private boolean cutAway;

    private double roll;
    private double rollRate;
    private double previousRoll;

    private double pitch;
    private double pitchRate;
    private double previousPitch;

    private double lastForward;
    private boolean hasForward;

    /** Advance one tick. {@code lateralSpeed} drives roll, {@code forward} drives pitch (via forward accel). */
    public void tick(boolean canopyDeployed, int deployTicks, double lateralSpeed, double forward, boolean onGround) {
        previousOpenTicks = openTicks;
        previousCollapseTicks = collapseTicks;
        previousRoll = roll;
        previousPitch = pitch;

        if (!canopyDeployed) {
            if (openTicks >= 0) {
                // Canopy released: start the collapse; it only counts as a cut-away when it happens in the air.
                openTicks = -1;
                previousOpenTicks = -1;
                collapseTicks = 0;
                previousCollapseTicks = 0;
                cutAway = !onGround;
            } else if (collapseTicks >= 0) {
                collapseTicks++;
                if (collapseTicks > COLLAPSE_TICKS) {
                    collapseTicks = -1;
                    previousCollapseTicks = -1;
                }
            }
            rollRate *= 0.80;
            pitchRate *= 0.80;
            roll += rollRate;
            pitch += pitchRate;
            hasForward = false;
            return;
        }
        collapseTicks = -1;
        previousCollapseTicks = -1;
        if (openTicks < 0) {
            previousRoll = 0.0;
            rollRate = 0.0;
            roll = 0.0;
            previousPitch = 0.0;
            pitchRate = 0.0;
            pitch = 0.0;
            openTicks = 0;
            previousOpenTicks = 0;
            // Opening shock: the nose dips forward, then the swing takes over (no lateral kick).
            pitchRate += OPENING_SURGE;
        } else if (openTicks < deployTicks) {
            openTicks++;
        }

        double dForward = hasForward ? forward - lastForward : 0.0;
        lastForward = forward;
        hasForward = true;

        double rollTarget = FallMath.clamp(lateralSpeed * ROLL_PER_DRIFT, -MAX_ROLL, MAX_ROLL);
        double pitchTarget = FallMath.clamp(-dForward * PITCH_PER_ACCEL, -MAX_PITCH, MAX_PITCH);

        double h = 1.0 / SUBSTEPS;
        for (int i = 0; i < SUBSTEPS; i++) {
            rollRate += (-OMEGA * OMEGA * (roll - rollTarget) - 2.0 * SWING_DAMPING * OMEGA * rollRate) * h;
            roll += rollRate * h;
            pitchRate += (-OMEGA * OMEGA * (pitch - pitchTarget) - 2.0 * SWING_DAMPING * OMEGA * pitchRate) * h;
            pitch += pitchRate * h;
        }
        // Generous safety clamp only: it stops an integration spike from flinging the canopy too far, it does not
        // shape the motion (that's the pendulum + excitation caps).
        roll = FallMath.clamp(roll, -0.60, 0.60);
        pitch = FallMath.clamp(pitch, -0.60, 0.60);
    }

    /** Whether a canopy is present, including the collapse trail after it was released. */
    public boolean visible() {
        return openTicks >= 0 || collapseTicks >= 0;
    }

    /** Progress 0..1 of the collapse animation while it plays, otherwise {@code -1}. */
    public float collapseProgress(float partialTick) {
        if (collapseTicks < 0) return -1.0f;
        float ticks = FallMath.lerp(
                FallMath.clamp(partialTick, 0.0f, 1.0f),
                Math.max(0, previousCollapseTicks),
                collapseTicks);
        return FallMath.clamp(ticks / COLLAPSE_TICKS, 0.0f, 1.0f);
    }

    /** True while an airborne release started the current collapse animation. */
    public boolean cutAway() {
        return cutAway;
    }

    public float openProgress(float partialTick, int deployTicks) {
        if (openTicks < 0) return 0.0f;
        if (deployTicks <= 0) return 1.0f;
        float ticks = FallMath.lerp(FallMath.clamp(partialTick, 0.0f, 1.0f), Math.max(0, previousOpenTicks), openTicks);
        return FallMath.clamp(ticks / deployTicks, 0.0f, 1.0f);
    }

    public float roll(float partialTick) {
        return (float) FallMath.lerp(FallMath.clamp(partialTick, 0.0f, 1.0f), previousRoll, roll);
    }

    public float pitch(float partialTick) {
        return (float) FallMath.lerp(FallMath.clamp(partialTick, 0.0f, 1.0f), previousPitch, pitch);
    }

    /** Shared canopy-opening timing. */
    private static final float LIFT_SHARE = 0.38f;

    private static final float INFLATE_START = 0.26f;

    private static final float BACK = 1.45f;

    /**
     * Two-phase deployment: lift finishes within the first {@code LIFT_SHARE} of the opening; inflation starts at
     * {@code INFLATE_START} and runs to the end. Start and end are exactly zero and one.
     */
    public static float[] openingPhases(float open, float[] out) {
        float o = FallMath.clamp(open, 0.0f, 1.0f);
        float liftT = FallMath.clamp(o / LIFT_SHARE, 0.0f, 1.0f);
        // easeOutCubic: a fast initial billow, then it settles.
        float lift = 1.0f - (1.0f - liftT) * (1.0f - liftT) * (1.0f - liftT);
        float inflateT = FallMath.clamp((o - INFLATE_START) / (1.0f - INFLATE_START), 0.0f, 1.0f);
        out[0] = lift;
        // easeOutBack: a small overshoot past full inflation that returns to exactly one.
        out[1] = easeOutBack(inflateT);
        return out;
    }

    private static float easeOutBack(float t) {
        float u = t - 1.0f;
        return 1.0f + (BACK + 1.0f) * u * u * u + BACK * u * u;
    }
}
