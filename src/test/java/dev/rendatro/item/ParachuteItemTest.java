/*
 * Checks the parachute item: using it from the main hand wears it and hands back what was worn,
 * and the creative tab, tooltip and repair check follow the registry and config. Each test starts
 * its own IntegratedGame. leave closes it and calls FPConfig.forgetServerValues, so server text
 * applied in one test does not carry into the next.
 */
package dev.rendatro.item;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import dev.rendatro.client.ClientFallStates;
import dev.rendatro.gear.FallGearStorage;
import dev.rendatro.registry.FPItems;
import dev.rendatro.registry.FPTabs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ParachuteItemTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        if (game != null) game.leave();
        FPConfig.forgetServerValues();
    }

    @Test
    void rightClickWearsTheParachuteAndHandsBackThePreviousOne() {
        game = IntegratedGame.start();
        class_3222 player = game.join("Wearer");
        player.method_6122(class_1268.field_5808, new class_1799(FPItems.RESERVE_PARACHUTE.get()));
        game.useMainHand();
        // Using the reserve with nothing worn leaves the hand empty; the PARACHUTE used next must
        // put the reserve back in the hand.
        assertTrue(player.method_5998(class_1268.field_5808).method_7960());
        class_1799 main = new class_1799(FPItems.PARACHUTE.get());
        main.method_7974(5);
        player.method_6122(class_1268.field_5808, main);
        game.useMainHand();

        assertSame(FPItems.RESERVE_PARACHUTE.get(), player.method_5998(class_1268.field_5808).method_7909());
        class_1799 worn = FallGearStorage.getParachute(player);
        assertSame(FPItems.PARACHUTE.get(), worn.method_7909());
        assertEquals(5, worn.method_7919());
        // One tick carries the worn stack to the client, where ClientFallStates.peek for the
        // client player's id shows the same item and a method_7919 of 5.
        game.tick(1);
        class_1799 synced = ClientFallStates.peek(game.client.field_1724.method_5628()).parachute;
        assertSame(FPItems.PARACHUTE.get(), synced.method_7909());
        assertEquals(5, synced.method_7919());
    }

    @Test
    void tabListsTheGearTooltipQuotesLiveTuningAndStringRepairs() {
        game = IntegratedGame.start();
        List<class_1792> shown = FPTabs.MAIN.get().getDisplayItems(new class_1761.class_8128(null, false))
                .stream().map(class_1799::method_7909).toList();
        // The tab must list exactly the two parachutes, then one flare per FlareColor in enum
        // order.
        List<class_1792> expected = new ArrayList<>(List.of(FPItems.PARACHUTE.get(), FPItems.RESERVE_PARACHUTE.get()));
        for (FlareColor colour : FlareColor.values()) expected.add(FPItems.FLARES.get(colour).get());
        assertEquals(expected, shown);

        // The server text values 8 and 150 must appear as given in the tooltip lines.
        FPConfig.applyServerText("[parachute]\nterminalPerSecond = 8\ncollapseSpeedPerSecond = 150\n");
        ParachuteItem item = FPItems.PARACHUTE.get();
        class_1799 stack = new class_1799(item);
        List<class_2561> lines = new ArrayList<>();
        item.method_7851(stack, class_1792.class_9635.EMPTY, lines, class_1836.NORMAL);
        List<String> text = lines.stream().map(class_2561::getString).toList();
        assertTrue(text.contains("Descent under canopy: 8 blocks/s"), text.toString());
        assertTrue(text.contains("Tears if opened faster than 150 blocks/s"), text.toString());

        // method_7878 accepts a class_1802.field_8276 stack for this item but not a red flare.
        assertTrue(item.method_7878(stack, new class_1799(class_1802.field_8276)));
        assertFalse(item.method_7878(stack, new class_1799(FPItems.FLARES.get(FlareColor.RED).get())));
    }
}
