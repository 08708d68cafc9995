/*
 * Handles the server side of the canopy: tryDeploy opens it, cutAway drops it, and onLanding stows
 * it and wears the pack. Each path reads the player's FallState from ServerFallStates and changes
 * it. Each then sends a canopy event to the player and trackers through notify and broadcasts the
 * new state. Durability changes go through damage, which also resyncs the gear.
 */
package dev.rendatro.parachute;

import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.gear.FallGearApi;
import dev.rendatro.gear.GearSync;
import dev.rendatro.item.ParachuteItem;
import dev.rendatro.net.ClientboundCanopyEventPacket;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.server.ServerFallStates;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * Server-side parachute logic: deploy, cut-away, landing packup, and the
 * tear rules.
 */
public final class ParachuteLogic {

    private ParachuteLogic() {}

    public static void tryDeploy(class_3222 player) {
        FallState state = ServerFallStates.get(player);
        FallTuning tuning = FallTuning.get();

        // If any of these three checks holds, the call does nothing and sends no event.
        if (state.canopyDeployed() || player.method_24828() || player.method_5765()) {
            return;
        }
        class_1799 parachute = FallGearApi.findParachute(player);
        // Usability is checked before speed, so a missing or unusable pack only reports NO_CHUTE
        // and is never torn.
        if (!ParachuteItem.isUsable(parachute)) {
            notify(player, ClientboundCanopyEventPacket.NO_CHUTE);
            return;
        }
        // Opening above the collapse speed tears the pack instead; the state is left unchanged, so
        // no broadcast follows.
        if (state.impactSpeed() > tuning.parachuteCollapseSpeed) {
            tear(player, parachute);
            return;
        }

        state.deployCanopy(tuning);
        notify(player, ClientboundCanopyEventPacket.OPENED);
        ServerFallStates.broadcast(player);
    }

    public static void cutAway(class_3222 player) {
        FallState state = ServerFallStates.get(player);
        if (!state.canopyDeployed()) {
            return;
        }
        state.cutAwayCanopy();
        notify(player, ClientboundCanopyEventPacket.CUT_AWAY);
        ServerFallStates.broadcast(player);
    }

    /**
     * Called when the player lands: the canopy is stowed and, if configured,
     * each landing wears the pack.
     */
    public static void onLanding(class_3222 player) {
        FallState state = ServerFallStates.get(player);
        if (!state.canopyDeployed()) {
            return;
        }
        // Stowing reuses cutAwayCanopy but sends no CUT_AWAY event; the broadcast below carries
        // the change.
        state.cutAwayCanopy();

        FallTuning tuning = FallTuning.get();
        // A zero or negative setting turns landing wear off.
        if (tuning.parachuteDurabilityPerLanding > 0) {
            class_1799 parachute = FallGearApi.findParachute(player);
            if (!parachute.method_7960()) {
                damage(player, parachute, tuning.parachuteDurabilityPerLanding);
            }
        }
        ServerFallStates.broadcast(player);
    }

    /**
     * Passing method_7936 as the amount always drives damage to the clamp: with a limit of 64 and
     * 10 already taken, min(64, 74) gives 64.
     */
    private static void tear(class_3222 player, class_1799 parachute) {
        // a tear uses up all remaining durability, then reports the event
        damage(player, parachute, parachute.method_7936());
        notify(player, ClientboundCanopyEventPacket.TORN);
    }

    private static void damage(class_3222 player, class_1799 stack, int amount) {
        // damage is clamped to the item's maximum
        int newDamage = Math.min(stack.method_7936(), stack.method_7919() + amount);
        stack.method_7974(newDamage);
        FallGearApi.notifyChanged(player, stack);
        GearSync.sync(player);
    }

    private static void notify(class_3222 player, byte event) {
        FPNetwork.toTrackersAndSelf(player,
                new ClientboundCanopyEventPacket(player.method_5628(), event));
    }
}
