/*
 * Part of the host stand-in (not a Minecraft class): single-player as the game runs it. The stand-in loader is
 * started (mixins, then the "main" and "client" entrypoints), renderers are built as on a resource load, and
 * one client and one integrated server run in this JVM, joined through the in-memory connection.
 */
package net.minecraft.server;

import mezz.jei.JeiRuntime;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.client.EntityRenderDispatcherHost;
import net.minecraft.network.MemoryConnection;

public final class IntegratedGame {
    public final class_310 client;
    public final MinecraftServer server;
    /** The local player on the server side, once joined. */
    public class_3222 player;

    private IntegratedGame(class_310 client, MinecraftServer server) {
        this.client = client;
        this.server = server;
    }

    /** A fresh client and server; the loader starts once per JVM. */
    public static IntegratedGame start() {
        class_310 client = new class_310(FabricLoader.getInstance().getGameDir().toFile());
        FabricLoaderImpl.start();
        EntityRenderDispatcherHost.reload();
        MinecraftServer server = new MinecraftServer();
        // The server's open-screen packet: the client builds its own menu from the menu's type, opens the screen
        // registered for it, and gets the server menu's contents.
        class_3222.menuOpened = (p, provider) -> {
            class_1703 menu = p.field_7512;
            MemoryConnection.toClient(p, () -> open(menu, provider.method_5476()));
        };
        return new IntegratedGame(client, server);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void open(class_1703 menu, class_2561 title) {
        class_310 client = class_310.method_1551();
        class_3929.method_17541((class_3917) menu.getType(), client, menu.containerId, title);
        client.field_1724.field_7512.copyFrom(menu);
    }

    /** Joins the local player: the server's JOIN, then the client's; JEI's plugins run as the world is joined. */
    public class_3222 join(String name) {
        player = server.joinLocal(client, name);
        JeiRuntime.onJoinWorld();
        return player;
    }

    /** A right-click with the item in the main hand, as the client sends it to the server. */
    public class_1269 useMainHand() {
        return player.useItem(class_1268.field_5808);
    }

    /** Ticks of game time: each the server's tick, then the client's. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
            client.tick();
        }
    }

    /** Leaves the world: the server's DISCONNECT, then the client's. */
    public void leave() {
        MemoryConnection.disconnect();
        client.field_1724 = null;
        client.field_1687 = null;
    }
}
