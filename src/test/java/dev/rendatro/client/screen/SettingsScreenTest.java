/*
 * Opens SettingsScreen and drives its widgets by label. One test checks that toggled and slid
 * values reach FPConfig and the settings file when Done is clicked. The other checks that the
 * position editor moves the gear button by drag and arrow key, clamps it inside the window and
 * saves the offsets. widget finds the first widget whose message starts with the label, and click
 * presses its horizontal middle 10 pixels below its top. stop resets every value the tests change
 * and saves.
 */
package dev.rendatro.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.terraformersmc.modmenu.ModMenu;

import dev.rendatro.FPConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsScreenTest {
    private IntegratedGame game;

    @BeforeEach
    void start() {
        game = IntegratedGame.start();
        game.join("Settler");
    }

    @AfterEach
    void stop() {
        FPConfig.Client c = FPConfig.client();
        c.cameraShake.set(true);
        c.windIntensity.set(1.0);
        c.gearButtonX.set(FPConfig.GEAR_BUTTON_X);
        c.gearButtonY.set(FPConfig.GEAR_BUTTON_Y);
        FPConfig.saveClientSettings();
        game.client.method_1507(null);
        game.leave();
    }

    private class_339 widget(String label) {
        return game.client.field_1755.widgets().stream().filter(w -> w.method_25369().getString().startsWith(label))
                .findFirst().orElseThrow(() -> new AssertionError(label));
    }

    private void click(String label) {
        class_339 w = widget(label);
        // Fails the test if the press is not handled.
        assertTrue(game.client.click(w.method_46426() + w.getWidth() / 2.0, w.method_46427() + 10), label);
    }

    private static String savedFile() throws Exception {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("rendatro-client.toml"));
    }

    @Test
    void togglesAndSlidersAreSavedOnDone() throws Exception {
        // An anonymous class_437 parent lets the test check by identity that Done returns to it.
        class_437 parent = new class_437(null) {};
        game.client.method_1507(ModMenu.getConfigScreen("rendatro", parent));
        assertInstanceOf(SettingsScreen.class, game.client.field_1755);
        click("Camera Shake");
        class_339 slider = widget("Wind Intensity");
        // The click lands 37% along the track, inside a 4 pixel inset on each side, which the
        // label then reports as 75%.
        game.client.click(slider.method_46426() + 4 + 0.37 * (slider.getWidth() - 8), slider.method_46427() + 5);
        assertEquals("Wind Intensity: 75%", widget("Wind Intensity").method_25369().getString());
        click("Done");

        assertSame(parent, game.client.field_1755);
        assertFalse(FPConfig.client().cameraShake.get());
        assertEquals(0.75, FPConfig.client().windIntensity.get(), 1e-9);
        String saved = savedFile();
        // (?s) lets .* cross newlines, so the key may sit anywhere in the file.
        assertTrue(saved.matches("(?s).*cameraShake\\s*=\\s*false.*"), saved);
        assertTrue(saved.matches("(?s).*intensity\\s*=\\s*0\\.75.*"), saved);
    }

    @Test
    void positionEditorDragsNudgesAndClampsTheButton() throws Exception {
        game.client.method_1507(new SettingsScreen(null));
        click("Button Position");
        assertInstanceOf(GearButtonPositionScreen.class, game.client.field_1755);
        // 427x240 window: panel at 125,37, button at the default home 277,98
        assertTrue(game.client.mousePress(280, 100, 0));
        // Dragging from 280,100 to 103,52 moves the button by -177,-48 to 100,50. Against the
        // panel at 125,37 that is -25, 13, and the right arrow then nudges x to -24.
        game.client.drag(103, 52);
        game.client.mouseRelease(103, 52, 0);
        game.client.pressKey(GLFW.GLFW_KEY_RIGHT);
        game.client.releaseKey(GLFW.GLFW_KEY_RIGHT);
        game.client.renderFrame(0f);
        assertTrue(net.minecraft.client.HostRecord.TEXT.contains("-24, 13"), "readout of the new offsets");
        // Pressing the old home no longer hits the button.
        assertFalse(game.client.mousePress(280, 100, 0), "button left its home");

        // 102,51 lies inside the button at its new corner, 100,50.
        game.client.mousePress(102, 51, 0);
        game.client.drag(1000, -50);
        game.client.mouseRelease(1000, -50, 0);
        click("Done");
        assertInstanceOf(SettingsScreen.class, game.client.field_1755);
        // The drag to 1000,-50 clamps the button to x 427 - SIZE and y 0. Stored relative to the
        // panel, these become 427 - SIZE - 125 and -37.
        assertEquals(427 - GearButtonLayout.SIZE - 125, FPConfig.client().gearButtonX.get());
        assertEquals(-37, FPConfig.client().gearButtonY.get());
        assertEquals(427 - GearButtonLayout.SIZE, GearButtonLayout.x(125, 427));
        // 284 is that same offset, 427 - SIZE - 125, as written to the file.
        assertTrue(savedFile().matches("(?s).*x\\s*=\\s*284.*"), savedFile());
    }
}
