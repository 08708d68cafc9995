/*
 * Exercises free fall from the client. state reads a player's client fall state, and engage
 * teleports the player and waits for the fall to engage; the other client tests use both. The test
 * checks the dive pose on client and server and the solver's applied velocity. It also checks two
 * pose heartbeats to a watcher in 80 ticks, how trick presses pick tricks, and how binding a dive
 * key changes the sneak fallback.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallState;
import dev.rendatro.core.Trick;
import dev.rendatro.net.ClientboundPosePacket;
import dev.rendatro.server.ServerFallStates;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.client.HostRecord;
import net.minecraft.network.MemoryConnection;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class FreeFallTest {
    private IntegratedGame game;

    static FallState state(class_746 player) {
        return ClientFallStates.get(player.method_5628()).state;
    }

    /** Teleports the local player to y and ticks until its fall engages on client and server. */
    static class_746 engage(IntegratedGame game, double y) {
        game.server.teleport(game.player, 0.5, y, 0.5);
        class_746 local = game.client.field_1724;
        // Engagement gets up to 40 ticks, and the assertion fails if it never comes. Two more
        // ticks follow before the player is returned.
        for (int i = 0; i < 40 && !state(local).engaged(); i++) game.tick(1);
        assertTrue(state(local).engaged());
        game.tick(2);
        return local;
    }

    @AfterEach
    void leave() {
        // DIVE is unbound again so the X binding set in the test does not turn off the shift
        // fallback for later tests.
        FPKeys.DIVE.setKey(-1);
        class_304.releaseAll();
        game.leave();
    }

    @Test
    void diveSolverHeartbeatTrickAndWind() {
        game = IntegratedGame.start();
        game.join("Diver");
        // The remote watcher exists only to receive the pose packets counted below.
        class_3222 watcher = game.server.addPlayer("Watcher");
        MemoryConnection.joinRemote(game.server, watcher);
        class_746 local = engage(game, 310);
        FallState state = state(local);
        HostRecord.clear();

        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        game.tick(2);
        assertEquals(FallPose.DIVING, state.pose());
        assertEquals(FallPose.DIVING, ServerFallStates.get(game.player).pose());
        // The client's vertical velocity must equal the solver's last applied y, to within 1e-9.
        assertEquals(state.lastApplied().y(), local.method_18798().field_1351, 1e-9);

        // Drained first so only the next 80 ticks count, in which the watcher must get exactly two
        // pose packets for the diver.
        MemoryConnection.drainRemote(watcher);
        game.tick(80);
        long beats = MemoryConnection.drainRemote(watcher).stream()
                .filter(p -> p instanceof ClientboundPosePacket pose && pose.entityId == local.method_5628()).count();
        assertEquals(2, beats);
        assertTrue(-local.method_18798().field_1351 < 2.6, "solver holds the dive below vanilla's speed");

        game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.tick(1);
        // The client starts the trick on the press tick, and the server has it one tick later.
        assertEquals(Trick.HELICOPTER, state.activeTrick());
        game.tick(1);
        assertEquals(Trick.HELICOPTER, ServerFallStates.get(game.player).activeTrick());
        game.tick(1);
        // Holding control starts no second trick. A fresh press after a release gives BLENDER.
        assertEquals(Trick.HELICOPTER, state.activeTrick(), "a held trick key starts nothing more");
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.tick(1);
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.tick(1);
        assertEquals(Trick.BLENDER, state.activeTrick());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:trick_swoosh"));
        assertTrue(HostRecord.SOUNDS.contains("rendatro:wind_mid"));
        assertTrue(HostRecord.PARTICLES.contains("rendatro:wind_streak"));

        // Once X is bound, the still-held shift no longer dives, so the pose drops to REGULAR. X
        // then dives, and space gives SPREADING.
        FPKeys.DIVE.setKey(GLFW.GLFW_KEY_X);
        game.tick(1);
        assertEquals(FallPose.REGULAR, state.pose(), "a bound dive key turns the sneak fallback off");
        game.client.pressKey(GLFW.GLFW_KEY_X);
        game.tick(1);
        assertEquals(FallPose.DIVING, state.pose());
        game.client.releaseKey(GLFW.GLFW_KEY_X);
        game.client.pressKey(GLFW.GLFW_KEY_SPACE);
        game.tick(1);
        assertEquals(FallPose.SPREADING, state.pose());
    }
}
