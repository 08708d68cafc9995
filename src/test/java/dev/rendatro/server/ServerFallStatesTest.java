/*
 * Checks that pose, trick and canopy changes made on the client reach the server's FallState and
 * go out as ClientboundPosePacket to other players, including one who joins mid-fall. join starts
 * the game with the player Sky and adds the remote Watcher; leave disconnects every remote, then
 * closes the game. lastPose drains what a viewer has received and returns the last pose packet
 * about Sky, or null when none came.
 */
package dev.rendatro.server;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallState;
import dev.rendatro.net.ClientboundPosePacket;
import dev.rendatro.registry.FPItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.network.MemoryConnection;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ServerFallStatesTest {
    private IntegratedGame game;
    private class_3222 watcher;
    private final List<class_3222> remotes = new ArrayList<>();

    @BeforeEach
    void join() {
        game = IntegratedGame.start();
        game.join("Sky");
        watcher = watcher("Watcher");
    }

    @AfterEach
    void leave() {
        remotes.forEach(MemoryConnection::disconnect);
        game.leave();
    }

    /** Another player, connected before it enters the level, as a real login does. */
    private class_3222 watcher(String name) {
        class_3222 p = new class_3222(game.server, game.server.method_30002(), UUID.randomUUID(), name);
        p.method_5808(5.5, 64, 5.5, 0, 0);
        p.method_24830(true);
        // Connecting before the list add and the spawn means that packets sent as it enters the
        // level already land in its MemoryConnection.
        MemoryConnection.joinRemote(game.server, p);
        game.server.method_3760().method_14571().add(p);
        game.server.method_30002().method_8649(p);
        remotes.add(p);
        return p;
    }

    private ClientboundPosePacket lastPose(class_3222 viewer) {
        ClientboundPosePacket last = null;
        // Draining empties the queue, so each call sees only the packets since the previous one.
        for (Object o : MemoryConnection.drainRemote(viewer)) {
            if (o instanceof ClientboundPosePacket p && p.entityId == game.player.method_5628()) last = p;
        }
        return last;
    }

    @Test
    void diveAndTrickRequestsReachServerStateTrackersAndNewTrackers() {
        assertNull(lastPose(watcher));
        game.server.teleport(game.player, 0.5, 300, 0.5);
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Thirty ticks from height 300 with left shift held put Sky in an engaged dive.
        game.tick(30);

        FallState state = ServerFallStates.get(game.player);
        assertTrue(state.engaged());
        assertEquals(FallPose.DIVING, state.pose());
        double descent = -game.client.field_1724.method_18798().field_1351;
        // The server's impactSpeed must match the client player's negated field_1351, within 0.1.
        assertEquals(descent, ServerFallStates.impactSpeed(game.player), 0.1);
        ClientboundPosePacket seen = lastPose(watcher);
        assertEquals(FallPose.DIVING, seen.pose);
        assertTrue(seen.engaged);

        game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        // Holding left control for 2 ticks starts a trick, which the watcher's latest packet must
        // carry.
        game.tick(2);
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        assertNotNull(state.activeTrick());
        assertEquals(state.activeTrick(), lastPose(watcher).trick);

        // A watcher joining mid-fall must get Sky's current pose, engaged flag and trick without
        // any further change.
        ClientboundPosePacket initial = lastPose(watcher("Late"));
        assertEquals(FallPose.DIVING, initial.pose);
        assertTrue(initial.engaged);
        assertEquals(state.activeTrick(), initial.trick);
    }

    @Test
    void canopyOpenedOnTheTickOfAPoseChangeStillReachesTrackers() {
        // the pose packet and the canopy request are handled in the same server tick
        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        game.server.teleport(game.player, 0.5, 300, 0.5);
        game.tick(30);
        game.client.pressKey(GLFW.GLFW_KEY_SPACE);
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        game.tick(5);
        assertTrue(ServerFallStates.get(game.player).canopyDeployed());
        // The watcher's last packet must carry both the SPREADING pose from space and the canopy
        // flag.
        ClientboundPosePacket seen = lastPose(watcher);
        assertEquals(FallPose.SPREADING, seen.pose);
        assertTrue(seen.canopy);
    }
}
