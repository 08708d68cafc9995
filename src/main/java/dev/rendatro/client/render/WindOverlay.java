/*
 * Registers a HUD callback that runs every frame. It rebuilds the wind streak and vignette lists
 * through WindEffectPainter, batches them into one vertex buffer and draws it, then draws the text
 * readouts and the jump log summary. Everything depends on ClientFallStates holding an entry for
 * the local player. Without one, the callback returns before drawing anything, the jump log
 * summary included.
 */
package dev.rendatro.client.render;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.rendatro.FPConfig;
import dev.rendatro.client.ClientFallStates;
import dev.rendatro.client.JumpLogClient;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;
import net.minecraft.class_757;
import net.minecraft.class_9779;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * HUD layer for the wind effect — speed streaks anchored on the projected fall direction and an
 * edge vignette — plus the fall-state readouts and the jump log summary.
 */
public final class WindOverlay {

    /** Reused across frames to avoid per-frame allocation. */
    private static final List<WindEffectPainter.Streak> STREAKS = new ArrayList<>();
    /**
     * These lists are reused and cleared before each rebuild, so nothing from an earlier frame is
     * drawn.
     */
    private static final List<WindEffectPainter.Vignette> VIGNETTE = new ArrayList<>();

    private WindOverlay() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(WindOverlay::render);
    }

    private static void render(class_332 graphics, class_9779 deltaTracker) {
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        // These early returns skip the readouts and JumpLogClient.drawSummary as well as the wind
        // effect.
        if (player == null || minecraft.field_1690.field_1842) return;

        ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
        if (entry == null) return;
        FallState state = entry.state;
        double intensity = state.windIntensity();
        FallTuning tuning = FallTuning.get();
        float partialTick = deltaTracker.method_60637(false);

        // Below this intensity no geometry is built and the render state is left untouched.
        if (intensity > 0.01) {
            int screenWidth = graphics.method_51421();
            int screenHeight = graphics.method_51443();

            STREAKS.clear();
            VIGNETTE.clear();
            WindEffectPainter.buildStreaks(STREAKS, minecraft, player, intensity, partialTick,
                    tuning, screenWidth, screenHeight);
            WindEffectPainter.buildVignette(VIGNETTE, intensity, screenWidth, screenHeight);

            if (!STREAKS.isEmpty() || !VIGNETTE.isEmpty()) {
                RenderSystem.enableBlend();
                RenderSystem.defaultBlendFunc();
                // Blending is on and depth test and depth writes are off only for this batch; they
                // are set back after drawing. None of this happens when both lists are empty.
                RenderSystem.disableDepthTest();
                RenderSystem.depthMask(false);
                RenderSystem.setShader(class_757::method_34540);

                class_287 buffer = class_289.method_1348()
                        .method_60827(class_293.class_5596.field_27382,
                               class_290.field_1576);
                Matrix4f matrix = graphics.method_51448().method_23760().method_23761();

                // Vignettes are added to the buffer first, in black, and the white streaks added
                // after them draw on top.
                for (WindEffectPainter.Vignette v : VIGNETTE) {
                    quad(buffer, matrix, v.ax(), v.ay(), v.bx(), v.by(), v.cx(), v.cy(),
                         v.dx(), v.dy(), 0f, 0f, 0f, v.alphaStart(), v.alphaEnd());
                }
                // Corners go start-minus, start-plus, end-plus, end-minus, so the four vertices
                // run around the quad's outline with the tail alpha on the start edge.
                for (WindEffectPainter.Streak s : STREAKS) {
                    // Faint at the inner end, full alpha at the outer end.
                    quad(buffer, matrix, s.x1() - s.halfWidthX(), s.y1() - s.halfWidthY(),
                         s.x1() + s.halfWidthX(), s.y1() + s.halfWidthY(),
                         s.x2() + s.halfWidthX(), s.y2() + s.halfWidthY(),
                         s.x2() - s.halfWidthX(), s.y2() - s.halfWidthY(),
                         1f, 1f, 1f, s.alphaTail(), s.alphaHead());
                }

                class_9801 mesh = buffer.method_60794();
                if (mesh != null) class_286.method_43433(mesh);

                RenderSystem.depthMask(true);
                RenderSystem.enableDepthTest();
                RenderSystem.disableBlend();
            }
        }

        if (FPConfig.showPoseReadout()) {
            // The pose, descent and altitude lines need an engaged fall, but the trick readout is
            // drawn whenever the pose readout setting is on.
            if (state.engaged()) {
                WindEffectPainter.drawReadout(graphics, minecraft, player, state,
                        FPConfig.showSpeedReadout());
            }
            WindEffectPainter.drawTrickReadout(graphics, minecraft, state, partialTick);
        }

        JumpLogClient.drawSummary(graphics, minecraft, partialTick);
    }

    private static void quad(class_287 buffer, Matrix4f matrix,
                             float ax, float ay, float bx, float by,
                             float cx, float cy, float dx, float dy,
                             float red, float green, float blue, float alphaStart, float alphaEnd) {
        // Corners a and b take alphaStart and c and d take alphaEnd, so alpha shades from the a–b
        // edge to the c–d edge. Callers must list the corners in order around the quad.
        buffer.method_22918(matrix, ax, ay, 0).method_22915(red, green, blue, alphaStart);
        buffer.method_22918(matrix, bx, by, 0).method_22915(red, green, blue, alphaStart);
        buffer.method_22918(matrix, cx, cy, 0).method_22915(red, green, blue, alphaEnd);
        buffer.method_22918(matrix, dx, dy, 0).method_22915(red, green, blue, alphaEnd);
    }
}
