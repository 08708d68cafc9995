/*
 * Opens the inventory screen in a 427x240 window and renders one frame so its widgets exist, then
 * checks the GearButton among them. The tests cover its docked position and that clicking it opens
 * GearScreen, and how the configured mode and out-of-range offsets change its visibility and
 * placement. They also call the GearButtonLayout.onScreen clamp directly. stop puts the mode and
 * offsets back and closes any open screen.
 */
package dev.rendatro.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import dev.rendatro.registry.FPItems;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_490;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GearButtonTest {
    private IntegratedGame game;

    @BeforeEach
    void start() {
        game = IntegratedGame.start();
        game.join("Buttoner");
    }

    @AfterEach
    void stop() {
        FPConfig.Client c = FPConfig.client();
        c.gearButton.set(FPConfig.GearButtonMode.ALWAYS);
        c.gearButtonX.set(FPConfig.GEAR_BUTTON_X);
        c.gearButtonY.set(FPConfig.GEAR_BUTTON_Y);
        game.client.method_1507(null);
        game.leave();
    }

    private List<GearButton> openInventory() {
        game.client.method_1507(new class_490(game.client.field_1724));
        // The frame lays the screen out before its widgets are read.
        game.client.renderFrame(0f);
        return game.client.field_1755.widgets().stream()
                .filter(GearButton.class::isInstance).map(GearButton.class::cast).toList();
    }

    @Test
    void buttonDockedToThePanelOpensTheGearMenu() {
        GearButton button = openInventory().get(0);
        // 427x240 window: the inventory panel sits at 125,37
        assertEquals(125 + 152, button.method_46426());
        assertEquals(37 + 61, button.method_46427());
        // 286,107 lies inside the button, whose corner is at 277,98.
        assertTrue(game.client.click(286, 107));
        game.tick(2);
        assertInstanceOf(GearScreen.class, game.client.field_1755);
    }

    @Test
    void modeDecidesVisibilityAndOffsetsAreClampedOnScreen() {
        FPConfig.client().gearButton.set(FPConfig.GearButtonMode.WITH_PARACHUTE);
        FPConfig.client().gearButtonX.set(1000);
        FPConfig.client().gearButtonY.set(-1000);
        GearButton button = openInventory().get(0);
        assertFalse(button.field_22764, "hidden without a parachute");
        // Offsets of 1000 and -1000 are pulled back so the button stays in the window: left edge
        // at 427 - SIZE, top at 0.
        assertEquals(427 - GearButtonLayout.SIZE, button.method_46426());
        assertEquals(0, button.method_46427());

        game.player.method_31548().method_5447(20, new class_1799(FPItems.PARACHUTE.get()));
        game.tick(2);
        // The same button object turns visible once a frame runs with a parachute in slot 20.
        game.client.renderFrame(0f);
        assertTrue(button.field_22764, "shown once a parachute is carried");

        FPConfig.client().gearButton.set(FPConfig.GearButtonMode.HIDDEN);
        // HIDDEN adds no button at all, rather than an invisible one.
        assertTrue(openInventory().isEmpty());
    }

    @Test
    void onScreenKeepsTheWholeButtonInsideTheWindow() {
        assertEquals(0, GearButtonLayout.onScreen(-5, 240));
        assertEquals(222, GearButtonLayout.onScreen(222, 240));
        // 222 is the largest result for a 240 window, and 223 is pulled back to it.
        assertEquals(222, GearButtonLayout.onScreen(223, 240));
        // When the window is too small for the button, the result is 0, which keeps the left edge
        // on screen.
        assertEquals(0, GearButtonLayout.onScreen(7, 10));
    }
}
