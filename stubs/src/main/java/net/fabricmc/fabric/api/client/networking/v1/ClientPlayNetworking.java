/* Stand-in for Fabric API's ClientPlayNetworking: client-side payload receivers and sending to the server. */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.network.MemoryConnection;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    /** Registers the receiver for an S2C payload type; false when that type already has one. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().get(type.id()) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + type.id() + "\" for S2C play");
        }
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static PlayPayloadHandler<?> getReceiver(class_2960 id) {
        return RECEIVERS.get(id);
    }

    /** True while connected to a server that has a receiver for this payload type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return MemoryConnection.isConnected() && ServerPlayNetworking.getReceiver(type.id()) != null;
    }

    public static void send(class_8710 payload) {
        MemoryConnection.sendToServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** The client the payload arrived at. */
    public interface Context {
        class_310 client();

        class_746 player();
    }
}
