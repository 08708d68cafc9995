/* Stand-in for Fabric API's ServerPlayNetworking: server-side payload receivers and sending to a player. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.network.MemoryConnection;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    /** Registers the receiver for a C2S payload type; false when that type already has one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().get(type.id()) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.id() + "\" for C2S play");
        }
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static PlayPayloadHandler<?> getReceiver(class_2960 id) {
        return RECEIVERS.get(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        MemoryConnection.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** Who sent the payload. */
    public interface Context {
        class_3222 player();

        MinecraftServer server();

        PacketSender responseSender();
    }
}
