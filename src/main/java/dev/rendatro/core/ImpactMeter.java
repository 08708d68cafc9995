package dev.rendatro.core;

/**
 * Estimates the vertical speed a landing carries.
 *
 * <p>The impact speed is measured from sampled positions rather than simulated.
 * A position step between two samples may span several ticks, so each step is
 * attributed to the tick count that best fits free fall under gravity, and a
 * debt term keeps a momentary wobble from resetting a real fall.
 */
public final class ImpactMeter {

    private static final double GRAVITY = 0.08;
    private static final double MIN_RATIO_SPEED = 0.25;
    private static final int MAX_TICKS_PER_STEP = 4;
    private static final int MAX_DEBT = 4;
    private static final double DEBT_WEIGHT = 0.35;
    private static final double EXTRAPOLATION = 0.75;
    private static final double CEILING_SLACK = 0.15;

    private double lastY;
    private boolean hasLastY;
    private double speed;
    private double accel;
    private double lastFallDistance;
    private int debt;
    private double landingSpeed;

    /**
     * Feeds one sample and returns the updated speed estimate. A grounded sample
     * resets the meter, records the impact speed and returns 0.
     *
     * @param y            vertical position this sample
     * @param airborne     whether the player is still airborne
     * @param fallDistance the current fall distance
     */
    public double sample(double y, boolean airborne, double fallDistance) {
        if (!hasLastY || !airborne) {
            landingSpeed = hasLastY && !airborne ? impactAt(y) : 0.0;
            lastY = y;
            hasLastY = true;
            speed = 0.0;
            accel = 0.0;
            debt = 0;
            return 0.0;
        }
        landingSpeed = 0.0;
        double step = lastY - y;
        lastY = y;
        lastFallDistance = fallDistance;
        debt = Math.min(MAX_DEBT, debt + 1);
        if (step == 0.0) {
            return Math.max(0.0, speed);
        }
        int ticks = attribute(step);
        debt = Math.max(-MAX_DEBT, debt - ticks);
        double measured = Math.min(step / ticks, freeFallCeiling(fallDistance));
        double change = (measured - speed) / ticks;
        accel = FallMath.clamp(accel * 0.5 + change * 0.5, 0.0, GRAVITY);
        speed = measured;
        return Math.max(0.0, speed);
    }

    /** The speed a landing at {@code groundY} carries. */
    public double impactAt(double groundY) {
        if (!hasLastY || speed <= 0.0) {
            return landingSpeed;
        }
        double drop = Math.max(0.0, lastY - groundY);
        double v = Math.sqrt(speed * speed + 2.0 * accel * EXTRAPOLATION * drop);
        double ceiling = freeFallCeiling(lastFallDistance + drop);
        return Math.min(v, ceiling);
    }

    /** How many ticks a position step most likely spans. */
    private int attribute(double step) {
        double predicted = speed + GRAVITY;
        if (step <= 0.0 || predicted < MIN_RATIO_SPEED) {
            return Math.max(1, Math.min(MAX_TICKS_PER_STEP, debt));
        }
        int best = 1;
        double bestCost = Double.MAX_VALUE;
        for (int k = 1; k <= MAX_TICKS_PER_STEP; k++) {
            double physics = Math.abs(step / k - predicted) / predicted;
            double cost = physics + DEBT_WEIGHT * Math.abs(debt - k);
            if (cost < bestCost) {
                bestCost = cost;
                best = k;
            }
        }
        return best;
    }

    /** Current speed estimate, blocks per tick. */
    public double speed() {
        return Math.max(0.0, speed);
    }

    public void reset() {
        hasLastY = false;
        speed = 0.0;
        accel = 0.0;
        debt = 0;
        landingSpeed = 0.0;
    }

    /**
     * The speed free fall cannot exceed after {@code fallDistance} blocks:
     * {@code sqrt(2 g fd)} plus one tick of gravity and a small slack.
     */
    public static double freeFallCeiling(double fallDistance) {
        return Math.sqrt(2.0 * GRAVITY * Math.max(0.0, fallDistance)) + GRAVITY + CEILING_SLACK;
    }
}
