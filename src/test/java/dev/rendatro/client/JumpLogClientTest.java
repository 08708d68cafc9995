/*
 * Follows one jump with the parachute from 200: 45 ticks of free fall, a pull, then landing.
 * JumpLogClient's book must add the jump only after JumpLog.SETTLE_TICKS, and the logbook file
 * must hold the new totals and jump line. The summary card must show and be gone 200 ticks later.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.JumpLog;
import dev.rendatro.registry.FPItems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_746;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class JumpLogClientTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        game.leave();
    }

    private String frame() {
        HostRecord.clear();
        game.client.renderFrame(0f);
        return String.join("|", HostRecord.TEXT);
    }

    @Test
    void jumpIsRecordedSavedAndSummarisedAfterLanding() throws Exception {
        game = IntegratedGame.start();
        game.join("Logger");
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        // Counted before the jump so the test holds when the book already has jumps.
        int before = JumpLogClient.book().jumps();
        class_746 local = FreeFallTest.engage(game, 200);
        game.tick(45);
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        game.tick(3);
        // Up to 400 ticks to come down; the loop stops at the first tick method_24828 is true.
        for (int i = 0; i < 400 && !local.method_24828(); i++) game.tick(1);
        // One tick short of settling, nothing is written; the next tick writes the jump up.
        game.tick(JumpLog.SETTLE_TICKS - 1);
        assertEquals(before, JumpLogClient.book().jumps(), "written up only after settling");
        game.tick(1);

        JumpLog.Jump jump = JumpLogClient.book().recent().get(0);
        assertEquals(before + 1, jump.number());
        assertTrue(jump.freefallTicks() >= 45 && jump.canopyTicks() > 0 && jump.landedUnderCanopy() && !jump.fatal(), jump.toString());
        // From 200 down to 64 is a drop of 136, allowed within 2 blocks.
        assertEquals(200 - 64, jump.drop(), 2.0);
        Path file = game.client.field_1697.toPath().resolve("rendatro/logbook.txt");
        List<String> lines = Files.readAllLines(file);
        // Line index 1 holds the totals, and the last line is the newest jump, starting with its n
        // and ff fields.
        assertTrue(lines.get(1).startsWith("totals:jumps=" + (before + 1) + ";"), lines.get(1));
        assertTrue(lines.get(lines.size() - 1).startsWith("jump:n=" + (before + 1) + ";ff=" + jump.freefallTicks() + ";"));

        String card = frame();
        // The expected text is built with JumpLogClient.seconds, the same formatting the card
        // uses.
        assertTrue(card.contains("Free fall " + JumpLogClient.seconds(jump.freefallSeconds()) + ", dropped "), card);
        assertTrue(card.contains("Opened at ") && card.contains("Landed at "), card);
        game.tick(200);
        assertFalse(frame().contains("Free fall"));
    }
}
