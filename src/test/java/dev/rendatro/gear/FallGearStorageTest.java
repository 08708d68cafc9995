/*
 * Checks that a parachute placed in FallGearStorage by using it is stored with the player's saved
 * data. It also checks that the parachute survives a respawn while one game rule is true, and that
 * with the rule false it drops as an item and is gone after respawn. Damage 7 tags the stack so
 * each read can be matched to it.
 */
package dev.rendatro.gear;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.registry.FPItems;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FallGearStorageTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        if (game != null) game.leave();
    }

    @Test
    void gearIsSavedWithThePlayerKeptOnRespawnAndDroppedOnDeath() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Keeper");
        class_3218 level = game.server.method_30002();
        class_1799 chute = new class_1799(FPItems.PARACHUTE.get());
        chute.method_7974(7);
        player.method_6122(class_1268.field_5808, chute);
        // Using the held parachute is what puts it into storage for the reads that follow.
        game.useMainHand();

        assertEquals(7, FallGearStorage.getParachute(loadedFrom(player)).method_7919(), "read back from the saved NBT");

        // With class_1928.field_19389 true, a 1000-point fall hit followed by a respawn keeps the
        // parachute, and the new player also saves it.
        level.method_8450().set(class_1928.field_19389, true);
        player.method_5643(class_1282.fall(), 1000);
        class_3222 back = game.server.respawn(player, false);
        assertEquals(7, FallGearStorage.getParachute(back).method_7919(), "kept across respawn");
        assertEquals(7, FallGearStorage.getParachute(loadedFrom(back)).method_7919(), "and saved with the new player");

        // With the rule false, the stored stack is emptied and an item entity holding the same
        // damage-7 parachute appears in the level. A later respawn leaves the storage empty.
        level.method_8450().set(class_1928.field_19389, false);
        back.method_5643(class_1282.fall(), 1000);
        assertTrue(FallGearStorage.getParachute(back).method_7960());
        assertTrue(level.entities().stream().anyMatch(e -> e instanceof class_1542 item
                && item.method_6983().method_7909() == FPItems.PARACHUTE.get() && item.method_6983().method_7919() == 7));
        assertTrue(FallGearStorage.getParachute(game.server.respawn(back, false)).method_7960());
    }

    private class_3222 loadedFrom(class_3222 player) {
        // Builds a fresh player with a random UUID from the original's saved data. invalidate runs
        // before any read, so getParachute reflects the loaded data.
        class_3222 copy = new class_3222(game.server, game.server.method_30002(), UUID.randomUUID(), "Copy");
        copy.loadData(player.saveData());
        FallGearStorage.invalidate(copy);
        return copy;
    }
}
