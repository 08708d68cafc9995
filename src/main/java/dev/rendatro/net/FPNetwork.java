/*
 * Registers three client-to-server and four server-to-client payload types with their codecs. It
 * also attaches server receivers that call each serverbound payload's handle with the sending
 * player. The send helpers choose the audience: toServer goes through ClientNetSender and toPlayer
 * reaches one player. toTrackersAndSelf reaches every player tracking an entity, plus the entity
 * itself when it is a server player. register must run before any of these payloads is sent or
 * received.
 */
package dev.rendatro.net;

import dev.rendatro.client.ClientNetSender;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

/**
 * Registers Fall Physics' network payloads and routes them.
 */
public final class FPNetwork {
    private FPNetwork() {}

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ServerboundPosePacket.TYPE, ServerboundPosePacket.CODEC);
        PayloadTypeRegistry.playC2S().register(ServerboundCanopyPacket.TYPE, ServerboundCanopyPacket.CODEC);
        PayloadTypeRegistry.playC2S().register(ServerboundOpenGearPacket.TYPE, ServerboundOpenGearPacket.CODEC);

        PayloadTypeRegistry.playS2C().register(ClientboundPosePacket.TYPE, ClientboundPosePacket.CODEC);
        PayloadTypeRegistry.playS2C().register(ClientboundGearPacket.TYPE, ClientboundGearPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(ClientboundCanopyEventPacket.TYPE, ClientboundCanopyEventPacket.CODEC);
        PayloadTypeRegistry.playS2C().register(ClientboundConfigPacket.TYPE, ClientboundConfigPacket.CODEC);

        // Only serverbound types get receivers in this method. Each receiver passes
        // context.player(), so the packet never names its own target.
        ServerPlayNetworking.registerGlobalReceiver(ServerboundPosePacket.TYPE,
                (payload, context) -> payload.handle(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(ServerboundCanopyPacket.TYPE,
                (payload, context) -> payload.handle(context.player()));
        ServerPlayNetworking.registerGlobalReceiver(ServerboundOpenGearPacket.TYPE,
                (payload, context) -> payload.handle(context.player()));
    }

    /** Client -> server. */
    public static void toServer(class_8710 packet) {
        ClientNetSender.send(packet);
    }

    /** Server -> just this player. */
    public static void toPlayer(class_3222 player, class_8710 packet) {
        ServerPlayNetworking.send(player, packet);
    }

    /** Server -> everyone tracking {@code entity} plus the entity itself. */
    public static void toTrackersAndSelf(class_1297 entity, class_8710 packet) {
        // Tracking players are sent to first; the entity itself gets its copy afterwards only when
        // it is a server player.
        for (class_3222 viewer : PlayerLookup.tracking(entity)) {
            ServerPlayNetworking.send(viewer, packet);
        }
        if (entity instanceof class_3222 self) {
            ServerPlayNetworking.send(self, packet);
        }
    }
}
