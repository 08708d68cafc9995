/*
 * Drives the gear screen and GearMenu through the IntegratedGame client and server. It covers
 * opening by key, clicks and shift-clicks between the inventory and the single parachute slot,
 * quick-move placement rules, and the text readout for empty, worn and torn parachutes. leave
 * resets OPEN_GEAR to GLFW_KEY_UNKNOWN, so a key bound in one test does not carry over.
 */
package dev.rendatro.gear;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.client.FPKeys;
import dev.rendatro.client.screen.GearScreen;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import net.minecraft.class_1277;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class GearMenuTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        FPKeys.OPEN_GEAR.setKey(GLFW.GLFW_KEY_UNKNOWN);
        if (game != null) game.leave();
    }

    private static class_1799 parachute() {
        return new class_1799(FPItems.PARACHUTE.get());
    }

    private static class_1799 flares(int count) {
        return new class_1799(FPItems.FLARES.get(FlareColor.RED).get(), count);
    }

    /**
     * Clears the text record, renders one frame and joins the captured text with spaces removed,
     * so checks use space-free strings such as "Noparachute".
     */
    private String readout() {
        HostRecord.clear();
        game.client.renderFrame(0f);
        return String.join("", HostRecord.TEXT).replace(" ", "");
    }

    @Test
    void gearKeyOpensTheRigAndShiftClicksMoveTheParachuteIntoTheSlot() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Rigger");
        class_1799 worn = parachute();
        // Damage 16 is what the readout later shows as Condition:75%.
        worn.method_7974(16);
        player.method_31548().method_5447(0, worn);
        player.method_31548().method_5447(9, new class_1799(FPItems.FLARES.get(FlareColor.BLUE).get(), 4));
        FPKeys.OPEN_GEAR.setKey(GLFW.GLFW_KEY_G);
        game.client.pressKey(GLFW.GLFW_KEY_G);
        game.client.releaseKey(GLFW.GLFW_KEY_G);
        game.tick(2);
        // The key press, release and 2 ticks open GearScreen. Client and server each build their
        // own GearMenu, and the client's slot 0 is backed by class_1277.
        GearScreen screen = assertInstanceOf(GearScreen.class, game.client.field_1755);
        GearMenu menu = assertInstanceOf(GearMenu.class, game.client.field_1724.field_7512);
        assertInstanceOf(GearMenu.class, player.field_7512);
        assertNotSame(player.field_7512, menu, "the client builds its own menu");
        assertInstanceOf(class_1277.class, menu.method_7611(0).field_7871);
        assertTrue(readout().contains("Noparachute"));

        // left and top center a 176 by 166 panel, and the clicks are offsets into it.
        int left = (game.client.getWidth() - 176) / 2;
        int top = (game.client.getHeight() - 166) / 2;
        // The first click picks up the blue flares and the second tries the rig slot. The rig
        // stays empty with 4 flares still on the cursor, and clicking the first spot again puts
        // them back.
        game.client.click(left + 9, top + 85);
        game.client.click(left + 81, top + 31);
        game.tick(1);
        assertTrue(FallGearStorage.getParachute(player).method_7960(), "flares do not fit the rig");
        assertEquals(4, menu.method_34255().method_7947(), "still carried");
        game.client.click(left + 9, top + 85);

        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // A shift-click on hotbar slot 0 moves the worn parachute straight into the rig. Slot 0 is
        // then empty on both server and client, and the readout shows it ready at 75%.
        game.client.click(left + 9, top + 143);
        game.tick(1);
        assertEquals(16, FallGearStorage.getParachute(player).method_7919());
        assertEquals(16, menu.method_7611(0).method_7677().method_7919());
        assertTrue(player.method_31548().method_5438(0).method_7960());
        assertTrue(game.client.field_1724.method_31548().method_5438(0).method_7960());
        String text = readout();
        assertTrue(text.contains("Readytoopen") && text.contains("Condition:75%"), text);

        // A shift-click on the rig sends the parachute to hotbar slot 8 and the screen stays open.
        // Escape then closes it, and the server's open menu reverts to class_1723.
        game.client.click(left + 81, top + 31);
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(1);
        assertSame(FPItems.PARACHUTE.get(), player.method_31548().method_5438(8).method_7909());
        assertTrue(menu.method_7611(0).method_7677().method_7960());
        assertSame(screen, game.client.field_1755);
        game.client.pressKey(GLFW.GLFW_KEY_ESCAPE);
        game.tick(1);
        assertNull(game.client.field_1755);
        assertInstanceOf(class_1723.class, player.field_7512);
    }

    @Test
    void quickMoveAndSlotRules() {
        game = IntegratedGame.start();
        class_3222 player = game.server.addPlayer("Mover");
        class_1661 inv = player.method_31548();
        // Built directly with id 1 for a player added without a client.
        GearMenu menu = new GearMenu(1, inv);
        FallGearStorage.setParachute(player, parachute());
        inv.method_5447(0, new class_1799(FPItems.RESERVE_PARACHUTE.get()));

        // Menu slot 28 is hotbar slot 0 here. With the rig occupied, quick-moving the reserve
        // parachute sends it to inventory slot 9.
        menu.method_7593(28, 0, class_1713.field_7794, player);
        assertSame(FPItems.RESERVE_PARACHUTE.get(), inv.method_5438(9).method_7909(), "occupied rig: hotbar to inventory");
        menu.method_7593(0, 0, class_1713.field_7794, player);
        assertSame(FPItems.PARACHUTE.get(), inv.method_5438(8).method_7909(), "rig empties into the last hotbar slot");
        assertTrue(FallGearStorage.getParachute(player).method_7960());

        // With 3 flares on the cursor, a pickup click on the rig leaves it empty. The cursor is
        // then reset to an empty stack.
        menu.method_34254(flares(3));
        menu.method_7593(0, 0, class_1713.field_7790, player);
        assertTrue(menu.method_7611(0).method_7677().method_7960(), "only parachutes fit");
        menu.method_34254(class_1799.field_8037);

        // Fills every empty slot among the 36 with 16 flares, so a quick move out of the rig finds
        // no room, returns an empty stack and leaves the parachute in place.
        for (int i = 0; i < 36; i++) if (inv.method_5438(i).method_7960()) inv.method_5447(i, flares(16));
        FallGearStorage.setParachute(player, parachute());
        assertTrue(menu.method_7601(player, 0).method_7960(), "nowhere to go: stays");
        assertSame(FPItems.PARACHUTE.get(), FallGearStorage.getParachute(player).method_7909());
        // The menu stays valid for its own player and not for another player on the server.
        assertTrue(menu.method_7597(player));
        assertFalse(menu.method_7597(game.server.addPlayer("Stranger")));
    }

    @Test
    void readoutShowsATornParachute() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Reader");
        class_1799 torn = parachute();
        // Damage set to the stack's maximum reads as "Torn - it will not open" at 0% when the menu
        // is opened through GearMenu.provider().
        torn.method_7974(torn.method_7936());
        FallGearStorage.setParachute(player, torn);
        player.method_17355(GearMenu.provider());
        game.tick(1);
        String text = readout();
        assertTrue(text.contains("Torn-itwillnotopen") && text.contains("Condition:0%"), text);
    }
}
