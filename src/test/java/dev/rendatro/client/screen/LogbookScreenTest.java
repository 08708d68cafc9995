/*
 * Fills the client logbook with two jumps, opens LogbookScreen and checks its rendered text. It
 * then drives the clear button through its confirmation screen, switches the jump summary off and
 * closes the screen. frame joins HostRecord.TEXT with "|", so a label and the value drawn after it
 * appear as "Jumps:|2". The logbook file and the client settings file are read back to confirm
 * both changes were written. leave turns the summary back on and saves.
 */
package dev.rendatro.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.FPConfig;
import dev.rendatro.client.JumpLogClient;
import dev.rendatro.core.JumpLog;
import java.nio.file.Files;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_410;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LogbookScreenTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        FPConfig.client().jumpSummary.set(true);
        FPConfig.saveClientSettings();
        game.leave();
    }

    private String frame() {
        HostRecord.clear();
        game.client.renderFrame(0f);
        return String.join("|", HostRecord.TEXT);
    }

    @Test
    void logbookShowsTotalsBestsRecentAndClearsAfterConfirmation() throws Exception {
        game = IntegratedGame.start();
        game.join("Reader");
        JumpLog.Book book = JumpLogClient.book();
        // Clearing first keeps earlier jumps out of the counts.
        book.clear();
        book.add(new JumpLog.Jump(0, 60, 200, 180, 64, 1.5, 120, 0.5, true, 2, null, 0, 12, 0, false));
        book.add(new JumpLog.Jump(0, 90, 0, 250, 64, 2.5, Double.NaN, 2.5, false, 0, null, 0, 3, 20, true));
        game.client.method_1507(new LogbookScreen(null));
        String page = frame();
        // Totals add up the rows: free fall 3.0 s + 4.5 s = 7.5 s, and the one row marked Fatal
        // gives "(1 fatal)".
        for (String part : new String[] {"Jump Logbook", "Jumps:|2 (1 fatal)", "Tricks:|2", "Free fall:|7.5 s", "Under canopy:|10.0 s",
                "Personal Bests", "Longest free fall:|4.5 s", "Biggest drop:|186 blocks", "Top speed:|50 blocks/s",
                "#2|4.5 s|186|50|-|Fatal", "#1|3.0 s|116|30|120|Unhurt"}) {
            assertTrue(page.contains(part), part + " in " + page);
        }

        // 213,223 hits the clear button, which opens a class_410 confirmation instead of clearing
        // at once.
        game.client.click(213, 223);
        assertInstanceOf(class_410.class, game.client.field_1755);
        assertTrue(frame().contains("Clear the logbook?"));
        // The click at 290,146 backs out and leaves both jumps.
        game.client.click(290, 146);
        assertInstanceOf(LogbookScreen.class, game.client.field_1755);
        assertEquals(2, JumpLogClient.book().jumps());
        game.client.click(213, 223);
        // The click at 133,146 confirms, which empties the book.
        game.client.click(133, 146);
        assertEquals(0, JumpLogClient.book().jumps());
        assertTrue(frame().contains("No jumps recorded yet."));
        // The second line of logbook.txt holds the totals, now zero.
        assertTrue(Files.readAllLines(game.client.field_1697.toPath().resolve("rendatro/logbook.txt")).get(1).startsWith("totals:jumps=0;"));

        // 109,223 toggles the jump summary, and 317,223 then closes the screen.
        game.client.click(109, 223);
        assertFalse(FPConfig.showJumpSummary());
        game.client.click(317, 223);
        assertNull(game.client.field_1755);
        String file = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("rendatro-client.toml"));
        assertTrue(file.contains("showJumpSummary = false"), file);
    }
}
