/*
 * Measures health lost in falls with and without a dive or canopy, and with the fall-damage
 * overhaul in FallTuning switched off. join sets MAX_HEALTH and health to 1000, so a drop can be
 * read as 1000 minus health without the player dying. leave restores the FallTuning saved in join.
 */
package dev.rendatro.server;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallTuning;
import dev.rendatro.registry.FPItems;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FallDamageTest {
    private IntegratedGame game;
    private FallTuning saved;

    @BeforeEach
    void join() {
        game = IntegratedGame.start();
        game.join("Faller");
        game.tick(1);
        saved = FallTuning.get();
        game.player.setAttributeBase(class_5134.MAX_HEALTH, 1000);
        game.player.method_6033(1000f);
    }

    @AfterEach
    void leave() {
        game.leave();
        FallTuning.set(saved);
    }

    /** Falls from the height looking down, diving or not, pulling the parachute key at pullAt blocks; returns health lost. */
    private float drop(int height, boolean dive, int pullAt) {
        game.server.teleport(game.player, 0.5, 64 + height, 0.5);
        // Pitch 90 looks straight down; left shift is held through the fall when diving and
        // released after landing.
        game.client.field_1724.method_36457(90f);
        if (dive) game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(2);
        for (int i = 0; i < 600 && !game.client.field_1724.method_24828(); i++) {
            if (game.client.field_1724.method_23318() < 64 + pullAt) {
                game.client.pressKey(GLFW.GLFW_KEY_R);
                game.client.releaseKey(GLFW.GLFW_KEY_R);
                // Moving the trigger to -1 stops the press from repeating on each later tick while
                // the player is at or above y 63.
                pullAt = -1;
            }
            game.tick(1);
        }
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(5);
        return 1000f - game.player.method_6032();
    }

    @Test
    void diveLandingHurtsMoreThanVanillaAndCanopyLandingNothing() {
        // vanilla: ceil(fall distance ~39 - 3) = 37
        assertTrue(drop(40, true, -1) > 50);
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        // Health is refilled to 1000 after the dive, so the canopy drop is measured from full.
        game.player.method_6033(1000f);
        // the canopy is fully open but still slowing down when the player lands
        assertEquals(0f, drop(100, false, 32));
    }

    @Test
    void withoutTheOverhaulVanillaDamageStands() {
        FallTuning.set(FallTuning.builder().overhaulFallDamage(false).build());
        assertEquals(37f, drop(40, true, -1), 1f);
    }
}
