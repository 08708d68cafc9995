/*
 * Part of the host stand-in (not a Minecraft class): the in-memory connection between the stand-in server
 * and client. Every payload is encoded with its registered codec into a class_2540, queued, and decoded and
 * handed to the other side's receivers when that side drains (server tick / client tick).
 */
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_634;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;

public final class MemoryConnection {
    private static final int MAX_ID = 32767;

    /** A queued packet: the encoded payload, or a vanilla action run on the receiving side. */
    private record Sent(byte[] bytes, Runnable task) {}

    private static final class Link {
        class_3244 handler;
        final Deque<Sent> toClient = new ArrayDeque<>();

        Link(class_3222 player) {
            this.handler = new class_3244(player);
        }
    }

    private static final Map<class_3222, Link> LINKS = new LinkedHashMap<>();
    private static final Deque<Sent> TO_SERVER = new ArrayDeque<>();
    private static MinecraftServer server;
    private static class_3222 localPlayer;
    private static class_634 clientHandler;

    private MemoryConnection() {}

    /** Connects the local client as player: fires the server's JOIN, then the client's JOIN. */
    public static void join(MinecraftServer server, class_3222 player) {
        if (localPlayer != null) disconnect();
        localPlayer = player;
        clientHandler = new class_634();
        joinRemote(server, player);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(clientHandler, MemoryConnection::sendToServer, class_310.method_1551());
    }

    /** Connects a player that has no client here (another player): payloads to it wait in drainRemote. */
    public static void joinRemote(MinecraftServer server, class_3222 player) {
        MemoryConnection.server = server;
        Link link = LINKS.computeIfAbsent(player, Link::new);
        PacketSender sender = payload -> sendToClient(player, payload);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(link.handler, sender, server);
    }

    /** Opens the player's link before JOIN, so what the server sends it meanwhile (as it starts tracking) is queued. */
    public static void open(class_3222 player) {
        LINKS.computeIfAbsent(player, Link::new);
    }

    /** Disconnects the local client: fires the server's DISCONNECT, then the client's; pending packets are dropped. */
    public static void disconnect() {
        if (localPlayer == null) return;
        class_634 handler = clientHandler;
        disconnect(localPlayer);
        localPlayer = null;
        clientHandler = null;
        TO_SERVER.clear();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, class_310.method_1551());
    }

    /** Disconnects one player on the server side. */
    public static void disconnect(class_3222 player) {
        Link link = LINKS.remove(player);
        if (link != null) ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(link.handler, server);
    }

    /** The server replaced a player entity (respawn): the same connection now carries the new one. */
    public static void respawned(class_3222 old, class_3222 player) {
        Link link = LINKS.remove(old);
        if (link == null) return;
        LINKS.put(player, link);
        link.handler = new class_3244(player);
        if (localPlayer == old) localPlayer = player;
    }

    public static boolean isConnected() {
        return localPlayer != null;
    }

    /** The server player the local client plays as, or null. */
    public static class_3222 localPlayer() {
        return localPlayer;
    }

    /** Every connected server player, local first in join order. */
    public static List<class_3222> players() {
        return new ArrayList<>(LINKS.keySet());
    }

    /** Server -> player: encodes now (throws for an unregistered type); queued while the player is connected. */
    public static void sendToClient(class_3222 player, class_8710 payload) {
        byte[] bytes = encode(PayloadTypeRegistry.playS2C(), payload, "S2C");
        Link link = LINKS.get(player);
        if (link != null) link.toClient.add(new Sent(bytes, null));
    }

    /** Client -> server. */
    public static void sendToServer(class_8710 payload) {
        if (localPlayer == null) throw new IllegalStateException("Cannot send packets when not in game!");
        TO_SERVER.add(new Sent(encode(PayloadTypeRegistry.playC2S(), payload, "C2S"), null));
    }

    /** Queues a vanilla packet's effect (e.g. opening a menu screen) to run when the client drains. */
    public static void toClient(class_3222 player, Runnable task) {
        Link link = LINKS.get(player);
        if (link != null && player == localPlayer) link.toClient.add(new Sent(null, task));
    }

    /** Queues a vanilla packet's effect (e.g. a slot click) to run when the server drains. */
    public static void toServer(Runnable task) {
        if (localPlayer != null) TO_SERVER.add(new Sent(null, task));
    }

    /** Server tick: decodes everything the client sent and hands it to ServerPlayNetworking's receivers. */
    public static void drainServer() {
        Sent sent;
        while ((sent = TO_SERVER.poll()) != null) {
            if (sent.task != null) {
                sent.task.run();
                continue;
            }
            class_8710 payload = decode(PayloadTypeRegistry.playC2S(), sent.bytes);
            class_2960 id = payload.method_56479().id();
            @SuppressWarnings("unchecked")
            ServerPlayNetworking.PlayPayloadHandler<class_8710> handler =
                    (ServerPlayNetworking.PlayPayloadHandler<class_8710>) ServerPlayNetworking.getReceiver(id);
            class_3222 player = localPlayer;
            if (handler == null || player == null) continue;
            handler.receive(payload, new ServerPlayNetworking.Context() {
                public class_3222 player() {
                    return player;
                }

                public MinecraftServer server() {
                    return server;
                }

                public PacketSender responseSender() {
                    return p -> sendToClient(player, p);
                }
            });
        }
    }

    /** Client tick: decodes everything sent to the local player and hands it to ClientPlayNetworking's receivers. */
    public static void drainClient() {
        Link link = localPlayer == null ? null : LINKS.get(localPlayer);
        if (link == null) return;
        Sent sent;
        while ((sent = link.toClient.poll()) != null) {
            if (sent.task != null) {
                sent.task.run();
                continue;
            }
            class_8710 payload = decode(PayloadTypeRegistry.playS2C(), sent.bytes);
            class_2960 id = payload.method_56479().id();
            @SuppressWarnings("unchecked")
            ClientPlayNetworking.PlayPayloadHandler<class_8710> handler =
                    (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.getReceiver(id);
            if (handler == null) continue;
            class_310 client = class_310.method_1551();
            handler.receive(payload, new ClientPlayNetworking.Context() {
                public class_310 client() {
                    return client;
                }

                public class_746 player() {
                    return client.field_1724;
                }
            });
        }
    }

    /** Decodes and removes what was sent to a remote player (one with no client here). */
    public static List<class_8710> drainRemote(class_3222 player) {
        List<class_8710> out = new ArrayList<>();
        Link link = LINKS.get(player);
        if (link == null || player == localPlayer) return out;
        Sent sent;
        while ((sent = link.toClient.poll()) != null) {
            if (sent.bytes == null) continue;
            out.add(decode(PayloadTypeRegistry.playS2C(), sent.bytes));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static byte[] encode(PayloadTypeRegistry<class_2540> registry, class_8710 payload, String direction) {
        class_2960 id = payload.method_56479().id();
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) registry.get(id);
        if (codec == null) throw new IllegalArgumentException("Payload " + id + " is not registered for " + direction);
        class_2540 buf = new class_2540();
        buf.method_10788(id.toString(), MAX_ID);
        codec.encode(buf, payload);
        return buf.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static class_8710 decode(PayloadTypeRegistry<class_2540> registry, byte[] bytes) {
        class_2540 buf = new class_2540(bytes);
        class_2960 id = class_2960.parse(buf.method_10800(MAX_ID));
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) registry.get(id);
        if (codec == null) throw new IllegalStateException("Received unknown payload " + id);
        class_8710 payload = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id + " was larger than I expected, found " + buf.readableBytes() + " bytes extra");
        }
        return payload;
    }
}
