/*
 * Registers client receivers for four clientbound payload types: pose, gear and canopy-event
 * payloads go to ClientNetHandler, while the config payload's toml text goes straight to FPConfig.
 */
package dev.rendatro.client;

import dev.rendatro.FPConfig;
import dev.rendatro.net.ClientboundCanopyEventPacket;
import dev.rendatro.net.ClientboundConfigPacket;
import dev.rendatro.net.ClientboundGearPacket;
import dev.rendatro.net.ClientboundPosePacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class FPNetworkClient {
    private FPNetworkClient() {
    }

    /**
     * Global receivers stay registered across server connections, so this needs to run only once.
     */
    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ClientboundPosePacket.TYPE,
            (packet, context) -> ClientNetHandler.onPose(packet));
        ClientPlayNetworking.registerGlobalReceiver(ClientboundGearPacket.TYPE,
            (packet, context) -> ClientNetHandler.onGear(packet));
        ClientPlayNetworking.registerGlobalReceiver(ClientboundCanopyEventPacket.TYPE,
            (packet, context) -> ClientNetHandler.onCanopyEvent(packet));
        // Only the payload's toml field is passed on; the receiver context is ignored.
        ClientPlayNetworking.registerGlobalReceiver(ClientboundConfigPacket.TYPE,
            (payload, context) -> FPConfig.applyServerText(payload.toml));
    }
}
