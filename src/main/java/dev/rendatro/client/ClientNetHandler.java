/*
 * Applies server packets to client state, and each handler returns early while no level is loaded.
 * Pose packets update ClientFallStates for other players only, so the state the fall controller
 * keeps for the local player is not replaced. Gear packets store the parachute under any entity
 * id. Canopy events play a sound at the entity's position for any player, but change fall state or
 * show messages only when that entity is the local player.
 */
package dev.rendatro.client;

import dev.rendatro.FPConfig;
import dev.rendatro.core.FallTuning;
import dev.rendatro.net.ClientboundCanopyEventPacket;
import dev.rendatro.net.ClientboundGearPacket;
import dev.rendatro.net.ClientboundPosePacket;
import dev.rendatro.registry.FPSounds;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_746;

/**
 * Client receivers for the server's streams: remote poses, synced gear, and canopy events.
 * Each handler no-ops while no level is loaded; poses for the local player are ignored.
 */
public final class ClientNetHandler {
    private ClientNetHandler() {}

    /** Remote-player pose → observer state. */
    public static void onPose(final ClientboundPosePacket packet) {
        final class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        // The local player's own state is not overwritten by the echo.
        final class_746 local = mc.field_1724;
        // Entity ids are compared, so a packet about the local player is dropped even if the state
        // it carries differs from the local state.
        if (local != null && local.method_5628() == packet.entityId) {
            return;
        }
        ClientFallStates.applyRemotePose(packet.entityId, packet.pose, packet.engaged, packet.canopy,
                packet.canopyOpening, packet.trick, packet.trickTicksLeft, FallTuning.get());
    }

    /** Synced parachute gear for any player. */
    public static void onGear(final ClientboundGearPacket packet) {
        final class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        // Unlike the other handlers, this stores gear by id without checking that the entity is
        // loaded or that it is another player. AltimeterClient reads the local player's parachute
        // from this store.
        ClientFallStates.setParachute(packet.entityId, packet.parachute);
    }

    /** Canopy events for any player: sounds for all, state and messages for the local player. */
    public static void onCanopyEvent(final ClientboundCanopyEventPacket packet) {
        final class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) {
            return;
        }
        // Events for entities not loaded on this client are dropped entirely, sounds included.
        final class_1297 entity = mc.field_1687.method_8469(packet.entityId);
        if (entity == null) {
            return;
        }
        final boolean self = entity == mc.field_1724;
        // Unknown event codes fall into the empty default and are ignored.
        switch (packet.event) {
            case ClientboundCanopyEventPacket.OPENED -> { // deployed
                if (self) {
                    // Only the local player's state changes here; other players' canopy state
                    // arrives with their pose packets in onPose.
                    ClientFallStates.get(entity.method_5628()).state.deployCanopy(FallTuning.get());
                }
                playAt(entity, FPSounds.CANOPY_OPEN.get(), 1.0f, 1.0f);
            }
            case ClientboundCanopyEventPacket.TORN -> { // torn
                if (self) {
                    ClientFallStates.get(entity.method_5628()).state.cutAwayCanopy();
                    say(mc, "rendatro.message.canopy_torn");
                }
                playAt(entity, FPSounds.CANOPY_TEAR.get(), 1.0f, 1.0f);
            }
            case ClientboundCanopyEventPacket.CUT_AWAY -> { // cut away with a flap
                if (self) {
                    ClientFallStates.get(entity.method_5628()).state.cutAwayCanopy();
                }
                // Quieter and higher than the other canopy sounds: volume 0.7, pitch 1.3.
                playAt(entity, FPSounds.CANOPY_FLAP.get(), 0.7f, 1.3f);
            }
            case ClientboundCanopyEventPacket.NO_CHUTE -> { // no parachute
                // This event has no sound, and its message also depends on a client setting.
                if (self && FPConfig.showNoChuteMessage()) {
                    say(mc, "rendatro.message.no_chute");
                }
            }
            default -> {}
        }
    }

    private static void playAt(final class_1297 entity, final class_3414 sound, final float volume, final float pitch) {
        // Reads the level again from the client instance, which is safe only because every caller
        // has already checked that a level is loaded.
        class_310.method_1551().field_1687.method_8486(entity.method_23317(), entity.method_23318(), entity.method_23321(),
                sound, class_3419.field_15248, volume, pitch, false);
    }

    private static void say(final class_310 mc, final String translationKey) {
        // Messages are dropped when there is no local player.
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(class_2561.method_43471(translationKey), true);
        }
    }
}
