/*
 * Drives a started integrated game through a high fall to check the camera effects. At rest the
 * roll is zero and FOV is 70. After 100 ticks with left shift held and field_3907 at 1, the FOV
 * must stretch past 72, the roll must exceed 8 and the camera angles must drift from the player's.
 * With shake and the FOV effect switched off, the FOV returns to 70 and the angles match the
 * player's while the roll stays. Wind intensity is raised to 2.0 for the run, and stop restores
 * every changed setting and input.
 */
package dev.rendatro.client.render;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;

import net.minecraft.class_4184;
import net.minecraft.class_746;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CameraEffectsTest {
    private IntegratedGame game;
    /**
     * Wind intensity read right after joining, so stop can write it back.
     */
    private double windBefore;
    /**
     * Largest drift seen by liveFrames, per frame, summed as absolute differences of method_19330
     * and method_19329 on the camera from method_36454 and method_36455 on the player.
     */
    private float buffet;

    @AfterEach
    void stop() {
        FPConfig.client().cameraShake.set(true);
        FPConfig.client().fovEffect.set(true);
        FPConfig.client().windIntensity.set(windBefore);
        // Saving makes the settings file match the restored values too.
        FPConfig.saveClientSettings();
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Clears the input the dive set, so it does not carry into the next game.
        game.client.field_1724.field_3913.field_3907 = 0;
        game.leave();
    }

    /** The effects smooth over real time: ticks with a frame after each, 50 ms apart; returns the last roll. */
    private float liveFrames(int n) throws InterruptedException {
        String line = null;
        class_4184 camera = game.client.field_1773.method_19418();
        class_746 local = game.client.field_1724;
        // Reset on each call, so each run reports only its own frames.
        buffet = 0f;
        for (int i = 0; i < n; i++) {
            game.tick(1);
            // Sleeping between ticks lets the time-based smoothing advance as it would in live
            // play.
            Thread.sleep(50);
            HostRecord.clear();
            game.client.renderFrame(0.5f);
            // Throws if a frame records no "frame " line.
            line = HostRecord.DRAWN.stream().filter(s -> s.startsWith("frame ")).findFirst().orElseThrow();
            buffet = Math.max(buffet, Math.abs(camera.method_19330() - local.method_36454())
                    + Math.abs(camera.method_19329() - local.method_36455()));
        }
        // The roll is everything after "roll=" to the end of the line, so "frame ... roll=9.5"
        // gives 9.5.
        return Float.parseFloat(line.substring(line.indexOf("roll=") + 5));
    }

    @Test
    void fastDiveStretchesFovBanksIntoStrafeAndShakes() throws InterruptedException {
        game = IntegratedGame.start();
        game.join("Camera");
        windBefore = FPConfig.client().windIntensity.get();
        FPConfig.client().windIntensity.set(2.0);
        FPConfig.saveClientSettings();
        class_746 local = game.client.field_1724;
        class_4184 camera = game.client.field_1773.method_19418();
        game.server.teleport(game.player, 0.5, 318, 0.5);
        assertEquals(0f, liveFrames(2), 0.01f);
        assertEquals(70.0, game.client.field_1773.lastFov(), 0.01);

        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        local.field_3913.field_3907 = 1f;
        // A hundred ticks of dive let speed build before the frames are measured.
        game.tick(100);
        float roll = liveFrames(12);
        assertTrue(game.client.field_1773.lastFov() > 72.0, "fov stretched: " + game.client.field_1773.lastFov());
        assertTrue(roll > 8f, "banked into the strafe: " + roll);
        assertTrue(buffet > 0.01f, "buffet: " + buffet);

        FPConfig.client().cameraShake.set(false);
        FPConfig.client().fovEffect.set(false);
        FPConfig.saveClientSettings();
        // Fourteen frames give the smoothed FOV time to come back to 70 once the effect is off.
        roll = liveFrames(14);
        assertEquals(70.0, game.client.field_1773.lastFov(), 0.01);
        assertEquals(local.method_36454(), camera.method_19330(), 1e-4f);
        assertEquals(local.method_36455(), camera.method_19329(), 1e-4f);
        assertTrue(roll > 8f, "bank stays without shake: " + roll + " y=" + local.method_23318());
    }
}
