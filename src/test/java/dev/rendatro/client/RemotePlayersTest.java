/*
 * Checks how other players' fall states appear on this client. A server-only player dropped from
 * 250 gets an engaged client entry with a running animator. Pose packets update that entry, but an
 * echo naming the local player is ignored. After removal the entry lasts at least 250 ticks and is
 * gone 200 later. The second test sets parachutes before the client joins and expects them in its
 * entries.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallPose;
import dev.rendatro.core.Trick;
import dev.rendatro.gear.FallGearStorage;
import dev.rendatro.net.ClientboundPosePacket;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.registry.FPItems;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RemotePlayersTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        game.leave();
    }

    @Test
    void remotePosesReachClientStatesAnimateAndAreEvicted() {
        game = IntegratedGame.start();
        game.join("Observer");
        class_3222 other = game.server.addPlayer("Faller");
        int id = other.method_5628();

        game.server.teleport(other, 0.5, 250, 0.5);
        // peek returns null until a state for the id arrives, so the loop checks both.
        for (int i = 0; i < 40 && (ClientFallStates.peek(id) == null || !ClientFallStates.peek(id).state.engaged()); i++) {
            game.tick(1);
        }
        ClientFallStates.Entry entry = ClientFallStates.peek(id);
        assertTrue(entry.state.engaged());
        game.tick(20);
        assertFalse(entry.animator.idle());

        // The remote packet must set SPREADING, a deployed canopy and BACK_FLIP on the entry. The
        // second packet names the local player and must change nothing.
        FPNetwork.toPlayer(game.player, new ClientboundPosePacket(id, FallPose.SPREADING, true, true, false, Trick.BACK_FLIP, 10));
        FPNetwork.toPlayer(game.player, new ClientboundPosePacket(game.client.field_1724.method_5628(), FallPose.DIVING, true, false, false, null, 0));
        game.tick(1);
        assertEquals(FallPose.SPREADING, entry.state.pose());
        assertTrue(entry.state.canopyDeployed());
        assertEquals(Trick.BACK_FLIP, entry.state.activeTrick());
        assertEquals(FallPose.REGULAR, FreeFallTest.state(game.client.field_1724).pose(), "own echo is ignored");

        game.server.removePlayer(other);
        game.tick(250);
        // assertSame shows the entry object is kept, not rebuilt, 250 ticks after removal. By 450
        // ticks it has been evicted.
        assertSame(entry, ClientFallStates.peek(id), "kept for a few eviction passes");
        game.tick(200);
        assertNull(ClientFallStates.peek(id));
    }

    @Test
    void gearWornBeforeTheClientJoinsIsSeenByIt() {
        game = IntegratedGame.start();
        class_3222 early = game.server.addPlayer("Early");
        class_3222 second = game.server.addPlayer("Second");
        class_3222 bare = game.server.addPlayer("Bare");
        FallGearStorage.setParachute(early, new class_1799(FPItems.RESERVE_PARACHUTE.get()));
        class_1799 worn = new class_1799(FPItems.PARACHUTE.get());
        // method_7974(9) must show as "damage 9/64" in the entry's parachute text below.
        worn.method_7974(9);
        FallGearStorage.setParachute(second, worn);
        // The gear is set and ticked before the client exists, so it can reach the client only
        // through what is sent on join.
        game.tick(3);
        game.join("Late");
        game.tick(5);
        assertEquals("1 rendatro:reserve_parachute", ClientFallStates.peek(early.method_5628()).parachute.toString());
        assertEquals("1 rendatro:parachute (damage 9/64)", ClientFallStates.peek(second.method_5628()).parachute.toString());
        // A player with no gear still gets an entry, whose parachute is empty.
        assertTrue(ClientFallStates.peek(bare.method_5628()).parachute.method_7960());
    }
}
