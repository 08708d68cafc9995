/*
 * Exercises pulling, cutting away and tearing a parachute with the R key, checking the server and
 * client FallState, sounds, messages and the worn pack. join starts the game, joins one player,
 * ticks once, saves FallTuning and clears HostRecord. leave restores the saved tuning, so a
 * FallTuning.set in one test does not leak into the next. wear uses a PARACHUTE from the main hand
 * and returns what FallGearApi.findParachute finds; pull presses and releases R, then ticks twice.
 */
package dev.rendatro.parachute;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.gear.FallGearApi;
import dev.rendatro.registry.FPItems;
import dev.rendatro.server.ServerFallStates;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ParachuteLogicTest {
    private IntegratedGame game;
    private FallTuning saved;

    @BeforeEach
    void join() {
        game = IntegratedGame.start();
        game.join("Jumper");
        game.tick(1);
        saved = FallTuning.get();
        HostRecord.clear();
    }

    @AfterEach
    void leave() {
        game.leave();
        FallTuning.set(saved);
    }

    private class_1799 wear() {
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        game.tick(2);
        return FallGearApi.findParachute(game.player);
    }

    private void pull() {
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
    }

    private FallState server() {
        return ServerFallStates.get(game.player);
    }

    @Test
    void deployedCanopyOpensAndIsPackedAwayOnLandingWearingThePack() {
        class_1799 pack = wear();
        game.server.teleport(game.player, 0.5, 64 + 60, 0.5);
        game.tick(15);
        pull();
        assertTrue(server().canopyDeployed());
        assertTrue(ClientFallStates.get(game.client.field_1724.method_5628()).state.canopyDeployed());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_open"));
        // Ticks until the client player's method_24828 is true, capped at 600 ticks, then 3 more
        // before the checks.
        for (int i = 0; i < 600 && !game.client.field_1724.method_24828(); i++) game.tick(1);
        game.tick(3);
        assertFalse(server().canopyDeployed());
        // A canopy landing packs the canopy away, adds 1 to the pack's method_7919 and leaves
        // method_6032 at 20.
        assertEquals(1, pack.method_7919());
        assertEquals(20f, game.player.method_6032());
    }

    @Test
    void secondPullCutsTheCanopyAway() {
        class_1799 pack = wear();
        game.server.teleport(game.player, 0.5, 64 + 100, 0.5);
        game.tick(10);
        pull();
        // A second pull while the canopy is open cuts it away: the flap sound plays and the pack
        // stays at 0.
        pull();
        assertFalse(server().canopyDeployed());
        assertFalse(ClientFallStates.get(game.client.field_1724.method_5628()).state.canopyDeployed());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_flap"));
        assertEquals(0, pack.method_7919());
    }

    @Test
    void pullAboveCollapseSpeedTearsThePackAndATornOrMissingPackDoesNotOpen() {
        // Nothing is worn yet, so this pull only yields the "No parachute equipped" message,
        // checked as the latest one.
        game.server.teleport(game.player, 0.5, 64 + 100, 0.5);
        game.tick(10);
        pull();
        assertFalse(server().canopyDeployed());
        assertEquals("No parachute equipped", HostRecord.MESSAGES.get(HostRecord.MESSAGES.size() - 1));

        class_1799 pack = wear();
        // With the collapse speed lowered to 0.5, the pull after 10 ticks of falling tears the
        // pack and sets method_7919 to method_7936.
        FallTuning.set(FallTuning.builder().parachuteCollapseSpeed(0.5).build());
        game.server.teleport(game.player, 0.5, 64 + 100, 0.5);
        game.tick(10);
        pull();
        assertFalse(server().canopyDeployed());
        assertEquals(pack.method_7936(), pack.method_7919());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_tear"));
        assertTrue(HostRecord.MESSAGES.contains("Your canopy tore - you opened too fast!"));
        // Cleared so that the open-sound check below sees only this last pull, which a torn pack
        // must not open.
        HostRecord.clear();
        pull();
        assertFalse(server().canopyDeployed());
        assertEquals("No parachute equipped", HostRecord.MESSAGES.get(HostRecord.MESSAGES.size() - 1));
        assertFalse(HostRecord.SOUNDS.contains("rendatro:canopy_open"));
    }
}
