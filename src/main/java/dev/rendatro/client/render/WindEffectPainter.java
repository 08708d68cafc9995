/*
 * Turns the fall's wind intensity into screen-space primitives, and draws the fall HUD text.
 * buildStreaks projects the player's velocity through the camera axes with projectVelocity.
 * buildLayer then scatters streaks around that point using a stateless hash per streak index and a
 * time-driven phase, so each streak reappears every frame further along the same path.
 * buildVignette adds four edge quads whose strength grows with the cube of intensity. The caller
 * owns and draws the output lists; projectVelocity returns a shared array, and the readout
 * formatters are shared static caches.
 */
package dev.rendatro.client.render;

import dev.rendatro.FPConfig;
import dev.rendatro.client.AltimeterClient;
import dev.rendatro.core.Altimeter;
import dev.rendatro.core.FallMath;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.Trick;
import dev.rendatro.core.TrickCombo;
import dev.rendatro.core.WindModel;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_5250;
import net.minecraft.class_746;

import org.joml.Vector3f;

/**
 * The wind effect's geometry and the fall-state HUD text. From the fall intensity and the view,
 * builds lists of primitives — speed streaks radiating from the point the velocity projects to on
 * screen, and an edge vignette — and draws the pose, descent, altitude and trick readouts.
 *
 * <p>Streaks move through a normalised lifetime [0,1] driven by elapsed time, so the field moves
 * smoothly from frame to frame.
 */
public final class WindEffectPainter {
    /**
     * The centre line runs from (x1, y1) to (x2, y2). halfWidthX and halfWidthY give the
     * perpendicular offset to each side; alphaTail applies at the first end and alphaHead at the
     * second.
     */
    public record Streak(float x1, float y1, float x2, float y2,
                         float halfWidthX, float halfWidthY,
                         float alphaTail, float alphaHead) {
    }

    /** A screen-space quad whose alpha fades from the a–b edge to the c–d edge. */
    public record Vignette(float ax, float ay, float bx, float by,
                           float cx, float cy, float dx, float dy,
                           float alphaStart, float alphaEnd) {
    }

    /** Streak lifetime cycles per second at unit speed scale. */
    private static final float STREAK_SPEED = 1.85f;

    private static final float STREAK_WIDTH_MIN = 0.7f;

    private static final float STREAK_WIDTH_MAX = 2.6f;

    /** A second, faster layer joins above this intensity. */
    private static final float FAST_LAYER_THRESHOLD = 0.45f;

    /**
     * This fraction of the screen width (side quads) or height (top and bottom quads) is how far
     * the vignette reaches inward; on a 1920-pixel-wide screen the side quads reach 499.2 pixels.
     */
    private static final float VIGNETTE_REACH = 0.26f;

    private WindEffectPainter() {
    }

    /**
     * The streaks for one frame, anchored where the camera is moving.
     *
     * @param partialTick   interpolation fraction, so streaks glide instead of stepping at 20 Hz
     * @param screenWidth   pixels
     * @param screenHeight  pixels
     */
    public static void buildStreaks(List<Streak> out, class_310 minecraft, class_746 player,
                                    double intensity, float partialTick,
                                    FallTuning tuning, int screenWidth, int screenHeight) {
        int count = WindModel.streakCount(intensity, tuning);
        // When WindModel allows no streaks, nothing is projected or built.
        if (count <= 0) return;

        // Where the air is going, projected to the screen through the camera's axes.
        float[] origin = projectVelocity(minecraft, player, screenWidth, screenHeight);
        float maxRadius = (float) Math.hypot(screenWidth, screenHeight);
        // Elapsed seconds: field_6012 counted at 20 per second, plus the partial tick, so phases
        // advance smoothly between ticks.
        float time = (player.field_6012 + partialTick) / 20.0f;

        buildLayer(out, count, origin, maxRadius, time, intensity, 1.0f, 1.0f, 1.0f, 0x11);

        // The second layer has count/3 streaks (none when count is under 3) that are faster,
        // longer and thinner. It uses its own salt so its angles and phases don't line up with the
        // first layer. Its intensity is scaled by how far intensity sits above
        // FAST_LAYER_THRESHOLD, and it is skipped when that factor is 0.01 or less.
        float fast = (float) FallMath.remap(intensity, FAST_LAYER_THRESHOLD, 1.0, 0.0, 1.0);
        if (fast > 0.01f) {
            buildLayer(out, count / 3, origin, maxRadius, time, intensity * fast,
                       2.1f, 2.4f, 0.35f, 0x265);
        }
    }

    private static void buildLayer(List<Streak> out, int count, float[] origin, float maxRadius,
                                   float time, double intensity, float speedScale,
                                   float lengthScale, float widthScale, int salt) {
        // The values are copied out at once because origin is the shared array from
        // projectVelocity.
        float originX = origin[0];
        float originY = origin[1];
        // When the motion points behind the camera, progress is inverted so streaks run inward.
        boolean behind = origin[2] < 0.0f;

        for (int i = 0; i < count; i++) {
            // Each salt offset gives an independent value per streak: angle, speed multiplier in
            // [0.7, 1.3], starting phase and width factor.
            float angle = (float) (hash(i, salt) * Math.PI * 2.0);
            float speed = STREAK_SPEED * speedScale * (0.7f + (float) hash(i, salt + 16) * 0.6f);
            // The phase wraps into [0,1) as time grows. At speedScale 1 and a multiplier of 1.0, a
            // streak completes one pass every 1/1.85 ≈ 0.54 s.
            float phase = frac((float) hash(i, salt + 74) + time * speed);
            float p = behind ? 1.0f - phase : phase;

            // Quadratic ramp: slow at the centre, fast toward the edge.
            float near = p * p * maxRadius;
            // Example at p = 0.5, intensity 1 and lengthScale 1: the inner end sits at
            // 0.25·maxRadius, the streak is 0.15·maxRadius long, and the sine gives alpha 0.55.
            float length = maxRadius * (0.06f + 0.18f * p) * (float) intensity * lengthScale;
            float alpha = (float) (intensity * 0.55 * Math.sin(p * Math.PI));
            // The sine makes alpha zero at both ends of the lifetime, so streaks fade in and out
            // instead of popping; near-invisible ones are dropped rather than emitted.
            if (alpha <= 0.004f) continue;

            float width = FallMath.lerp(p, STREAK_WIDTH_MIN, STREAK_WIDTH_MAX)
                    * (0.6f + (float) hash(i, salt + 40) * 0.8f) * widthScale;

            float dx = (float) Math.cos(angle);
            float dy = (float) Math.sin(angle);
            // (-dy, dx) is the unit perpendicular to the streak, so the half width spreads the
            // quad sideways. The tail alpha is 15% of the head alpha.
            out.add(new Streak(originX + dx * near, originY + dy * near,
                               originX + dx * (near + length), originY + dy * (near + length),
                               -dy * width * 0.5f, dx * width * 0.5f,
                               alpha * 0.15f, alpha));
        }
    }

    /** The screen-edge squeeze: intensity cubed, at half strength. */
    public static void buildVignette(List<Vignette> out, double intensity, int screenWidth,
                                     int screenHeight) {
        // Cubic falloff: intensity 0.5 gives 0.0625. At intensity 0.2 or below, strength is at
        // most 0.004, so no quads are added.
        float strength = (float) (intensity * intensity * intensity * 0.5);
        if (strength <= 0.004f) return;

        // Each quad has its a–b edge on a screen edge at full strength and its c–d edge reachX or
        // reachY inward at zero. They are added left, right, top, bottom.
        float reachX = screenWidth * VIGNETTE_REACH;
        float reachY = screenHeight * VIGNETTE_REACH;

        // Full strength at the edge, clear toward the middle.
        out.add(new Vignette(0, 0, 0, screenHeight, reachX, screenHeight, reachX, 0, strength, 0));
        out.add(new Vignette(screenWidth, 0, screenWidth, screenHeight,
                             screenWidth - reachX, screenHeight, screenWidth - reachX, 0,
                             strength, 0));
        out.add(new Vignette(0, 0, screenWidth, 0, screenWidth, reachY, 0, reachY, strength, 0));
        out.add(new Vignette(0, screenHeight, screenWidth, screenHeight,
                             screenWidth, screenHeight - reachY, 0, screenHeight - reachY,
                             strength, 0));
    }

    /** Reused across frames to avoid per-frame allocation. */
    private static final float[] ORIGIN = new float[3];

    /** The world-space motion direction projected onto the view plane, as screen coordinates:
     *  {@code originX, originY, sign}. sign is +1 when the velocity points ahead of the camera,
     *  -1 when behind. */
    public static float[] projectVelocity(class_310 minecraft, class_746 player,
                                          int screenWidth, int screenHeight) {
        float centreX = screenWidth / 2.0f;
        float centreY = screenHeight / 2.0f;

        class_243 velocity = player.method_18798();
        double speed = velocity.method_1033();
        // Below this speed the direction means nothing, so streaks radiate from the screen centre
        // as for forward motion.
        if (speed < 0.001) return origin(centreX, centreY, 1.0f);

        class_243 direction = velocity.method_1021(1.0 / speed);
        class_4184 camera = minecraft.field_1773.method_19418();
        Vector3f forward = camera.method_19335();
        Vector3f up = camera.method_19336();
        Vector3f left = camera.method_35689();

        // These are the unit direction's components along the camera's forward, up and left axes;
        // depth is negative when the motion points behind the view.
        double depth = direction.field_1352 * forward.x() + direction.field_1351 * forward.y()
                + direction.field_1350 * forward.z();
        double along = direction.field_1352 * up.x() + direction.field_1351 * up.y() + direction.field_1350 * up.z();
        double across = direction.field_1352 * left.x() + direction.field_1351 * left.y() + direction.field_1350 * left.z();

        float sign = depth >= 0.0 ? 1.0f : -1.0f;
        double near = 0.12;   // minimum depth, so nearly-broadside motion still projects to a finite point
        double depthClamped = Math.max(near, Math.abs(depth));
        double fov = minecraft.field_1690.method_41808().method_41753();
        // Focal length in pixels from the vertical field of view: fov 70 on a 480-pixel-high
        // screen gives 240 / tan(35°) ≈ 343.
        double focal = (screenHeight / 2.0) / Math.tan(Math.toRadians(fov) / 2.0);

        // Screen y grows downward, so subtracting along puts upward motion above centre.
        // Multiplying by sign mirrors the point when the motion is behind the camera.
        float x = (float) (centreX - (across / depthClamped) * focal * sign);
        float y = (float) (centreY - (along / depthClamped) * focal * sign);

        // Clamp to a margin past the screen edges.
        x = FallMath.clamp(x, -screenWidth, screenWidth * 2.0f);
        // Example: falling straight down while looking level gives depth 0, which is clamped to
        // 0.12, and along -1. So y ≈ centreY + 343/0.12, which this clamps to twice the screen
        // height.
        y = FallMath.clamp(y, -screenHeight, screenHeight * 2.0f);
        return origin(x, y, sign);
    }

    /**
     * Every call overwrites and returns the same array, so callers must read it before calling
     * projectVelocity again.
     */
    private static float[] origin(float x, float y, float sign) {
        ORIGIN[0] = x;
        ORIGIN[1] = y;
        ORIGIN[2] = sign;
        return ORIGIN;
    }

    /** A fractional readout value held on its whole number: the text is rebuilt only when that
     *  changes, so a steady readout doesn't allocate every frame. */
    private static final class RoundedText {
        private long rounded = Long.MIN_VALUE;
        private String text = "";

        String format(double value) {
            // NaN, negative and very large values skip the cache and are formatted on every call.
            if (!(value >= 0.0) || value >= 1e15) return String.format("%.0f", value);
            long r = Math.round(value);
            // Example: 12.4 and then 12.3 both round to 12, so the second call returns the cached
            // text; 12.6 rounds to 13 and rebuilds it.
            if (r != rounded) {
                rounded = r;
                text = String.format("%.0f", value);
            }
            return text;
        }
    }

    /**
     * Each readout line has its own cache; if two lines shared one, it would rebuild on every
     * alternating call.
     */
    private static final RoundedText DESCENT_TEXT = new RoundedText();
    private static final RoundedText HEIGHT_TEXT = new RoundedText();

    public static void drawReadout(class_332 graphics, class_310 minecraft, class_746 player,
                                   FallState state, boolean showSpeed) {
        class_2561 pose = class_2561.method_43471(state.pose().translationKey());
        // Lines start 12 pixels right of and 8 below the screen centre, each 10 pixels under the
        // last. The altitude line moves up when the descent line is hidden.
        int x = graphics.method_51421() / 2 + 12;
        int y = graphics.method_51443() / 2 + 8;
        graphics.method_51439(minecraft.field_1772, pose.method_27661().method_27692(class_124.field_1068), x, y,
                0xFFFFFF, true);
        y += 10;

        if (showSpeed) {
            // Vertical descent rate in blocks per second, not total speed.
            double descentPerSecond = -player.method_18798().field_1351 * 20.0;
            // Velocity is per tick, so -1.5 per tick reads as 30. Climbing shows 0 rather than a
            // negative value.
            class_2561 speed = class_2561.method_43469("rendatro.hud.descent",
                    DESCENT_TEXT.format(Math.max(0.0, descentPerSecond)));
            graphics.method_51439(minecraft.field_1772,
                    speed.method_27661().method_27692(state.canopyDeployed()
                            ? class_124.field_1075 : class_124.field_1080),
                    x, y, 0xFFFFFF, true);
            y += 10;
        }

        if (FPConfig.showAltitudeReadout()) {
            drawAltitude(graphics, minecraft, player, state, x, y);
        }
    }

    /** The altitude line: height above ground, coloured by the altimeter's alarm while armed and
     *  the canopy is closed. At PULL and HARD_DECK a pull prompt is appended. */
    private static void drawAltitude(class_332 graphics, class_310 minecraft, class_746 player,
                                     FallState state, int x, int y) {
        Altimeter altimeter = AltimeterClient.altimeter();
        double height = altimeter.height();
        if (Double.isNaN(height)) return;

        // Alarm colours show only while the altimeter is armed and the canopy is closed; otherwise
        // the default branch picks the plain canopy colour.
        Altimeter.Alarm alarm = altimeter.armed() && !state.canopyDeployed()
                ? altimeter.alarm() : Altimeter.Alarm.CLEAR;
        class_124 colour;
        boolean pull = false;
        switch (alarm) {
            case BREAK_OFF -> colour = class_124.field_1054;
            case PULL -> {
                colour = class_124.field_1061;
                pull = true;
            }
            case HARD_DECK -> {
                // Flash between the two reds.
                colour = (player.field_6012 / 3) % 2 == 0 ? class_124.field_1061 : class_124.field_1079;
                pull = true;
            }
            default -> colour = state.canopyDeployed() ? class_124.field_1075 : class_124.field_1080;
        }

        class_5250 text = class_2561.method_43469("rendatro.hud.altitude",
                HEIGHT_TEXT.format(height)).method_27692(colour);
        if (pull) {
            text.method_27693(" ").method_10852(class_2561.method_43471("rendatro.hud.pull")
                    .method_27695(colour, class_124.field_1067));
        }
        graphics.method_51439(minecraft.field_1772, text, x, y, 0xFFFFFF, true);
    }

    /** The active trick, the running combo count and any named combo, centred above the crosshair. */
    public static void drawTrickReadout(class_332 graphics, class_310 minecraft,
                                        FallState state, float partialTick) {
        Trick trick = state.activeTrick();
        int centreX = graphics.method_51421() / 2;
        int y = graphics.method_51443() / 2 - 28;    // above the crosshair

        if (trick != null) {
            float progress = state.trickProgress();
            // The trick text fades as the trick progresses but never below 15%. Progress 0.5 gives
            // 0.75 (alpha 191); from progress ≈0.92 onward it stays at 38. The alpha is shifted
            // into the colour's top byte.
            int alpha = (int) (FallMath.clamp(1.0 - progress * progress, 0.15, 1.0) * 255);
            drawCentred(graphics, minecraft, class_2561.method_43471(trick.translationKey()),
                    centreX, y, (alpha << 24) | 0xFFE9A0);
        }

        // A secondary line for the running combo count.
        if (state.comboActive()) {
            drawCentred(graphics, minecraft,
                    class_2561.method_43469("rendatro.hud.combo", state.comboCount()),
                    centreX, y - 11, 0xFFFF8844);
        }

        // The combo name sits 26 pixels above the trick line, and the combo count sits 11 pixels
        // above it, between the two.
        drawComboName(graphics, minecraft, state, centreX, y - 26, partialTick);
    }

    /** A completed named combo: drawn enlarged at first, shrinking to its resting scale, and
     *  fading out over the last part of its time. */
    private static void drawComboName(class_332 graphics, class_310 minecraft, FallState state,
                                      int centreX, int y, float partialTick) {
        TrickCombo combo = state.namedCombo();
        float fade = state.namedComboFade(partialTick);
        if (combo == null || fade <= 0f) return;

        class_2561 name = class_2561.method_43471(combo.translationKey());
        int width = minecraft.field_1772.method_27525(name);

        // The scale is 1.6 at fade 1 and falls linearly to 1.15 at fade 0.88, where it stays; fade
        // 0.94 gives 1.375.
        float pop = 1.15f + 0.45f * FallMath.clamp((fade - 0.88f) / 0.12f, 0f, 1f);
        // The name stays opaque until fade drops below 0.25; fade 0.125 gives half alpha, 127.
        int alpha = (int) (FallMath.clamp(fade * 4f, 0f, 1f) * 255);
        // The font draws an alpha below 4 as opaque, so a name that faint is not drawn.
        if (alpha < 4) return;

        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        pose.method_46416(centreX, y, 0);
        pose.method_22905(pop, pop, 1f);
        // The width is measured unscaled but drawn inside the scaled pose, so -width/2 still
        // centres the name on centreX at any pop.
        graphics.method_51439(minecraft.field_1772, name, -width / 2, 0, (alpha << 24) | 0xFFD54A, true);
        pose.method_22909();
    }

    private static void drawCentred(class_332 graphics, class_310 minecraft, class_2561 text,
                                    int centreX, int y, int colour) {
        graphics.method_51439(minecraft.field_1772, text,
                centreX - minecraft.field_1772.method_27525(text) / 2, y, colour, true);
    }

    private static float frac(float value) {
        // Uses floor so that negative inputs also wrap into [0,1).
        return value - (float) Math.floor(value);
    }

    /** Deterministic per-streak scatter in [0,1] without a stateful RNG: the same streak keeps
     *  the same values every frame. */
    private static double hash(int index, int salt) {
        // Integer multiplies wrap on overflow, mixing the bits. The low 24 bits divided by
        // 0xFFFFFF give a value in [0,1], both ends included.
        int h = index * 374761393 + salt * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        h = h ^ (h >>> 16);
        return (h & 0xFFFFFF) / (double) 0xFFFFFF;
    }
}
