/*
 * Dives a parachute wearer from 600 and, frame by frame, records each change of AltimeterClient's
 * alarm. It also counts beep sounds and checks the Altitude HUD line. The alarms must come in the
 * order CLEAR, BREAK_OFF, PULL, HARD_DECK, and " PULL!" must show exactly during PULL and
 * HARD_DECK.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.Altimeter.Alarm;
import dev.rendatro.registry.FPItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class AltimeterClientTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        // Keys are released here so the held shift does not carry into the next test.
        class_304.releaseAll();
        game.leave();
    }

    @Test
    void altimeterCallsBreakOffPullAndHardDeckWithReadout() {
        game = IntegratedGame.start();
        game.join("Wearer");
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        FreeFallTest.engage(game, 600);
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        List<Alarm> calls = new ArrayList<>();
        int beeps = 0;
        // The loop runs until HARD_DECK has been reached with four calls recorded. The y > 64
        // check fails the test instead of looping on if the player gets that low first.
        while (AltimeterClient.altimeter().alarm() != Alarm.HARD_DECK || calls.size() < 4) {
            HostRecord.clear();
            game.tick(1);
            game.client.renderFrame(0f);
            Alarm alarm = AltimeterClient.altimeter().alarm();
            // Only changes are appended, so an alarm that lasts many frames counts once.
            if (calls.isEmpty() || calls.get(calls.size() - 1) != alarm) calls.add(alarm);
            beeps += (int) HostRecord.SOUNDS.stream().filter("rendatro:altimeter_beep"::equals).count();
            String altitude = HostRecord.TEXT.stream().filter(t -> t.startsWith("Altitude")).findFirst().orElseThrow();
            assertEquals(alarm == Alarm.PULL || alarm == Alarm.HARD_DECK, altitude.endsWith(" PULL!"), altitude);
            assertTrue(calls.size() <= 4 && game.client.field_1724.method_23318() > 64, calls.toString());
        }
        assertEquals(List.of(Alarm.CLEAR, Alarm.BREAK_OFF, Alarm.PULL, Alarm.HARD_DECK), calls);
        // At least six altimeter_beep sounds in total over the whole run.
        assertTrue(beeps >= 2 + 4, "break-off chimes and pull beeps: " + beeps);
    }
}
