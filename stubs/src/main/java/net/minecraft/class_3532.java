/* Stand-in for Minecraft's Mth (intermediary class_3532): small math helpers. */
package net.minecraft;

/**
 * Plain java.lang.Math helpers. Sine and cosine are exact here, whereas Minecraft's Mth reads them
 * from a lookup table, so values differ slightly.
 */
public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double v) {
        return (int) Math.floor(v);
    }

    public static float method_15355(float v) {
        return (float) Math.sqrt(v);
    }

    public static float method_15374(float v) {
        return (float) Math.sin(v);
    }

    public static float method_15362(float v) {
        return (float) Math.cos(v);
    }

    public static int method_15340(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static double method_16436(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float d = degrees % 360.0f;
        if (d >= 180.0f) d -= 360.0f;
        if (d < -180.0f) d += 360.0f;
        return d;
    }

    /** Interpolates between two angles the short way round. */
    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
