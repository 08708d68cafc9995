/*
 * Checks the parachute key and canopy event packets. Without a parachute, R gives a message and
 * nothing deploys. Once one is worn, R deploys it with a sound and a second R cuts away. Event 1
 * for the local player tears a deployed canopy with a message, while events for another player
 * only play sounds.
 */
package dev.rendatro.client;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.core.FallState;
import dev.rendatro.net.ClientboundCanopyEventPacket;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.registry.FPItems;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.client.HostRecord;
import net.minecraft.server.IntegratedGame;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ParachuteKeyTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        game.leave();
    }

    private void pressR() {
        game.client.pressKey(GLFW.GLFW_KEY_R);
        game.client.releaseKey(GLFW.GLFW_KEY_R);
        game.tick(2);
    }

    @Test
    void parachuteKeyDeploysAndCutsAwayAndCanopyEventsReachThePlayer() {
        game = IntegratedGame.start();
        game.join("Jumper");
        class_3222 other = game.server.addPlayer("Other");
        class_746 local = FreeFallTest.engage(game, 300);
        FallState state = FreeFallTest.state(local);
        HostRecord.clear();

        pressR();
        assertEquals("No parachute equipped", HostRecord.MESSAGES.get(0));
        assertFalse(state.canopyDeployed());

        game.player.method_6122(class_1268.field_5808, new class_1799(FPItems.PARACHUTE.get()));
        game.useMainHand();
        game.tick(1);
        pressR();
        assertTrue(state.canopyDeployed());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_open"));
        HostRecord.clear();
        pressR();
        assertFalse(state.canopyDeployed());
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_flap"));

        // Deploys directly on the client state so the tear event has a canopy to act on.
        state.deployCanopy(dev.rendatro.core.FallTuning.get());
        // Event byte 1 for the local player must collapse the canopy, post the tear message and
        // play the tear sound.
        FPNetwork.toPlayer(game.player, new ClientboundCanopyEventPacket(local.method_5628(), (byte) 1));
        game.tick(1);
        assertFalse(state.canopyDeployed());
        assertEquals("Your canopy tore - you opened too fast!", HostRecord.MESSAGES.get(HostRecord.MESSAGES.size() - 1));
        assertTrue(HostRecord.SOUNDS.contains("rendatro:canopy_tear"));

        HostRecord.clear();
        // Events 0, 1 and 3 for the other player give exactly one open and one tear sound and no
        // message; event 3 adds no canopy sound.
        for (byte event : new byte[] {0, 1, 3}) {
            FPNetwork.toPlayer(game.player, new ClientboundCanopyEventPacket(other.method_5628(), event));
        }
        game.tick(1);
        assertEquals(java.util.List.of("rendatro:canopy_open", "rendatro:canopy_tear"),
                HostRecord.SOUNDS.stream().filter(s -> s.startsWith("rendatro:canopy")).toList());
        assertTrue(HostRecord.MESSAGES.isEmpty());
        // The other player's entry may not exist; if it does, these events must leave its canopy
        // not deployed.
        ClientFallStates.Entry seen = ClientFallStates.peek(other.method_5628());
        assertTrue(seen == null || !seen.state.canopyDeployed());
    }
}
