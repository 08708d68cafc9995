/*
 * Renders the local player in a started game and checks the recorded draw lines, with the option
 * set by method_31043 switched to field_26665 and put back to field_26664 in stop. frame records a
 * whole client frame, while drawPlayer records only the entity dispatcher drawing the player at
 * its own position. at and tagUp parse coordinates out of those lines. The tests cover the dive
 * pose turning the body and arms while the name tag stays put and upright, a worn parachute
 * drawing its pack and then an opened canopy over the head, and a held flare drawn at the right
 * hand and giving off smoke.
 */
package dev.rendatro.client.render;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.client.particle.FlareParticles;
import dev.rendatro.client.particle.WindStreakParticle;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_5498;
import net.minecraft.class_746;
import net.minecraft.client.EntityRenderDispatcherHost;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class PlayerRenderTest {
    private IntegratedGame game;
    private class_746 local;

    @BeforeEach
    void start() {
        game = IntegratedGame.start();
        game.join("Renderer");
        local = game.client.field_1724;
        game.client.field_1690.method_31043(class_5498.field_26665);
    }

    @AfterEach
    void stop() {
        game.client.field_1690.method_31043(class_5498.field_26664);
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        local.field_3913.field_3903 = false;
        game.leave();
    }

    /**
     * Copies the lines because HostRecord.DRAWN is cleared before the next frame.
     */
    private List<String> frame() {
        HostRecord.clear();
        game.client.renderFrame(0.5f);
        return List.copyOf(HostRecord.DRAWN);
    }

    /** The player drawn by the entity dispatcher around its own position, free of camera movement. */
    private List<String> drawPlayer() {
        HostRecord.clear();
        class_4587 stack = new class_4587();
        EntityRenderDispatcherHost.render(local, new class_243(local.method_23317(), local.method_23318(), local.method_23321()), 1f, stack,
                new class_4597.class_4598());
        // The player render must leave the stack at depth 1, so nothing it pushed is left behind.
        assertEquals(1, stack.depth(), "body rotation popped after the player render");
        return List.copyOf(HostRecord.DRAWN);
    }

    /**
     * Parses the first space-separated token after " at " as x,y,z, so "part head at 0.1,1.6,-0.3
     * ..." gives {0.1, 1.6, -0.3}. A missing line fails the test and prints every recorded line.
     */
    private static float[] at(List<String> drawn, String prefix) {
        String line = drawn.stream().filter(s -> s.startsWith(prefix)).findFirst()
                .orElseThrow(() -> new AssertionError(prefix + " not in " + drawn));
        String[] xyz = line.substring(line.indexOf(" at ") + 4).split(" ")[0].split(",");
        return new float[] {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
    }

    private static float[] tagUp(List<String> drawn) {
        String line = drawn.stream().filter(s -> s.startsWith("name_tag ")).findFirst().orElseThrow();
        // Everything after " up " is split on commas, so the up vector has to end the line.
        String[] xyz = line.substring(line.indexOf(" up ") + 4).split(",");
        return new float[] {Float.parseFloat(xyz[0]), Float.parseFloat(xyz[1]), Float.parseFloat(xyz[2])};
    }

    private float armPitch() {
        class_591<?> model = (class_591<?>) EntityRenderDispatcherHost.playerRenderer(false).method_4038();
        // Fails unless both parts share the same field_3654.
        assertEquals(model.field_3401.field_3654, model.field_3486.field_3654, "sleeve follows the arm");
        return model.field_3401.field_3654;
    }

    @Test
    void divePoseTurnsBodyAndLimbsButKeepsNameTagUpright() {
        // Both renderers must use FallPlayerModel, whichever flag selects them.
        assertInstanceOf(FallPlayerModel.class, EntityRenderDispatcherHost.playerRenderer(false).method_4038());
        assertInstanceOf(FallPlayerModel.class, EntityRenderDispatcherHost.playerRenderer(true).method_4038());
        game.server.teleport(game.player, 0.5, 315, 0.5);
        game.tick(3);
        List<String> upright = drawPlayer();
        // Arm pitch before the dive, kept as the baseline.
        float standingArm = armPitch();
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(60);
        List<String> dive = drawPlayer();

        float[] head = at(dive, "part head "), leg = at(dive, "part right_leg ");
        // Head and right leg more than 0.4 apart in z but less than 0.4 apart in height means the
        // body lies close to level.
        assertTrue(Math.abs(head[2] - leg[2]) > 0.4f && head[1] - leg[1] < 0.4f, "body pitched forward: " + dive);
        assertTrue(Math.abs(armPitch() - standingArm) > 0.3f, "arms posed by the dive");
        // The name tag must not move with the dive pose, to within 0.02 on each axis.
        assertArrayEquals(at(upright, "name_tag "), at(dive, "name_tag "), 0.02f);
        assertArrayEquals(new float[] {0, 1, 0}, tagUp(dive), 0.02f);
        assertTrue(dive.stream().noneMatch(s -> s.startsWith("part pack/")), "no pack without a parachute");
        assertTrue(game.client.field_1713.particles().stream().anyMatch(p -> p instanceof WindStreakParticle));
        // A "particles " line ending in vertices=0 drew nothing, so at least one such line must
        // have vertices.
        assertTrue(frame().stream().anyMatch(s -> s.startsWith("particles ") && !s.endsWith("vertices=0")), "streaks drawn");
    }

    @Test
    void wornParachuteDrawsPackThenCanopyAboveTheHead() {
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        // Holding and then using the parachute is how it gets worn before the fall.
        game.useMainHand();
        game.server.teleport(game.player, 0.5, 300, 0.5);
        game.tick(3);
        List<String> packed = frame();
        // Fails unless the pack container is drawn, and while packed no canopy part may appear.
        at(packed, "part pack/container ");
        assertTrue(packed.stream().noneMatch(s -> s.startsWith("part canopy/")), "packed canopy hidden");

        // Pressing and releasing R, then 60 ticks, come before the frame that must show the
        // canopy.
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        game.tick(60);
        List<String> open = frame();
        at(open, "part pack/container ");
        // The canopy shell must sit more than 2 above the head in y.
        assertTrue(at(open, "part canopy/cell/shell ")[1] > at(open, "part head ")[1] + 2f, "canopy overhead: " + open);
    }

    @Test
    void heldFlareIsDrawnInTheRightHandAndBurnsIntoParticles() {
        // field_3903 is held true for two ticks before the flare is handed over, and stop sets it
        // back to false.
        local.field_3913.field_3903 = true;
        game.tick(2);
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.FLARES.get(FlareColor.RED).get()));
        game.useMainHand();
        game.tick(10);
        List<String> drawn = frame();
        float[] item = at(drawn, "item rendatro:flare_red ");
        float[] arm = at(drawn, "part right_arm ");
        // Flare and right arm must line up in x to within 0.15, with the flare drawn lower than
        // the arm.
        assertEquals(arm[0], item[0], 0.15f, "flare at the right hand: " + drawn);
        assertTrue(item[1] < arm[1], "hand below the shoulder");
        assertTrue(game.client.field_1713.particles().stream().anyMatch(p -> p instanceof FlareParticles.SmokeParticle));
        assertTrue(drawn.stream().anyMatch(s -> s.startsWith("particles ") && !s.endsWith("vertices=0")), "smoke drawn");
    }
}
