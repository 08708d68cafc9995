/*
 * Checks the HUD text during a dive: the pose, descent and altitude lines, a drawn mesh with
 * vertices, the speed-readout toggle saved to the client config, and trick names and combo count.
 * frame clears the record, renders one frame and joins its text lines with "|".
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import java.nio.file.Files;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_304;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        // The readout is turned back on if the test left it off, because the toggle is also
        // written to the client config file.
        if (!FPConfig.showSpeedReadout()) FPConfig.toggleSpeedReadout();
        FPKeys.TOGGLE_SPEED.setKey(-1);
        class_304.releaseAll();
        game.leave();
    }

    private String frame() {
        HostRecord.clear();
        game.client.renderFrame(0f);
        return String.join("|", HostRecord.TEXT);
    }

    private void trick() {
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.tick(1);
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
    }

    @Test
    void hudShowsWindReadoutsTricksCombosAndTogglesSpeed() throws Exception {
        game = IntegratedGame.start();
        game.join("Viewer");
        FreeFallTest.engage(game, 310);
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(30);
        String hud = frame();
        // With the readout on, the HUD is exactly three lines: pose, descent and altitude.
        assertTrue(hud.matches("Diving\\|Descent: \\d+ blocks/s\\|Altitude: \\d+ blocks"), hud);
        assertTrue(HostRecord.DRAWN.stream().anyMatch(d -> d.startsWith("mesh") && !d.endsWith("vertices=0")), HostRecord.DRAWN.toString());

        FPKeys.TOGGLE_SPEED.setKey(GLFW.GLFW_KEY_K);
        game.client.pressKey(GLFW.GLFW_KEY_K);
        game.tick(1);
        // The toggle reports by chat message and writes showSpeedReadout = false to
        // rendatro-client.toml.
        assertEquals("Speed readout off", HostRecord.MESSAGES.get(HostRecord.MESSAGES.size() - 1));
        assertFalse(frame().contains("Descent"));
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("rendatro-client.toml"));
        assertTrue(file.contains("showSpeedReadout = false"), file);

        // trick() holds control for one tick and releases it, so each call is a separate press.
        trick();
        assertTrue(frame().contains("Helicopter"));
        // The second press comes 29 ticks after the first. That press must show Combo x2 and
        // Windmill! 28 ticks later.
        game.tick(28);
        trick();
        game.tick(28);
        hud = frame();
        assertTrue(hud.contains("Combo x2") && hud.contains("Windmill!"), hud);
    }
}
