/*
 * Checks that the JEI info pages quote the server's tuning values at the time a player joins.
 * Server text applied before the join sets the parachute and flare values. page finds the first
 * info page that shows the item and joins its lines with newlines. After leaving, new server text
 * and a rejoin rebuild the pages. leave drops the server values so they do not reach other tests.
 */
package dev.rendatro.compat.jei;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import java.util.stream.Collectors;

import mezz.jei.JeiRuntime;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RendaTroJeiPluginTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        if (game != null) game.leave();
        FPConfig.forgetServerValues();
    }

    private static String page(class_1792 item) {
        return JeiRuntime.INFO_PAGES.stream().filter(p -> p.stacks().stream().anyMatch(s -> s.method_7909() == item))
                .findFirst().orElseThrow().lines().stream().map(class_2561::getString).collect(Collectors.joining("\n"));
    }

    @Test
    void infoPagesQuoteTheLiveTuning() {
        game = IntegratedGame.start();
        // Applied before the join, so the pages are built from these values.
        FPConfig.applyServerText("[parachute]\nterminalPerSecond = 7.5\ncollapseSpeedPerSecond = 150\n[flares]\nburnTicks = 600\n");
        game.join("Reader");
        String chute = page(FPItems.PARACHUTE.get());
        assertTrue(chute.contains("Opening faster than 150 blocks per second tears it."), chute);
        assertTrue(chute.contains("at about 7.5 blocks per second"), chute);
        assertTrue(chute.contains("repair it with string"), chute);
        assertTrue(page(FPItems.RESERVE_PARACHUTE.get()).contains("150 blocks per second"));
        String flare = page(FPItems.FLARES.get(FlareColor.WHITE).get());
        // burnTicks 600 reads as 30 seconds, at 20 ticks a second.
        assertTrue(flare.contains("burns for 30 seconds"), flare);
        // Exactly three pages exist after the join.
        assertEquals(3, JeiRuntime.INFO_PAGES.size());

        game.leave();
        FPConfig.applyServerText("[parachute]\nterminalPerSecond = 13\n");
        game.join("Reader");
        // A value of 13 is written as "13", with no decimal part.
        assertTrue(page(FPItems.PARACHUTE.get()).contains("at about 13 blocks per second"), "whole speeds read whole");
    }
}
