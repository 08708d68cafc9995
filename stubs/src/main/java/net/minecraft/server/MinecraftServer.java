/* Stand-in for Minecraft's MinecraftServer (same name in intermediary): flat levels, player list, respawn, dimension */
/* change and tick(); a connected client's local player drives its server player and its level mirrors the server's. */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_638;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.network.MemoryConnection;

public class MinecraftServer {
    /** Blocks at y <= GROUND_TOP are stone; players stand at y = GROUND_TOP + 1. */
    public static final int GROUND_TOP = 63;
    private final Map<String, class_3218> levels = new LinkedHashMap<>();
    private final class_3324 playerList = new class_3324();
    private int tickCount;

    public MinecraftServer() {
        levels.put("overworld", new class_3218(this, "overworld", GROUND_TOP));
        levels.put("the_nether", new class_3218(this, "the_nether", GROUND_TOP));
    }

    public class_3218 method_30002() {
        return levels.get("overworld");
    }

    public class_3218 level(String name) {
        return levels.get(name);
    }

    public class_3324 method_3760() {
        return playerList;
    }

    public int method_3780() {
        return tickCount;
    }

    // ---- world
    public void placeBlock(int x, int y, int z, class_2680 state) {
        method_30002().method_8501(new class_2338(x, y, z), state);
    }

    /** Fills the column at (x, z) from fromY to toY inclusive. */
    public void placeColumn(int x, int z, int fromY, int toY, class_2680 state) {
        for (int y = Math.min(fromY, toY); y <= Math.max(fromY, toY); y++) placeBlock(x, y, z, state);
    }

    // ---- players
    /** A new player standing on the ground at (0.5, GROUND_TOP + 1, 0.5) in the overworld. */
    public class_3222 addPlayer(String name) {
        return addPlayer(name, player -> {});
    }

    /** As addPlayer; connect opens the player's connection before the level adds it (and it starts tracking), as in the game. */
    private class_3222 addPlayer(String name, Consumer<class_3222> connect) {
        class_3218 level = method_30002();
        class_3222 player = new class_3222(this, level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
        player.method_5808(0.5, GROUND_TOP + 1, 0.5, 0, 0);
        player.method_24830(true);
        playerList.method_14571().add(player);
        connect.accept(player);
        level.method_8649(player);
        return player;
    }

    public void removePlayer(class_3222 player) {
        playerList.method_14571().remove(player);
        player.method_37908().removeEntity(player);
        player.client = null;
    }

    /** Moves a player; its client's player is moved too. */
    public void teleport(class_3222 player, double x, double y, double z) {
        player.method_5808(x, y, z, player.method_36454(), player.method_36455());
        player.method_18799(class_243.field_1353);
        player.field_6017 = 0;
        if (player.client != null) {
            player.client.method_5808(x, y, z, player.method_36454(), player.method_36455());
            player.client.method_18799(class_243.field_1353);
            player.client.field_6017 = 0;
        }
    }

    /**
     * Respawn (after death, alive = false) or return from the End (alive = true): a new player entity with the
     * same id and UUID copies from the old one (COPY_FROM), is placed at the spawn, then AFTER_RESPAWN.
     */
    public class_3222 respawn(class_3222 old, boolean alive) {
        class_3218 level = method_30002();
        old.method_37908().removeEntity(old);
        class_3222 player = new class_3222(this, level, old.method_5667(), old.getName());
        player.method_5838(old.method_5628());
        player.client = old.client;
        old.client = null;
        player.method_14203(old, alive);
        MemoryConnection.respawned(old, player);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(old, player, alive);
        int i = playerList.method_14571().indexOf(old);
        if (i >= 0) playerList.method_14571().set(i, player);
        else playerList.method_14571().add(player);
        teleport(player, 0.5, GROUND_TOP + 1, 0.5);
        level.method_8649(player);
        if (player.client != null) player.client.method_6033(player.method_6032());
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(old, player, alive);
        return player;
    }

    /** Moves the player (same entity) to another level at the same x/z, on its ground. */
    public void changeDimension(class_3222 player, class_3218 destination) {
        class_3218 origin = player.method_51469();
        if (origin == destination) return;
        origin.removeEntity(player);
        destination.method_8649(player);
        teleport(player, player.method_23317(), destination.groundTop() + 1, player.method_23321());
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
    }

    // ---- ticking
    /** Client packets (payloads and the local player's movement), START, every level's entities, END, then the clients' mirror. */
    public void tick() {
        tickCount++;
        MemoryConnection.drainServer();
        for (class_3222 p : List.copyOf(playerList.method_14571())) {
            class_746 c = p.client;
            if (c != null) {
                p.method_31548().field_7545 = c.method_31548().field_7545;
                p.acceptClientMove(c.method_23317(), c.method_23318(), c.method_23321(), c.method_36454(), c.method_36455(),
                        c.method_18798(), c.method_24828(), c.method_5715());
            }
        }
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 level : levels.values()) level.tickEntities();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (class_3222 p : playerList.method_14571()) {
            if (p.client != null) mirror(p, p.client);
        }
    }

    // ---- client side
    /** Creates the client level and local player for this server player and puts them into the client. */
    public class_746 connectClient(class_310 mc, class_3222 player) {
        class_638 level = new class_638(player.method_37908().groundTop());
        class_746 local = new class_746(level, player.method_5667(), player.getName());
        local.method_5838(player.method_5628());
        local.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        local.method_24830(player.method_24828());
        level.method_8649(local);
        player.client = local;
        mc.field_1687 = level;
        mc.field_1724 = local;
        mc.field_1713.method_3045(level);
        mirror(player, local);
        return local;
    }

    /** addPlayer (its connection opened first) + connectClient + MemoryConnection.join: the usual single-player start. */
    public class_3222 joinLocal(class_310 mc, String name) {
        class_3222 player = addPlayer(name, MemoryConnection::open);
        connectClient(mc, player);
        MemoryConnection.join(this, player);
        return player;
    }

    /** What the server's entity, block and container updates bring the client: the level's blocks and entities (not the local player), the open menu. */
    private void mirror(class_3222 viewer, class_746 local) {
        class_638 cl = local.clientLevel();
        cl.copyBlocksFrom(viewer.method_37908());
        local.method_6033(viewer.method_6032());
        int selected = local.method_31548().field_7545;
        local.method_31548().method_7377(viewer.method_31548());
        local.method_31548().field_7545 = selected;
        local.method_31549().copyFrom(viewer.method_31549());
        local.field_7512.copyFrom(viewer.field_7512);
        Set<Integer> seen = new HashSet<>();
        for (class_1297 e : viewer.method_37908().entities()) {
            if (e == viewer) continue;
            seen.add(e.method_5628());
            class_1297 copy = cl.method_8469(e.method_5628());
            boolean fresh = copy == null || copy.method_5864() != e.method_5864();
            if (fresh) {
                if (copy != null) copy.method_31472();
                copy = e instanceof class_1657 p ? new class_745(cl, p.method_5667(), p.getName()) : e.method_5864().method_5883(cl);
                if (copy == null) continue;
                copy.method_5838(e.method_5628());
                copy.method_5826(e.method_5667());
                copy.method_5808(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455());
                copy.method_5841().assignValues(e.method_5841().all());
                cl.method_8649(copy);
            } else {
                copy.method_5841().assignValues(e.method_5841().all());
                copy.method_5759(e.method_23317(), e.method_23318(), e.method_23321(), e.method_36454(), e.method_36455(), 3);
            }
            copy.method_18799(e.method_18798());
            copy.method_24830(e.method_24828());
            copy.method_5660(e.method_5715());
            if (e instanceof class_1309 living && copy instanceof class_1309 c) {
                c.field_6283 = living.field_6283;
                c.field_6241 = living.field_6241;
                c.method_6033(living.method_6032());
            }
            if (e instanceof class_1657 p && copy instanceof class_1657 c) c.method_31548().method_7377(p.method_31548());
            if (e instanceof class_1542 item && copy instanceof class_1542 c) c.method_6979(item.method_6983().method_7972());
        }
        for (class_1297 c : cl.entities()) {
            if (c != local && !seen.contains(c.method_5628())) c.method_31472();
        }
    }
}
