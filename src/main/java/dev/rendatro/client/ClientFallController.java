/*
 * Drives the local player's freefall at the end of each client tick. onClientTick runs the player
 * step only while a player and level exist and method_1493 is false, then advances animations for
 * all players, then drains the mod's key presses while no screen is open. The player step picks a
 * pose, advances the airborne phase, replaces the velocity with the solver's result while engaged,
 * reads the trick key, updates wind sound and particles, feeds the altimeter and jump log, and
 * syncs the pose to the server. Static fields keep the last pose sent, the heartbeat and eviction
 * counters, and the trick key's previous state. onLoggedOut resets these together with the shared
 * client stores.
 */
package dev.rendatro.client;

import dev.rendatro.FPConfig;
import dev.rendatro.client.screen.LogbookScreen;
import dev.rendatro.client.sound.WindSoundManager;
import dev.rendatro.core.FallPose;
import dev.rendatro.core.FallSolver;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.Motion;
import dev.rendatro.core.PoseProfile;
import dev.rendatro.core.Trick;
import dev.rendatro.core.WindModel;
import dev.rendatro.net.FPNetwork;
import dev.rendatro.net.ServerboundCanopyPacket;
import dev.rendatro.net.ServerboundOpenGearPacket;
import dev.rendatro.net.ServerboundPosePacket;
import dev.rendatro.registry.FPParticles;
import dev.rendatro.registry.FPSounds;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1109;
import net.minecraft.class_1294;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side fall handling for the local player: pose and physics each tick, wind sound and
 * airflow, tricks, the altimeter, the jump log, pose sync to the server, and the mod's keys.
 */
public final class ClientFallController {
    /** Ticks between keepalive pose packets while engaged. */
    private static final int POSE_HEARTBEAT_TICKS = 40; // 2 s

    /**
     * The last pose and engaged flag sent to the server. syncPose compares the current state with
     * these to detect a change.
     */
    private static FallPose lastSentPose = FallPose.REGULAR;
    private static boolean lastSentEngaged = false;
    private static int ticksSincePoseSent = 0;

    /**
     * Starts at 0, so stale entries are evicted on the first player tick and then once every 100
     * player ticks.
     */
    private static int evictCountdown = 0;
    /**
     * The trick key's held state from the previous tick, so that only the moment of pressing
     * starts a trick.
     */
    private static boolean trickKeyWasDown;

    private ClientFallController() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ClientFallController::onClientTick);
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> onLoggedOut());
    }

    private static void onClientTick(final class_310 mc) {
        if (mc.field_1724 != null && mc.field_1687 != null && !mc.method_1493()) {
            onPlayerTick(mc, mc.field_1724);
        }
        // Runs after the player step so animations see this tick's local state. It also runs when
        // the player step is skipped, as long as a level is loaded.
        ClientAnimationDriver.tick(mc);

        if (mc.field_1724 != null && mc.field_1755 == null) {
            // Drain every queued press while no screen is open.
            while (FPKeys.OPEN_GEAR.method_1436()) {
                FPNetwork.toServer(new ServerboundOpenGearPacket());
            }
            while (FPKeys.TOGGLE_SPEED.method_1436()) {
                final boolean on = FPConfig.toggleSpeedReadout();
                mc.field_1705.method_1758(class_2561.method_43471(on ? "rendatro.hud.speed_on" : "rendatro.hud.speed_off"), false);
            }
            while (FPKeys.OPEN_LOGBOOK.method_1436()) {
                mc.method_1507(new LogbookScreen(null));
            }
            while (FPKeys.PARACHUTE.method_1436()) {
                final ClientFallStates.Entry entry = ClientFallStates.get(mc.field_1724.method_5628());
                // The local canopy state is not changed here. It changes only when a canopy event
                // for this player arrives through ClientNetHandler.
                FPNetwork.toServer(new ServerboundCanopyPacket(entry.state.canopyDeployed() ? ServerboundCanopyPacket.CUT_AWAY : ServerboundCanopyPacket.DEPLOY));
            }
        }
    }

    private static void onPlayerTick(final class_310 mc, final class_746 player) {
        final FallTuning tuning = FallTuning.get();
        final ClientFallStates.Entry entry = ClientFallStates.get(player.method_5628());
        // Zeroed on every tick the local player exists.
        entry.absentPasses = 0;
        final FallState state = entry.state;

        // 1. Pose and airborne phase.
        final boolean airborne = canFall(player);
        // When the player cannot fall, the pose is forced back to REGULAR whatever keys are held.
        final FallPose desired = airborne
                ? FallState.selectPose(FPKeys.diveHeld(mc.field_1690), FPKeys.spreadHeld(mc.field_1690))
                : FallPose.REGULAR;
        state.setPose(desired, tuning);
        // setPose runs first, so tickAirborne works with the pose chosen this tick. Its result
        // gates the physics step and trick starts, and updateWind reads the same state.
        final boolean engaged = state.tickAirborne(airborne, player.method_18798().field_1351, player.field_6017, tuning);

        if (engaged) {
            applyPhysics(player, state, tuning);
        } else {
            // Not engaged: forget the last applied motion.
            state.setLastApplied(null);
        }

        // Trick activation: edge of the trick key while engaged (not under canopy).
        final Trick started = pollTrickInput(mc, player, state, engaged);

        // 2. wind effects
        updateWind(player, state, tuning);

        // 3. altimeter and jump log
        AltimeterClient.tick(mc, player, state, tuning);
        JumpLogClient.tick(player, state, airborne);

        // 4. network sync; 5. eviction
        syncPose(state, started);
        // Pre-decrement: after the reset to 100, eviction runs again on the 100th tick that
        // follows.
        if (--evictCountdown <= 0) {
            evictCountdown = 100;
            ClientFallStates.evictStale(player.method_37908());
        }
    }

    /**
     * Each group of checks returns false as soon as one of them holds; the player can fall only
     * after passing all of them.
     */
    private static boolean canFall(final class_746 player) {
        final FallTuning tuning = FallTuning.get();
        if (!tuning.enabled) {
            return false;
        }
        if (player.method_24828() || player.method_5765() || player.method_31549().field_7479) {
            return false;
        }
        if (player.method_6128() || player.method_6101() || player.method_5799() || player.method_5771()) {
            return false;
        }
        if (player.method_7325() || player.method_6113() || player.method_6123()) {
            return false;
        }
        if (player.method_6059(class_1294.field_5906) || player.method_6059(class_1294.field_5902)) {
            return false;
        }
        // Only while descending, unless sneaking or under an open canopy.
        return player.method_18798().field_1351 < 0.0 || player.method_5715()
                || ClientFallStates.get(player.method_5628()).state.canopyDeployed();
    }

    /**
     * The solver gets the current velocity, the motion it produced last tick, the active profile,
     * the look vector, movement input, yaw and the canopy flag. Its result becomes the new
     * velocity.
     */
    private static void applyPhysics(final class_746 player, final FallState state, final FallTuning tuning) {
        final class_243 velocity = player.method_18798();
        final class_243 look = player.method_5720();
        final PoseProfile profile = state.activeProfile(tuning);

        final FallSolver.Input input = new FallSolver.Input(
                new Motion(velocity.field_1352, velocity.field_1351, velocity.field_1350),
                state.lastApplied(),
                profile,
                look.field_1352, look.field_1351, look.field_1350,
                player.field_3913.field_3905, player.field_3913.field_3907,
                player.method_36454(),
                state.canopyDeployed()
        );
        final Motion result = FallSolver.solve(input);
        // Stored so the next tick's solve receives exactly the motion applied now.
        state.setLastApplied(result);
        player.method_18800(result.x(), result.y(), result.z());
    }

    /** Wind intensity from airspeed, with its sound and airflow particles. */
    private static void updateWind(final class_746 player, final FallState state, final FallTuning tuning) {
        // Total speed, vertical part included.
        final double airSpeed = player.method_18798().method_1033();
        final double reference = state.canopyDeployed() ? 0.35 : tuning.profile(state.pose()).windScale;
        // Zero whenever not engaged, yet the sound manager and airflow are still called every tick
        // with that 0.
        final double intensity = state.engaged() ? WindModel.intensity(airSpeed, reference, tuning) : 0.0;
        state.setWindIntensity(intensity);
        WindSoundManager.update(player, intensity, state);
        spawnAirflow(player, intensity, tuning);
    }

    private static void spawnAirflow(final class_746 player, final double intensity, final FallTuning tuning) {
        // A count of 0 or less means no streaks and also no trick wake, since the wake is spawned
        // further down.
        final int count = WindModel.particlesPerTick(intensity, tuning);
        if (count <= 0) {
            return;
        }
        final class_243 velocity = player.method_18798();
        final double speed = velocity.method_1033();
        // Below 0.1 the motion is too small to spawn along, and returning here also avoids
        // dividing by a near-zero speed.
        if (speed < 0.1) {
            return;
        }
        // Unit vector along the motion. For example, velocity (0, -2, 0) at speed 2 gives (0, -1,
        // 0).
        final class_243 dir = velocity.method_1021(1.0 / speed);
        spawnTrickWake(player, speed);
        for (int i = 0; i < count; i++) {
            // Spawn ahead of the player along the motion, drifting back past them.
            final double rx = (player.method_59922().method_43058() - 0.5) * 2.4;
            final double ry = (player.method_59922().method_43058() - 0.5) * 2.4;
            final double rz = (player.method_59922().method_43058() - 0.5) * 2.4;
            final double lead = 1.5 + player.method_59922().method_43058() * 2.5;
            player.method_37908().method_8406(FPParticles.WIND_STREAK.get(),
                    player.method_23317() + dir.field_1352 * lead + rx,
                    player.method_23318() + 1.0 + dir.field_1351 * lead + ry,
                    player.method_23321() + dir.field_1350 * lead + rz,
                    -dir.field_1352 * speed * 0.5, -dir.field_1351 * speed * 0.5, -dir.field_1350 * speed * 0.5);
        }
    }

    /**
     * Rings of streaks around the active trick's rotation axis, shed only while the trick is
     * near the middle of its rotation.
     */
    private static void spawnTrickWake(final class_746 player, final double speed) {
        // No wake without an active trick.
        final Trick trick = ClientFallStates.get(player.method_5628()).state.activeTrick();
        if (trick == null) {
            return;
        }
        final float progress = ClientFallStates.get(player.method_5628()).state.trickProgress();
        // Example: progress 0.5 gives 1.0. The 0.15 cutoff leaves roughly the first and last 5% of
        // the trick without any wake.
        final double wakeStrength = Math.sin(progress * Math.PI); // peaks mid-trick
        if (wakeStrength < 0.15) {
            return;
        }
        final double heading = player.method_36454() * (Math.PI / 180.0);
        // The main ring gets three streaks 120° apart, phased by progress so the ring turns as the
        // trick does.
        spawnWakeRing(player, trick.axis(), progress, heading, wakeStrength, speed, 3);
        if (trick.compound()) {
            // Compound tricks also shed a ring about their second axis.
            spawnWakeRing(player, trick.secondaryAxis(), progress + 0.5, heading, wakeStrength, speed, 2);
        }
    }

    /** One ring of wake around the plane of {@code axis}, swept {@code phase} turns into the spin. */
    private static void spawnWakeRing(final class_746 player, final Trick.Axis axis, final double phase,
                                      final double heading, final double wakeStrength, final double speed, final int count) {
        // The radius grows with wakeStrength, from 0.775 at the 0.15 cutoff to 1.2 mid-trick.
        final double radius = 0.7 + 0.5 * wakeStrength;
        for (int i = 0; i < count; i++) {
            // Streaks are evenly spaced: a count of 3 puts them 120° apart and a count of 2 puts
            // them opposite each other. A phase of 0.25 turns the whole ring a quarter turn.
            final double angle = phase * Math.PI * 2.0 + i * (Math.PI * 2.0 / count);
            final double circle = radius * Math.cos(angle);
            double ox, oy, oz;
            switch (axis) {
                case PITCH -> { // flips tumble about the heading's side axis
                    ox = -Math.sin(heading) * circle;
                    oz = Math.cos(heading) * circle;
                    oy = radius * Math.sin(angle);
                }
                case ROLL -> { // barrels tumble about the heading itself, a vertical disc
                    ox = Math.cos(heading) * circle;
                    oz = Math.sin(heading) * circle;
                    oy = radius * Math.sin(angle);
                }
                default -> { // spins lie flat in the world
                    ox = circle;
                    oz = radius * Math.sin(angle);
                    oy = 0.0;
                }
            }
            // Each particle drifts outward from the player at 0.35 of its offset and downward by a
            // tenth of the player's speed.
            player.method_37908().method_8406(FPParticles.WIND_STREAK.get(),
                    player.method_23317() + ox, player.method_23318() + 1.0 + oy, player.method_23321() + oz,
                    ox * 0.35, oy * 0.35 - speed * 0.1, oz * 0.35);
        }
    }

    private static Trick pollTrickInput(final class_310 mc, final class_746 player, final FallState state,
                                        final boolean engaged) {
        // Rising edge of the trick key.
        final boolean down = FPKeys.trickHeld(mc.field_1690);
        // trickKeyWasDown is updated before any early return. A key held while disengaged or under
        // canopy therefore never fires later; it must be released and pressed again.
        final boolean pressed = down && !trickKeyWasDown;
        trickKeyWasDown = down;
        if (!pressed || !engaged || state.canopyDeployed()) {
            return null;
        }
        final Trick requested = Trick.fromInput(player.field_3913.field_3905, player.field_3913.field_3907);
        // startTrick may refuse and return null. In that case no sound plays and syncPose sees no
        // trick.
        final Trick started = state.startTrick(requested);
        if (started != null) {
            // Swoosh pitch rises with the combo count.
            final float pitch = 0.95f + player.method_59922().method_43057() * 0.12f
                    + Math.min(state.comboCount(), 6) * 0.055f;
            mc.method_1483().method_4873(class_1109.method_4757(FPSounds.TRICK_SWOOSH.get(), pitch, 0.55f));
        }
        return started;
    }

    /** Sends the pose on change or trick start, plus a keepalive every
        {@link #POSE_HEARTBEAT_TICKS} while engaged. Keepalives never carry a trick. */
    private static void syncPose(final FallState state, final Trick started) {
        // Counts every player tick, engaged or not. A send, or the disengaged branch below, resets
        // it.
        ticksSincePoseSent++;
        final boolean changed = state.pose() != lastSentPose || state.engaged() != lastSentEngaged;
        if (started == null) {
            // A trick start skips both checks and always sends. Otherwise an unchanged state waits
            // here until 40 ticks have passed.
            if (!changed && ticksSincePoseSent < POSE_HEARTBEAT_TICKS) {
                return;
            }
            // When the interval is up but the player is not engaged, the counter restarts without
            // sending, so keepalives go out only while engaged. Example: engaged with a steady
            // pose, a packet goes out every 40th tick.
            if (!changed && !state.engaged()) {
                ticksSincePoseSent = 0;
                return;
            }
        }
        lastSentPose = state.pose();
        lastSentEngaged = state.engaged();
        ticksSincePoseSent = 0;
        FPNetwork.toServer(new ServerboundPosePacket(state.pose(), state.engaged(), started));
    }

    /**
     * Clears the shared stores and the sync and trick-key fields. The next session then sends its
     * first pose as soon as it differs from REGULAR and not engaged.
     */
    private static void onLoggedOut() {
        ClientFallStates.clear();
        WindSoundManager.stopAll();
        AltimeterClient.reset();
        JumpLogClient.reset();
        FPConfig.forgetServerValues();
        lastSentPose = FallPose.REGULAR;
        lastSentEngaged = false;
        trickKeyWasDown = false;
    }

}
