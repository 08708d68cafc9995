/*
 * Checks that a parachute worn in a Trinkets or Curios slot is found ahead of the one in
 * FallGearStorage, and that it is the one a fall uses. Each test starts its own IntegratedGame,
 * which leave closes. One test lands under a canopy pulled with R. The other moves stacks between
 * slots and asserts which one FallGearApi.findParachute returns, that notifyChanged writes back to
 * storage, and what the gear menu renders.
 */
package dev.rendatro.gear;

import static org.junit.jupiter.api.Assertions.*;

import dev.emi.trinkets.api.TrinketsApi;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import top.theillusivec4.curios.api.CuriosApi;

class GearProvidersTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        // JUnit makes a new instance for each test, so game is null here only when
        // IntegratedGame.start threw.
        if (game != null) game.leave();
    }

    private static class_1799 stack(class_1792 item) {
        return new class_1799(item);
    }

    @Test
    void aParachuteInATrinketsSlotOpensAndWearsBeforeTheOwnSlot() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Trinketeer");
        HostRecord.clear();
        class_1799 reserve = stack(FPItems.RESERVE_PARACHUTE.get());
        FallGearStorage.setParachute(player, reserve);
        class_1799 worn = stack(FPItems.PARACHUTE.get());
        TrinketsApi.getTrinketComponent(player).orElseThrow().setStack("chest/back", worn);

        game.server.teleport(player, 0.5, MinecraftServer.GROUND_TOP + 90, 0.5);
        game.tick(30);
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        // Ticks until the client player's method_24828 is true, capped at 1200 ticks, then 5 more
        // before the checks.
        for (int i = 0; i < 1200 && !game.client.field_1724.method_24828(); i++) game.tick(1);
        game.tick(5);

        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_open"), HostRecord.SOUNDS.toString());
        // The worn trinket reaching 1 while the reserve stays at 0 shows that the trinket outranks
        // the own slot.
        assertEquals(1, worn.method_7919(), "the trinket parachute took the landing");
        assertEquals(0, reserve.method_7919());
        assertEquals(20f, player.method_6032(), "landed under canopy");
    }

    @Test
    void providersAreAskedByPriorityAndChangesGoBackToTheOwner() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Curious");
        var trinkets = TrinketsApi.getTrinketComponent(player).orElseThrow();
        var curios = CuriosApi.getCuriosInventory(player).orElseThrow();
        class_1799 own = stack(FPItems.RESERVE_PARACHUTE.get());
        class_1799 trinket = stack(FPItems.PARACHUTE.get());
        class_1799 curio = stack(FPItems.PARACHUTE.get());

        assertTrue(FallGearApi.findParachute(player).method_7960());
        FallGearStorage.setParachute(player, own);
        // Flares in chest/back are passed over, so the curio wins; a parachute in belt/belt then
        // outranks the curio, and clearing both falls back to own.
        trinkets.setStack("chest/back", stack(FPItems.FLARES.get(FlareColor.RED).get()));
        curios.setStackInSlot("back", curio);
        assertSame(curio, FallGearApi.findParachute(player));
        trinkets.setStack("belt/belt", trinket);
        assertSame(trinket, FallGearApi.findParachute(player));
        trinkets.setStack("belt/belt", class_1799.field_8037);
        curios.setStackInSlot("back", class_1799.field_8037);
        assertSame(own, FallGearApi.findParachute(player));

        own.method_7974(3);
        FallGearApi.notifyChanged(player, own);
        // invalidate runs before getParachute, so the 3 has to come from what notifyChanged
        // stored.
        FallGearStorage.invalidate(player);
        assertEquals(3, FallGearStorage.getParachute(player).method_7919(), "written back to the NBT");
        assertEquals(2, FallGearApi.providerCount());

        // Storage is emptied and the curio put back, so the menu from GearMenu.provider sees a
        // parachute only in another slot.
        FallGearStorage.setParachute(player, class_1799.field_8037);
        curios.setStackInSlot("back", curio);
        game.tick(20);
        player.method_17355(GearMenu.provider());
        game.tick(1);
        HostRecord.clear();
        game.client.renderFrame(0f);
        assertTrue(String.join(" ", HostRecord.TEXT).contains("Parachute worn in another slot"), HostRecord.TEXT.toString());
    }
}
