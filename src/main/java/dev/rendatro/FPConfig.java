/*
 * Declares two configuration specs, one for world-affecting values that a server can replace and
 * one for client presentation, and turns their values into a single FallTuning snapshot. The
 * static initialiser builds both specs once. load then reads both files from the Fabric config
 * directory. Every path that changes server values or saves client settings (load,
 * applyServerText, forgetServerValues, saveClientSettings) ends in rebuild, which reads the
 * current values, converts per-second speeds to per-tick by dividing by 20, and installs the
 * result with FallTuning.set. The usingRemote flag is the only shared state and tells
 * forgetServerValues whether the on-disk server file must be read again. HUD flags and the gear
 * button never enter the tuning and are read straight from the client spec.
 */
package dev.rendatro;

import dev.rendatro.config.ConfigSpec;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.PoseProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Configuration for the whole mod.
 * <p>
 * Two files are written under {@code config/}:
 * {@code rendatro-server.toml} holds the values that change how falling
 * works - the three poses, the parachute, fall damage, the engagement rules,
 * flares. Its text can be replaced by values received from a server.
 * {@code rendatro-client.toml} holds presentation only: wind effect, HUD,
 * altimeter, the inventory button.
 * <p>
 * Speeds are exposed in blocks per second rather than blocks per tick, and are
 * converted to ticks when the tuning is rebuilt.
 */
public final class FPConfig {

    /**
     * How the gear button in the inventory screen decides whether to show.
     */
    public enum GearButtonMode {
        /** Always shown. */
        ALWAYS,
        /** Shown only while you carry or wear a parachute. */
        WITH_PARACHUTE,
        /** Never. The rig opens from its key binding. */
        HIDDEN
    }

    /**
     * Holds the world-affecting values. Its current text is what serverText sends out, and
     * applyServerText overwrites it, so while connected a client's copy is replaced wholesale.
     */
    public static final ConfigSpec SPEC;
    /**
     * Loaded from and saved to its own file and never touched by server text, so the two specs
     * share no state.
     */
    public static final ConfigSpec CLIENT_SPEC;

    /**
     * COMMON is private and has no accessor, so its values are read only inside rebuild and reach
     * the rest of the mod solely through FallTuning.
     */
    private static final Common COMMON;
    /**
     * Live value handles for CLIENT_SPEC, handed out by client(). Edits to the values that feed
     * the tuning reach FallTuning only when rebuild runs.
     */
    private static final Client CLIENT;

    /**
     * Both file names are resolved against the config directory at every use rather than cached as
     * paths.
     */
    private static final String SERVER_FILE = "rendatro-server.toml";
    private static final String CLIENT_FILE = "rendatro-client.toml";

    /**
     * True while the server values came from a connected server rather than
     * from the file on disk.
     */
    private static boolean usingRemote;

    /**
     * Default position of the gear button, in GUI pixels from the top-left
     * corner of the inventory panel.
     */
    public static final int GEAR_BUTTON_X = 152;
    /**
     * Default for the y entry below. Both defaults are compile-time constants, so they are already
     * set when the static initialiser runs.
     */
    public static final int GEAR_BUTTON_Y = 61;
    /** Bound on either coordinate of the gear button. */
    public static final int GEAR_BUTTON_RANGE = 1000;

    static {
        // Each builder goes to a section class whose constructor defines every entry, and build is
        // called only afterwards, so the built spec holds all of them.
        ConfigSpec.Builder common = ConfigSpec.builder();
        COMMON = new Common(common);
        SPEC = common.build();

        ConfigSpec.Builder client = ConfigSpec.builder();
        CLIENT = new Client(client);
        CLIENT_SPEC = client.build();
    }

    /**
     * No instances; all state is static.
     */
    private FPConfig() {
    }

    /** Server-synchronised values. */
    public static final class Common {
        /**
         * Passed to FallTuning.enabled. The other server values are still converted and stored
         * when it is off.
         */
        final ConfigSpec.BooleanValue enabled;

        // --- poses ---
        final ConfigSpec.DoubleValue regularTerminal;
        final ConfigSpec.DoubleValue spreadingTerminal;
        final ConfigSpec.DoubleValue divingTerminal;
        /**
         * Glide ratios are a ratio of distances, so rebuild passes them to PoseProfile without any
         * per-tick conversion.
         */
        final ConfigSpec.DoubleValue divingGlideRatio;
        final ConfigSpec.DoubleValue spreadingGlideRatio;
        /**
         * Steering is already in blocks per tick squared, so it is passed through without dividing
         * by 20, unlike the terminal speeds.
         */
        final ConfigSpec.DoubleValue spreadingSteering;
        final ConfigSpec.DoubleValue divingSteering;

        // --- engagement ---
        final ConfigSpec.IntValue engageDelayTicks;
        /**
         * Stored per second and divided by 20 in rebuild: the default 6.0 becomes 0.3 blocks per
         * tick.
         */
        final ConfigSpec.DoubleValue engageMinSpeed;
        /**
         * This is a distance in blocks, not a speed, so rebuild passes it on unconverted.
         */
        final ConfigSpec.DoubleValue engageMinFallDistance;

        // --- fall damage ---
        final ConfigSpec.BooleanValue overhaulFallDamage;
        /**
         * Divided by 20 in rebuild: the default 13.0 becomes 0.65 blocks per tick.
         */
        final ConfigSpec.DoubleValue safeImpactSpeed;
        /**
         * damagePerSpeed and damageExponent are unitless and are passed to the tuning unchanged.
         */
        final ConfigSpec.DoubleValue damagePerSpeed;
        final ConfigSpec.DoubleValue damageExponent;
        /**
         * The pose damage scales are not given to FallTuning directly. rebuild feeds them into the
         * spreading and diving PoseProfile, and the regular pose gets a fixed 1.0.
         */
        final ConfigSpec.DoubleValue spreadingDamageScale;
        final ConfigSpec.DoubleValue divingDamageScale;

        // --- parachute ---
        final ConfigSpec.DoubleValue parachuteTerminal;
        final ConfigSpec.DoubleValue parachuteSteering;
        /**
         * The tick and count values in this section are integers and pass through rebuild
         * unchanged.
         */
        final ConfigSpec.IntValue parachuteDeployTicks;
        final ConfigSpec.IntValue parachuteDurabilityPerLanding;
        /**
         * Divided by 20 in rebuild: the default 104.0 becomes 5.2 blocks per tick.
         */
        final ConfigSpec.DoubleValue parachuteCollapseSpeed;

        // --- flare ---
        final ConfigSpec.IntValue flareBurnTicks;
        final ConfigSpec.IntValue flareLightLevel;

        /**
         * Sections are opened with push and closed with pop in strict pairs, and every define
         * between a pair belongs to that section. A new entry must go before its section's pop.
         */
        Common(ConfigSpec.Builder b) {
            b.comment("Fall Physics - world settings, synchronised to clients on join.")
                    .push("general");
            enabled = b.comment("Master switch. Off restores vanilla falling completely.")
                    .define("enabled", true);
            b.pop();

            b.comment("Terminal velocities in blocks per second. Vanilla is 78.4.")
                    .push("poses");
            // Each pose terminal is bounded to 5 to 400 blocks per second. After the divide by 20
            // that is 0.25 to 20 blocks per tick.
            regularTerminal = b.comment("REGULAR - held when no pose key is pressed. Vanilla is 78.4; the default",
                            "here is slower on purpose, because a fall you cannot act during is not",
                            "worth having poses for. Set it to 78.4 for vanilla speed.")
                    .defineInRange("regularTerminalPerSecond", 60.0, 5.0, 400.0);
            spreadingTerminal = b.comment("SPREADING - belly to earth. The slow, controllable pose you land in.")
                    .defineInRange("spreadingTerminalPerSecond", 32.0, 5.0, 400.0);
            divingTerminal = b.comment("DIVING - head down. The fast pose, and the one that kills you.")
                    .defineInRange("divingTerminalPerSecond", 95.0, 5.0, 400.0);
            divingGlideRatio = b.comment("Horizontal blocks covered per vertical block while tracking in a dive.",
                            "0 turns a dive into a pure drop; 1 makes it close to an elytra.")
                    .defineInRange("divingGlideRatio", 0.75, 0.0, 3.0);
            spreadingGlideRatio = b.comment("The same, for the spread. Small on purpose - a spread is for control, not travel.")
                    .defineInRange("spreadingGlideRatio", 0.12, 0.0, 3.0);
            spreadingSteering = b.comment("Lateral acceleration available in a spread, blocks per tick squared.")
                    .defineInRange("spreadingSteerAcceleration", 0.045, 0.0, 0.5);
            divingSteering = b.comment("Lateral acceleration available in a dive. Low - a dive commits you.")
                    .defineInRange("divingSteerAcceleration", 0.012, 0.0, 0.5);
            b.pop();

            b.comment("When the pose system takes over from vanilla.")
                    .push("engagement");
            // Bounded to 0 to 60 ticks, which is up to three seconds at the 20 ticks per second
            // that rebuild assumes.
            engageDelayTicks = b.comment("Ticks of continuous falling before pose control unlocks. Keeps jumps vanilla.")
                    .defineInRange("engageDelayTicks", 4, 0, 60);
            engageMinSpeed = b.comment("Minimum descent rate in blocks per second before pose control unlocks.")
                    .defineInRange("engageMinSpeedPerSecond", 6.0, 0.0, 100.0);
            engageMinFallDistance = b.comment("Blocks you must have already fallen before pose control unlocks.",
                            "This is what keeps ordinary jumping out of the mod: a jump from flat ground",
                            "drops you about 1.25 blocks and nothing you do changes that, so anything",
                            "above 3 means running and jumping never touches the pose system at all.")
                    .defineInRange("engageMinFallDistance", 4.0, 0.0, 64.0);
            b.pop();

            b.comment("Fall damage from impact speed rather than distance fallen.")
                    .push("damage");
            overhaulFallDamage = b.comment("Off leaves vanilla distance-based fall damage in place.",
                            "Note that with this off, a slow spread landing from a great height still hurts")
                    .define("overhaulFallDamage", true);
            safeImpactSpeed = b.comment("Impact speed in blocks per second you can walk away from. 13 matches vanilla's",
                            "three-block free ride.")
                    .defineInRange("safeImpactSpeedPerSecond", 13.0, 0.0, 100.0);
            damagePerSpeed = b.comment("Damage scale. With the default exponent this reproduces vanilla damage to within",
                            "half a heart at 10, 20 and 40 blocks.")
                    .defineInRange("damagePerSpeed", 26.0, 0.0, 500.0);
            damageExponent = b.comment("Above 1, the last few blocks per second of impact speed hurt disproportionately.",
                            "This is also what makes terminal velocity lethal in every pose without a canopy:",
                            "lower it much and holding a spread becomes a way to survive any fall in the game.")
                    .defineInRange("damageExponent", 1.78, 0.5, 4.0);
            spreadingDamageScale = b.comment("Multiplier applied when landing in a spread. A spread is already the slowest",
                            "descent there is, so this stays near 1 - the pose earns its landing on speed.")
                    .defineInRange("spreadingDamageScale", 0.9, 0.0, 4.0);
            divingDamageScale = b.comment("Multiplier applied when landing head first.")
                    .defineInRange("divingDamageScale", 1.45, 0.0, 4.0);
            b.pop();

            b.comment("Parachute behaviour.")
                    .push("parachute");
            // The range of 1 to 60 per second becomes 0.05 to 3 per tick. The default 11.0 becomes
            // 0.55 per tick.
            parachuteTerminal = b.comment("Descent rate under a fully open canopy, blocks per second.")
                    .defineInRange("terminalPerSecond", 11.0, 1.0, 60.0);
            parachuteSteering = b.comment("Steering authority under canopy, blocks per tick squared.")
                    .defineInRange("steerAcceleration", 0.055, 0.0, 0.5);
            parachuteDeployTicks = b.comment("Ticks the canopy takes to inflate. This is the deceleration, so short is violent.")
                    .defineInRange("deployTicks", 12, 1, 100);
            parachuteDurabilityPerLanding = b.comment("Durability spent per landing. 0 makes parachutes permanent.")
                    .defineInRange("durabilityPerLanding", 1, 0, 64);
            parachuteCollapseSpeed = b.comment("Deploying above this speed, in blocks per second, tears the canopy.",
                            "Slow down first, or pack a spare.")
                    .defineInRange("collapseSpeedPerSecond", 104.0, 10.0, 400.0);
            b.pop();

            b.comment("Flares.")
                    .push("flares");
            // The range of 20 to 24000 ticks runs from one second to twenty minutes at 20 ticks
            // per second.
            flareBurnTicks = b.comment("How long a lit flare burns, in ticks. 1200 is one minute.")
                    .defineInRange("burnTicks", 1200, 20, 24000);
            // 0 to 15 covers every light level the game has.
            flareLightLevel = b.comment("Light level emitted by a burning flare.")
                    .defineInRange("lightLevel", 12, 0, 15);
            b.pop();
        }
    }

    /** Presentation-only values. Never sent to a server. */
    public static final class Client {
        /**
         * These fields are public, unlike Common's, so callers of client() can read and set them
         * directly.
         */
        public final ConfigSpec.BooleanValue windEffect;
        public final ConfigSpec.DoubleValue windIntensity;
        public final ConfigSpec.IntValue windStreaks;
        public final ConfigSpec.BooleanValue windParticles;
        public final ConfigSpec.BooleanValue cameraShake;
        public final ConfigSpec.DoubleValue cameraShakeScale;
        public final ConfigSpec.BooleanValue fovEffect;
        public final ConfigSpec.DoubleValue windVolume;

        /**
         * The HUD flags are never copied into FallTuning. The show methods read them on every
         * call, so a change shows without a rebuild.
         */
        public final ConfigSpec.BooleanValue poseHud;
        public final ConfigSpec.BooleanValue speedReadout;
        public final ConfigSpec.BooleanValue altitudeReadout;
        public final ConfigSpec.BooleanValue jumpSummary;
        public final ConfigSpec.BooleanValue noChuteMessage;

        public final ConfigSpec.BooleanValue altimeterAudible;
        public final ConfigSpec.DoubleValue altimeterVolume;
        public final ConfigSpec.DoubleValue altimeterBreakOff;
        public final ConfigSpec.DoubleValue altimeterPull;

        /**
         * Not part of the tuning and has no accessor of its own; it is reached only through
         * client().
         */
        public final ConfigSpec.EnumValue<GearButtonMode> gearButton;
        public final ConfigSpec.IntValue gearButtonX;
        public final ConfigSpec.IntValue gearButtonY;

        Client(ConfigSpec.Builder b) {
            b.comment("Fall Physics - presentation. Client only; changing these never desyncs you.")
                    .push("wind");
            windEffect = b.comment("The wind effect as a whole: screen streaks, particles, sound and camera.")
                    .define("enabled", true);
            windIntensity = b.comment("Overall strength multiplier for the wind effect.")
                    .defineInRange("intensity", 1.0, 0.0, 2.0);
            windStreaks = b.comment("Maximum number of airflow streaks drawn across the screen at full speed.",
                            "0 disables the streaks but keeps the rest of the effect.")
                    .defineInRange("streakCount", 96, 0, 400);
            windParticles = b.comment("Airflow particles in the world around you.")
                    .define("particles", true);
            cameraShake = b.comment("Camera buffet at speed. Turn off if it makes you motion sick.")
                    .define("cameraShake", true);
            // This entry has no comment of its own. It ranges from 0 to 3 and is passed to
            // cameraShakeScale in rebuild.
            cameraShakeScale = b.defineInRange("cameraShakeScale", 1.0, 0.0, 3.0);
            fovEffect = b.comment("Field of view widening with airspeed.")
                    .define("fovEffect", true);
            windVolume = b.comment("Volume of the wind loop, on top of the usual sound sliders.")
                    .defineInRange("volume", 1.0, 0.0, 2.0);
            b.pop();

            b.comment("HUD.")
                    .push("hud");
            poseHud = b.comment("Small readout of the current pose while falling.")
                    .define("showPoseReadout", true);
            speedReadout = b.comment("Descent rate in blocks per second, under the pose name.",
                            "Bind \"Toggle speed readout\" in Controls to turn this on and off in game.")
                    .define("showSpeedReadout", true);
            altitudeReadout = b.comment("Blocks to the ground, under the descent rate. Turns yellow, then red, as the",
                            "altimeter's alarms go off.")
                    .define("showAltitudeReadout", true);
            jumpSummary = b.comment("The logbook's write-up of each jump - free fall, drop, where you opened, how the",
                            "landing went - at the left of the screen for a few seconds after touching down.",
                            "The logbook itself is kept either way, in <game dir>/rendatro/logbook.txt.")
                    .define("showJumpSummary", true);
            noChuteMessage = b.comment("\"No parachute equipped\" over the hotbar when you press the parachute key in",
                            "the air without one on. Turn it off if that key doubles as one you press all the time.")
                    .define("showNoParachuteMessage", true);
            b.pop();

            b.comment("The altimeter. It only sounds while you wear a parachute that can still open,",
                            "and only in a fall with real time in it - stepping off a cliff never sets it off.",
                            "Alarms are in seconds, not blocks: the three poses fall at such different speeds",
                            "that a fixed altitude is plenty in a spread and too late in a dive. Each counts the",
                            "free fall left above the height the canopy needs to finish opening.")
                    .push("altimeter");
            altimeterAudible = b.comment("Beep. Off keeps the readout and its colours but makes no sound.")
                    .define("audible", true);
            // This entry has no comment of its own. It ranges from 0 to 2 and is passed to
            // altimeterVolume in rebuild.
            altimeterVolume = b.defineInRange("volume", 1.0, 0.0, 2.0);
            altimeterBreakOff = b.comment("Break-off: two calm tones. Finish what you are doing.")
                    .defineInRange("breakOffSeconds", 3.5, 0.5, 20.0);
            // Pull may be 0, while break-off must be at least 0.5. Nothing here requires pull to
            // be the shorter of the two; both reach the tuning exactly as set.
            altimeterPull = b.comment("Pull: four quick tones. Open now and you land with room to spare. Below the",
                            "hard deck - a continuous warble - the canopy cannot finish opening in time.")
                    .defineInRange("pullSeconds", 1.5, 0.0, 20.0);
            b.pop();

            b.comment("The Parachute Rig button on the inventory screen. All three are easiest to set from",
                            "the mod's settings screen: the Config button next to Fall Physics in the mod list.")
                    .push("inventoryButton");
            gearButton = b.comment("When the button is there. ALWAYS; WITH_PARACHUTE - only while you carry or wear",
                            "a parachute; HIDDEN - never, and the rig opens from its key binding instead.")
                    .defineEnum("show", GearButtonMode.ALWAYS);
            gearButtonX = b.comment("Where it sits, in GUI pixels from the top-left corner of the inventory panel.",
                            "152, 61 is the empty space under the crafting result. A position off the edge of",
                            "a smaller window is pulled back onto the screen rather than lost.")
                    .defineInRange("x", GEAR_BUTTON_X, -GEAR_BUTTON_RANGE, GEAR_BUTTON_RANGE);
            // Takes its default from GEAR_BUTTON_Y and shares the x bounds.
            gearButtonY = b.defineInRange("y", GEAR_BUTTON_Y, -GEAR_BUTTON_RANGE, GEAR_BUTTON_RANGE);
            b.pop();
        }
    }

    /**
     * Reads both files and then clears usingRemote, because SPEC again holds the disk values. It
     * then rebuilds so the tuning matches. A read failure in either file is logged by loadOne and
     * stops neither the other file nor the rebuild.
     */
    public static void load() {
        Path dir = FabricLoader.getInstance().getConfigDir();
        loadOne(SPEC, dir.resolve(SERVER_FILE));
        loadOne(CLIENT_SPEC, dir.resolve(CLIENT_FILE));
        usingRemote = false;
        rebuild();
    }

    /**
     * Writes only the client spec; nothing in this class ever writes the server file. A failure is
     * logged and swallowed, so callers go on with the values held in memory.
     */
    private static void saveClient() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(CLIENT_FILE);
        try {
            Files.writeString(path, CLIENT_SPEC.toText(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            RendaTro.LOGGER.warn("Could not save {}", path, e);
        }
    }

    /**
     * Catches only IOException, so one unreadable file does not abort the caller. Any other
     * exception from spec.load still propagates.
     */
    private static void loadOne(ConfigSpec spec, Path path) {
        try {
            spec.load(path);
        } catch (IOException e) {
            RendaTro.LOGGER.warn("Could not read {} - the built-in defaults are in use.", path, e);
        }
    }

    /**
     * The server settings as text, for sending to clients.
     */
    public static String serverText() {
        // Returns whatever SPEC currently holds. After applyServerText, that is the received
        // values rather than the disk file's.
        return SPEC.toText();
    }

    /** Take values received from the server. They stay until forgotten. */
    public static void applyServerText(String text) {
        // The text is applied in memory only and never written to disk. That is why
        // forgetServerValues can restore the local values by reading the server file again.
        SPEC.loadFromText(text);
        usingRemote = true;
        rebuild();
    }

    /** Drop back to our own server file, if server values were applied. */
    public static void forgetServerValues() {
        // Without remote values, SPEC already matches what was loaded from disk, so reading it
        // again and rebuilding is skipped.
        if (!usingRemote) {
            return;
        }
        loadOne(SPEC, FabricLoader.getInstance().getConfigDir().resolve(SERVER_FILE));
        usingRemote = false;
        rebuild();
    }

    /**
     * Always builds and installs a fresh tuning, even when neither spec has loaded. In that case
     * every setter is skipped, and whatever FallTuning.builder() starts with is installed.
     */
    public static void rebuild() {
        FallTuning.Builder tuning = FallTuning.builder();

        // Server and client values are gated separately. A loaded client file still reaches the
        // tuning when the server spec has not loaded, and the reverse also holds.
        if (SPEC.isLoaded()) {
            // Per-second values are converted to per-tick here.
            double r = COMMON.regularTerminal.get() / 20.0;
            // With the defaults, spreading 32.0 gives 1.6 per tick, diving 95.0 gives 4.75 and
            // regular 60.0 gives 3.0.
            double s = COMMON.spreadingTerminal.get() / 20.0;
            double d = COMMON.divingTerminal.get() / 20.0;

            // Apart from the terminal speed, steering, glide ratio and damage scale, the
            // PoseProfile arguments are fixed literals that no config entry reaches. The regular
            // pose gets zero steering, zero glide and a damage scale of 1.0.
            tuning.enabled(COMMON.enabled.get())
                    .regular(PoseProfile.ofTerminalVelocity(r, 0.080, 0.090, 0.0, 0.0, 0.55, 4.0, 1.0, 6))
                    .spreading(PoseProfile.ofTerminalVelocity(s, 0.080, 0.160, COMMON.spreadingSteering.get(),
                            COMMON.spreadingGlideRatio.get(), 0.75, 2.0,
                            COMMON.spreadingDamageScale.get(), 8))
                    .diving(PoseProfile.ofTerminalVelocity(d, 0.080, 0.045, COMMON.divingSteering.get(),
                            COMMON.divingGlideRatio.get(), 1.0, 14.0,
                            COMMON.divingDamageScale.get(), 7))
                    .engageDelayTicks(COMMON.engageDelayTicks.get())
                    .engageMinSpeed(COMMON.engageMinSpeed.get() / 20.0)
                    .engageMinFallDistance(COMMON.engageMinFallDistance.get())
                    .overhaulFallDamage(COMMON.overhaulFallDamage.get())
                    .safeImpactSpeed(COMMON.safeImpactSpeed.get() / 20.0)
                    .damagePerSpeed(COMMON.damagePerSpeed.get())
                    .damageExponent(COMMON.damageExponent.get())
                    .parachuteTerminalVelocity(COMMON.parachuteTerminal.get() / 20.0)
                    .parachuteSteerAcceleration(COMMON.parachuteSteering.get())
                    .parachuteDeployTicks(COMMON.parachuteDeployTicks.get())
                    .parachuteDurabilityPerLanding(COMMON.parachuteDurabilityPerLanding.get())
                    .parachuteCollapseSpeed(COMMON.parachuteCollapseSpeed.get() / 20.0)
                    .flareBurnTicks(COMMON.flareBurnTicks.get())
                    .flareLightLevel(COMMON.flareLightLevel.get());
        }

        // Only the wind, camera, FOV and altimeter values go into the tuning. The HUD flags and
        // the gear button are read from CLIENT directly.
        if (CLIENT_SPEC.isLoaded()) {
            tuning.windEffectEnabled(CLIENT.windEffect.get())
                    .windIntensityScale(CLIENT.windIntensity.get())
                    .windStreakCount(CLIENT.windStreaks.get())
                    .windParticlesEnabled(CLIENT.windParticles.get())
                    .cameraShakeEnabled(CLIENT.cameraShake.get())
                    .cameraShakeScale(CLIENT.cameraShakeScale.get())
                    .fovEffectEnabled(CLIENT.fovEffect.get())
                    .windVolumeScale(CLIENT.windVolume.get())
                    .altimeterAudible(CLIENT.altimeterAudible.get())
                    .altimeterVolume(CLIENT.altimeterVolume.get())
                    .altimeterBreakOffSeconds(CLIENT.altimeterBreakOff.get())
                    .altimeterPullSeconds(CLIENT.altimeterPull.get());
        }

        // The tuning is fully built before set is called, so no half-filled tuning is ever
        // installed.
        FallTuning.set(tuning.build());
    }

    /**
     * Whether to show the descent-rate readout. False until the client file has loaded.
     */
    public static boolean showSpeedReadout() {
        // The isLoaded check short-circuits, so the value is never read before the client file has
        // loaded.
        return CLIENT_SPEC.isLoaded() && CLIENT.speedReadout.get();
    }

    /** Whether to show blocks to the ground. See {@link #showSpeedReadout()}. */
    public static boolean showAltitudeReadout() {
        return CLIENT_SPEC.isLoaded() && CLIENT.altitudeReadout.get();
    }

    /** Whether to show the logbook entry after landing. See {@link #showSpeedReadout()}. */
    public static boolean showJumpSummary() {
        return CLIENT_SPEC.isLoaded() && CLIENT.jumpSummary.get();
    }

    /** Whether to say you have no parachute when you ask for one. */
    public static boolean showNoChuteMessage() {
        // Shown even before the client file has loaded.
        return !CLIENT_SPEC.isLoaded() || CLIENT.noChuteMessage.get();
    }

    /** Whether to show the pose readout at all. */
    public static boolean showPoseReadout() {
        // Gated the same way as showSpeedReadout, so it returns false before the client file has
        // loaded.
        return CLIENT_SPEC.isLoaded() && CLIENT.poseHud.get();
    }

    /**
     * Returns the live handles, not a copy. Setting a value through them changes what the show
     * methods return at once, but it reaches FallTuning only after saveClientSettings or another
     * rebuild.
     */
    public static Client client() {
        return CLIENT;
    }

    /**
     * Lets callers check before they read values through client().
     */
    public static boolean clientLoaded() {
        return CLIENT_SPEC.isLoaded();
    }

    /**
     * Write the client file and rebuild the tuning from the current values.
     * Does nothing until the client file has loaded.
     */
    public static void saveClientSettings() {
        // Without this guard, the text of a client spec that never loaded would be written over
        // the client file.
        if (!CLIENT_SPEC.isLoaded()) {
            return;
        }
        // Saves first and then rebuilds, so the file and the tuning hold the same values. A failed
        // save is only logged, and the rebuild still runs.
        saveClient();
        rebuild();
    }

    /**
     * Flip the speed readout and save the client file.
     *
     * @return the new value
     */
    public static boolean toggleSpeedReadout() {
        // Sets the value directly and skips rebuild, because the speed readout is not part of
        // FallTuning and showSpeedReadout reads the flag on every call.
        boolean next = !CLIENT.speedReadout.get();
        CLIENT.speedReadout.set(next);
        saveClient();
        return next;
    }
}
