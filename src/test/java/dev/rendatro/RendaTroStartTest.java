/*
 * Checks what starting the game with the mod does. Both config files must hold their sections, and
 * each registered item, sound, particle, entity, menu and tab must be the object found under its
 * id. The three serverbound payload types must be registered for play. A remote player who joins
 * must be sent the server config text and a gear packet about itself.
 */
package dev.rendatro;

import static org.junit.jupiter.api.Assertions.*;

import dev.rendatro.item.FlareColor;
import dev.rendatro.net.*;
import dev.rendatro.registry.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.network.MemoryConnection;
import net.minecraft.server.IntegratedGame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RendaTroStartTest {
    private IntegratedGame game;

    @AfterEach
    void leave() {
        if (game != null) game.leave();
    }

    @Test
    void startRegistersContentWritesConfigAndGreetsJoiningPlayers() throws Exception {
        game = IntegratedGame.start();
        Path dir = FabricLoader.getInstance().getConfigDir();
        // The files are checked right after start, before any player has joined.
        assertTrue(Files.readString(dir.resolve("rendatro-server.toml")).contains("[parachute]"));
        assertTrue(Files.readString(dir.resolve("rendatro-client.toml")).contains("[inventoryButton]"));

        assertSame(FPItems.PARACHUTE.get(), class_7923.field_41178.method_10223(RendaTro.id("parachute")));
        assertSame(FPItems.FLARES.get(FlareColor.BLUE).get(), class_7923.field_41178.method_10223(RendaTro.id("flare_blue")));
        assertSame(FPSounds.CANOPY_OPEN.get(), class_7923.field_41172.method_10223(RendaTro.id("canopy_open")));
        assertSame(FPParticles.FLARE_SPARK.get(), class_7923.field_41180.method_10223(RendaTro.id("flare_spark")));
        assertSame(FPEntities.FLARE.get(), class_7923.field_41177.method_10223(RendaTro.id("flare")));
        assertSame(FPMenus.GEAR.get(), class_7923.field_41187.method_10223(RendaTro.id("gear")));
        // The tab is looked up by its id, then its display name and icon item are checked.
        class_1761 tab = class_7923.field_44687.method_10223(RendaTro.id("main"));
        assertEquals("Fall Physics", tab.getDisplayName().getString());
        assertSame(FPItems.PARACHUTE.get(), tab.getIconItem().method_7909());
        // Each serverbound type needs a play C2S registration; its id is the failure message.
        for (class_8710.class_9154<?> type : List.of(ServerboundPosePacket.TYPE, ServerboundCanopyPacket.TYPE,
                ServerboundOpenGearPacket.TYPE)) {
            assertNotNull(PayloadTypeRegistry.playC2S().get(type.id()), type.id().toString());
        }

        // A second server player joins over MemoryConnection, and drainRemote returns what the
        // server sent to it.
        class_3222 other = game.server.addPlayer("Greeted");
        MemoryConnection.joinRemote(game.server, other);
        try {
            List<class_8710> sent = MemoryConnection.drainRemote(other);
            // The config packet must carry exactly FPConfig.serverText(). The gear packet must
            // name the joining player's own entity id with an empty parachute, since none was set.
            assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundConfigPacket c
                    && c.toml.equals(FPConfig.serverText())), sent.toString());
            assertTrue(sent.stream().anyMatch(p -> p instanceof ClientboundGearPacket g
                    && g.entityId == other.method_5628() && g.parachute.method_7960()), sent.toString());
        } finally {
            // This cleanup runs even when an assertion fails, so the added player never outlives
            // the test.
            MemoryConnection.disconnect(other);
            game.server.removePlayer(other);
        }
    }
}
