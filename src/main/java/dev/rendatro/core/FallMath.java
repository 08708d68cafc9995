package dev.rendatro.core;

/**
 * Small, dependency-free math helpers shared across the fall-physics pipeline.
 *
 * <p>Everything here is pure (no Minecraft / Fabric types).
 */
public final class FallMath {

    private FallMath() {
    }

    /** Degrees → radians. */
    public static final double DEG_TO_RAD = Math.PI / 180.0;

    /** Radians → degrees. */
    public static final double RAD_TO_DEG = 180.0 / Math.PI;

    /** Clamp {@code value} into the inclusive range {@code [min, max]}. */
    public static double clamp(double value, double min, double max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** Clamp {@code value} into the inclusive range {@code [min, max]}. */
    public static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /** Linear interpolation: returns {@code from} at {@code t = 0}, {@code to} at {@code t = 1}. */
    public static double lerp(double t, double from, double to) {
        return from + (to - from) * t;
    }

    /** Linear interpolation, float variant. */
    public static float lerp(float t, float from, float to) {
        return from + (to - from) * t;
    }

    /** Hermite smooth-step on {@code t} clamped to {@code [0, 1]}: {@code 3t² − 2t³}. */
    public static double smoothStep(double t) {
        double c = clamp(t, 0.0, 1.0);
        return c * c * (3.0 - 2.0 * c);
    }

    /**
     * Move {@code current} toward {@code target} by an exponential approach factor.
     *
     * @param rate       fraction of the remaining distance closed per tick, in {@code [0, 1]}
     * @param deltaTicks elapsed time in ticks (lets callers use sub-tick frame deltas)
     * @return the new smoothed value
     */
    public static double approach(double current, double target, double rate, double deltaTicks) {
        if (rate <= 0.0) {
            return current;
        }
        double factor = 1.0 - Math.pow(1.0 - clamp(rate, 0.0, 1.0), deltaTicks);
        return current + (target - current) * factor;
    }

    /** Remap {@code value} from input range {@code [inMin, inMax]} to {@code [outMin, outMax]}, clamped. */
    public static double remap(double value, double inMin, double inMax, double outMin, double outMax) {
        if (inMax - inMin == 0.0) {
            return outMin;
        }
        double t = clamp((value - inMin) / (inMax - inMin), 0.0, 1.0);
        return lerp(t, outMin, outMax);
    }

    /** Wrap an angle in degrees into the range {@code [-180, 180)}. */
    public static double wrapDegrees(double degrees) {
        double d = degrees % 360.0;
        if (d >= 180.0) {
            d -= 360.0;
        }
        if (d < -180.0) {
            d += 360.0;
        }
        return d;
    }

    /**
     * Cheap 1D value noise in {@code [-1, 1]}, smoothly interpolated between hashed lattice points.
     * Pure and deterministic.
     *
     * @param seed seed for the hash (each seed gives an independent stream)
     * @param time sample position along the noise axis
     */
    public static double noise(int seed, double time) {
        int i = (int) Math.floor(time);
        double f = time - i;
        double a = hashToUnit(seed, i);
        double b = hashToUnit(seed, i + 1);
        return lerp(smootherStep(f), a, b);
    }

    /** Quintic (5th-order) smooth-step on {@code t} clamped to {@code [0, 1]}: {@code 6t⁵ − 15t⁴ + 10t³} */
    public static double smootherStep(double t) {
        double c = clamp(t, 0.0, 1.0);
        return c * c * c * (c * (c * 6.0 - 15.0) + 10.0);
    }

    /** Hash an integer lattice point to a value in {@code [-1, 1]}. */
    private static double hashToUnit(int seed, int step) {
        int h = seed * 374761393 + step * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        h ^= h >>> 16;
        return ((h & 0xFFFF) / 32767.5) - 1.0;
    }

    /** Length of a 2D vector {@code (x, z)} — the horizontal plane in Minecraft. */
    public static double horizontalLength(double x, double z) {
        return Math.sqrt(x * x + z * z);
    }
}
