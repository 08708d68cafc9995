package dev.rendatro.core;

/**
 * The physical character of one falling pose.
 */
public final class PoseProfile {

    /** Gravity applied per tick. */
    public final double gravity;

    /**
     * Terminal velocity follows directly from these two:
     * {@code |v| = gravity * (1 - drag) / drag}.
     */
    public final double verticalDrag;

    public final double horizontalDrag;
    public final double steerAcceleration;
    public final double lookConversion;
    public final double windScale;
    public final double fovBoost;
    public final double damageScale;

    /** How long a switch into this pose takes to ease in. */
    public final int transitionTicks;

    public PoseProfile(double gravity, double verticalDrag, double horizontalDrag,
            double steerAcceleration, double lookConversion, double windScale,
            double fovBoost, double damageScale, int transitionTicks) {
        this.gravity = gravity;
        this.verticalDrag = verticalDrag;
        this.horizontalDrag = horizontalDrag;
        this.steerAcceleration = steerAcceleration;
        this.lookConversion = lookConversion;
        this.windScale = windScale;
        this.fovBoost = fovBoost;
        this.damageScale = damageScale;
        this.transitionTicks = transitionTicks;
    }

    /**
     * Builds a profile from a desired terminal velocity instead of a raw drag.
     * The terminal velocity is floored at 0.05 blocks per tick.
     */
    public static PoseProfile ofTerminalVelocity(double terminalVelocity, double gravity,
            double horizontalDrag, double steerAcceleration, double lookConversion,
            double windScale, double fovBoost, double damageScale, int transitionTicks) {
        double vt = Math.max(0.05, terminalVelocity);
        double drag = gravity / (vt + gravity);
        return new PoseProfile(gravity, drag, horizontalDrag, steerAcceleration,
                lookConversion, windScale, fovBoost, damageScale, transitionTicks);
    }

    /** The vertical speed this profile settles at, in blocks per tick. */
    public double terminalVelocity() {
        return verticalDrag <= 0.0 ? Double.MAX_VALUE : gravity * (1.0 - verticalDrag) / verticalDrag;
    }

    /** Terminal velocity converted to blocks per second. */
    public double terminalVelocityPerSecond() {
        return terminalVelocity() * 20.0;
    }

    /** Blends two profiles for smooth pose transitions. */
    public static PoseProfile blend(PoseProfile from, PoseProfile to, double t) {
        if (t <= 0.0) {
            return from;
        }
        if (t >= 1.0) {
            return to;
        }
        return new PoseProfile(
                FallMath.lerp(t, from.gravity, to.gravity),
                FallMath.lerp(t, from.verticalDrag, to.verticalDrag),
                FallMath.lerp(t, from.horizontalDrag, to.horizontalDrag),
                FallMath.lerp(t, from.steerAcceleration, to.steerAcceleration),
                FallMath.lerp(t, from.lookConversion, to.lookConversion),
                FallMath.lerp(t, from.windScale, to.windScale),
                FallMath.lerp(t, from.fovBoost, to.fovBoost),
                FallMath.lerp(t, from.damageScale, to.damageScale),
                to.transitionTicks);
    }
}
