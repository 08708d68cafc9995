/*
 * Drives one scripted skydive from the host side and prints what the mod produced. main builds the
 * scene: a stone column, a joined player holding the parachute, and a main-hand use. It then moves
 * the player off the column and runs a tick loop that presses and releases keys at fixed ticks or
 * heights. Each second, report samples the client fall state and that frame's HUD text. After
 * landing it prints the recorded messages, distinct sounds, health and the logbook file. height
 * and report share one zero point, the block above GROUND_TOP.
 */
package dev.rendatro.example;

import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.FallState;
import dev.rendatro.registry.FPItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_746;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

/**
 * One jump in the stand-in game: the host's part only (start, keys, ticks, printing); the mod does the rest.
 * A player on a tall column wears a parachute, steps off, dives, tries a trick, opens the canopy and lands.
 */
public final class SkydiveExample {
    /**
     * The column reaches 250 blocks above the zero that height() uses. The player is teleported to
     * COLUMN_TOP + 1, so the first height printed is 250, above both the 150 and 100 thresholds
     * the jump loop watches.
     */
    private static final int COLUMN_TOP = MinecraftServer.GROUND_TOP + 250;

    public static void main(String[] args) throws Exception {
        IntegratedGame game = IntegratedGame.start();
        game.server.placeColumn(0, 0, MinecraftServer.GROUND_TOP + 1, COLUMN_TOP, class_2246.STONE.method_9564());
        game.join("Jumper");
        // The player is placed at the block centre (x and z plus 0.5), one block above the column
        // top.
        game.server.teleport(game.player, 0.5, COLUMN_TOP + 1, 0.5);
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.tick(5);

        System.out.println("Right-click with the parachute: " + game.useMainHand());
        game.tick(5);

        class_746 local = game.client.field_1724;
        System.out.println("Step off the column at height " + height(local));
        // Each tick re-applies an x component of 0.3 and keeps the current y component from
        // method_18798. It stops when method_24828 returns false, and the jump loop below uses the
        // same call to end.
        while (local.method_24828()) {
            local.method_18800(0.3, local.method_18798().field_1351, 0);
            game.tick(1);
        }

        int tick = 0;
        boolean diving = false;
        boolean pulled = false;
        // The loop ends when method_24828 is true again or after 1200 ticks, 60 of the 20-tick
        // seconds that report prints, so a jump that never comes down still ends.
        while (!local.method_24828() && tick < 20 * 60) {
            // Shift is held from tick 30. Control is pressed at 80 and released at 82, so the
            // trick key is down for two ticks.
            if (tick == 30) {
                game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
                diving = true;
            }
            if (tick == 80) {
                game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
            }
            if (tick == 82) {
                game.client.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
            }
            // The dive ends once height falls below 150. The flag keeps the release from being
            // sent again on every later tick.
            if (diving && height(local) < 150) {
                game.client.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
                diving = false;
            }
            // Below 100, R is pressed and released before the next tick step. pulled keeps this to
            // a single pull even while height stays under 100.
            if (!pulled && height(local) < 100) {
                game.client.pressKey(GLFW.GLFW_KEY_R);
                game.client.releaseKey(GLFW.GLFW_KEY_R);
                pulled = true;
            }
            game.tick(1);
            tick++;
            // report runs after every 20th tick, so the t= column counts whole seconds.
            if (tick % 20 == 0) {
                report(game, local, tick);
            }
        }
        // The loop stops at landing, then 40 more ticks run. Passing tick + 40 keeps the final
        // report's time in step with them.
        game.tick(40);
        report(game, local, tick + 40);

        System.out.println("Messages: " + HostRecord.MESSAGES);
        // distinct() keeps each sound id once, in first-played order.
        System.out.println("Sounds: " + HostRecord.SOUNDS.stream().distinct().toList());
        System.out.println("Health after landing: " + game.player.method_6032());
        Path logbook = game.client.field_1697.toPath().resolve("rendatro").resolve("logbook.txt");
        System.out.println("Logbook " + logbook + ":");
        // When no logbook file exists, only the path line is printed.
        if (Files.exists(logbook)) {
            Files.readAllLines(logbook).forEach(line -> System.out.println("  " + line));
        }
        game.leave();
    }

    /**
     * GROUND_TOP + 1 counts as zero, so a y of GROUND_TOP + 251 gives 250.
     */
    private static double height(class_746 player) {
        return player.method_23318() - (MinecraftServer.GROUND_TOP + 1);
    }

    private static void report(IntegratedGame game, class_746 local, int tick) {
        FallState state = ClientFallStates.get(local.method_5628()).state;
        // TEXT is cleared before one frame is rendered, so the printed hud holds only that frame's
        // lines.
        HostRecord.TEXT.clear();
        game.client.renderFrame(0f);
        // packed when not deployed, opening while canopyOpening is true, and open otherwise.
        String canopy = state.canopyDeployed() ? (state.canopyOpening() ? "opening" : "open") : "packed";
        // Descent negates the y component and multiplies it by 20, so -0.5 per tick prints 10.0.
        // t= uses integer division, so tick 45 prints 2.
        System.out.printf("t=%3ds height=%6.1f descent=%5.1f m/s pose=%-9s engaged=%-5s canopy=%-7s hud=%s%n",
                tick / 20, height(local), -local.method_18798().field_1351 * 20, state.pose(), state.engaged(),
                canopy, HostRecord.TEXT);
    }
}
