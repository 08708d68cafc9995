package dev.rendatro.server;

import dev.rendatro.core.FallSolver;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.gear.FallGearStorage;
import dev.rendatro.gear.GearSync;
import dev.rendatro.net.ClientboundConfigPacket;
import dev.rendatro.net.FPNetwork;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

/**
 * Server-side glue: ticking the state machines, the fall-damage hook, and
 * lifecycle bookkeeping.
 */
public final class ServerEvents {

    private ServerEvents() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                ServerFallStates.tick(player);
                GearSync.watch(player);
            }
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // drop any gear cache from before this connection, then sync
            FallGearStorage.invalidate(player);
            FPNetwork.toPlayer(player, new ClientboundConfigPacket());
            GearSync.sync(player);
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            ServerFallStates.remove(player.method_5667());
            FallGearStorage.forget(player.method_5667());
        });

        // the gear is carried across to the new player entity by hand
        ServerPlayerEvents.COPY_FROM.register((original, copy, alive) -> {
            FallGearStorage.copyOnClone(original, copy);
            ServerFallStates.resetPosition(copy);
        });

        // respawn and dimension change: reset fall tracking and re-send gear
        ServerPlayerEvents.AFTER_RESPAWN.register((original, player, alive) -> {
            ServerFallStates.resetPosition(player);
            GearSync.sync(player);
        });
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.register((player, origin, destination) -> {
            ServerFallStates.resetPosition(player);
            GearSync.sync(player);
        });

        // leaving a bed is a teleport
        EntitySleepEvents.STOP_SLEEPING.register((entity, pos) -> {
            if (entity instanceof class_3222 player) {
                ServerFallStates.resetPosition(player);
            }
        });

        // without keepInventory the pack is dropped on death
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            if (!(entity instanceof class_3222 player)) {
                return;
            }
            class_1799 parachute = FallGearStorage.getParachute(player);
            if (parachute.method_7960()) {
                return;
            }
            if (!player.method_37908().method_8450().method_8355(class_1928.field_19389)) {
                FallGearStorage.setParachute(player, class_1799.field_8037);
                player.method_7329(parachute, true, false);
                GearSync.sync(player);
            }
        });

        EntityTrackingEvents.START_TRACKING.register((trackedEntity, viewer) -> {
            if (trackedEntity instanceof class_3222 subject) {
                ServerFallStates.sendInitial(viewer, subject);
                GearSync.syncTo(viewer, subject);
            }
        });
    }

    /**
     * Replaces the fall distance vanilla uses for damage with one derived
     * from the measured impact speed and the pose at impact.
     */
    public static float modifyFallDistance(class_3222 player, float fallDistance, float multiplier) {
        FallTuning tuning = FallTuning.get();
        if (!tuning.enabled || !tuning.overhaulFallDamage) {
            return fallDistance;
        }
        FallState state = ServerFallStates.get(player);

        double impact = ServerFallStates.impactSpeed(player);
        if (impact <= 0) {
            // no recorded impact: leave vanilla's distance alone
            return fallDistance;
        }
        if (state.impactUnderCanopy()) {
            // landing under canopy deals no fall damage
            state.clearImpact();
            return 0;
        }

        double poseMultiplier = tuning.profile(state.impactPose()).damageScale;
        double damage = FallSolver.impactDamage(impact, poseMultiplier, tuning);
        state.clearImpact();
        if (damage <= 0 || multiplier <= 0) {
            return 0;
        }
        // hand vanilla the exact fall distance that computes to `damage`
        return (float) (damage / multiplier) + safeFallDistance(player);
    }

    /**
     * The player's safe-fall distance, added back so that vanilla's own
     * subtraction of it leaves exactly the computed damage.
     */
    private static float safeFallDistance(class_3222 player) {
        return (float) player.method_45325(class_5134.field_49079);
    }

}
