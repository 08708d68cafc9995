package dev.rendatro.client;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

/** Sends a payload to the server only if the server accepts its type. */
public final class ClientNetSender {
    private ClientNetSender() {
    }

    public static void send(class_8710 payload) {
        if (ClientPlayNetworking.canSend(payload.method_56479())) {
            ClientPlayNetworking.send(payload);
        }
    }
}
