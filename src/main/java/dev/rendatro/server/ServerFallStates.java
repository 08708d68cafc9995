package dev.rendatro.server;

import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.ImpactMeter;
import dev.rendatro.core.Trick;
import dev.rendatro.gear.GearSync;
import dev.rendatro.net.ClientboundPosePacket;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.parachute.ParachuteLogic;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

/**
 * Owns the server-authoritative {@link FallState} per player, ticks the state
 * machine, and broadcasts pose transitions to everyone who can see the
 * player.
 */
public final class ServerFallStates {

    private static final Map<UUID, FallState> STATES = new ConcurrentHashMap<>();
    private static final Map<UUID, ImpactMeter> METERS = new ConcurrentHashMap<>();
    /** The last broadcast per player with its tick, so the same state goes out at most once per tick. */
    private static final Map<UUID, Sent> LAST_BROADCAST = new ConcurrentHashMap<>();

    private record Sent(int tick, FallPose pose, boolean engaged, boolean canopy, boolean opening, Trick trick) {}

    private ServerFallStates() {}

    /** Get-or-create, never null. */
    public static FallState get(class_1657 player) {
        return STATES.computeIfAbsent(player.method_5667(), id -> new FallState());
    }

    public static void tick(class_3222 player) {
        FallState state = get(player);
        UUID id = player.method_5667();

        boolean airborne = !player.method_24828()
                && !player.method_5799()
                && !player.method_5765()
                && !player.method_31549().field_7479
                && !player.method_6128();
        ImpactMeter meter = METERS.computeIfAbsent(id, uuid -> new ImpactMeter());
        double verticalSpeed = -meter.sample(player.method_23318(), airborne, player.field_6017);

        boolean wasEngaged = state.engaged();

        if (!airborne && state.canopyDeployed()) {
            ParachuteLogic.onLanding(player);
        }

        state.tickAirborne(airborne, verticalSpeed, player.field_6017, FallTuning.get());
        if (!airborne) {
            // any trick ends on touchdown
            state.setTrick(null, 0);
        }

        if (wasEngaged != state.engaged()) {
            broadcast(player);
        }
    }

    /**
     * The recorded impact speed, raised to the meter's reading at the current
     * height when that is larger.
     */
    public static double impactSpeed(class_3222 player) {
        double snapshot = get(player).impactSpeed();
        if (snapshot <= 0) {
            return snapshot;
        }
        ImpactMeter meter = METERS.get(player.method_5667());
        return meter == null ? snapshot : Math.max(snapshot, meter.impactAt(player.method_23318()));
    }

    /** Broadcast the player's own authoritative state to all trackers. */
    public static void broadcast(class_3222 player) {
        FallState state = get(player);
        // one broadcast per tick and state at most; a state changed later in the same tick still goes out
        Sent now = new Sent(player.field_6012, state.pose(), state.engaged(), state.canopyDeployed(),
                state.canopyOpening(), state.activeTrick());
        if (now.equals(LAST_BROADCAST.put(player.method_5667(), now))) {
            return;
        }
        FPNetwork.toTrackersAndSelf(player, new ClientboundPosePacket(player.method_5628(),
                state.pose(), state.engaged(), state.canopyDeployed(),
                state.canopyOpening(),
                state.activeTrick(), state.trickTicksLeft()));
    }

    /** Send one tracked player's current state to a viewer that starts tracking them. */
    public static void sendInitial(class_3222 viewer, class_3222 subject) {
        FallState state = get(subject);
        if (state.pose() == FallPose.REGULAR && !state.engaged()
                && !state.canopyDeployed() && state.activeTrick() == null) {
            // nothing to sync: the client falls back to the same defaults
            return;
        }
        FPNetwork.toPlayer(viewer, new ClientboundPosePacket(subject.method_5628(),
                state.pose(), state.engaged(), state.canopyDeployed(),
                state.canopyOpening(),
                state.activeTrick(), state.trickTicksLeft()));
    }

    public static void remove(UUID id) {
        STATES.remove(id);
        METERS.remove(id);
        LAST_BROADCAST.remove(id);
        GearSync.forget(id);
    }

    /**
     * The player was moved discontinuously: drop the impact meter and reset
     * the fall state so the jump is not measured as a fall.
     */
    public static void resetPosition(class_1657 player) {
        METERS.remove(player.method_5667());
        get(player).reset();
    }
}
