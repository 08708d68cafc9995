/*
 * Turns the local player's fall into altimeter beeps once per tick. tick measures height above
 * ground only while the fall state is engaged, reads the descent rate and whether a usable
 * parachute is carried, and hands these with the pose's profile to one shared Altimeter. The pitch
 * it returns is played only when positive and when the beep is enabled and its volume is above
 * zero. Height comes from heightAboveGround, which probes two ground columns through groundUnder
 * and keeps the higher reading. reset clears the shared altimeter for the next session.
 */
package dev.rendatro.client;

import dev.rendatro.core.Altimeter;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.item.ParachuteItem;
import dev.rendatro.registry.FPSounds;

import net.minecraft.class_1109;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_746;

/**
 * Client-side driver for {@link Altimeter}: measures the player's height above the ground and
 * their descent rate once per tick, and plays the resulting beep pitch.
 */
public final class AltimeterClient {
    /**
     * One instance serves the whole client: tick, altimeter() and reset() all use it, so its state
     * carries from tick to tick.
     */
    private static final Altimeter ALTIMETER = new Altimeter();

    /** Deepest distance, in blocks, scanned below the feet for ground. */
    private static final int SCAN_DEPTH = 512;

    /** How many ticks of horizontal motion ahead the second ground probe looks. */
    private static final int LOOKAHEAD_TICKS = 20;

    private AltimeterClient() {}

    public static void tick(final class_310 mc, final class_746 player, final FallState state, final FallTuning tuning) {
        // NaN when not engaged, which skips both ground scans; heightAboveGround also yields NaN
        // when neither probe finds ground in range.
        final double heightAboveGround = state.engaged() ? heightAboveGround(player) : Double.NaN;
        // Whether the player carries a usable parachute.
        final boolean parachute = ParachuteItem.isUsable(ClientFallStates.get(player.method_5628()).parachute);
        // Descent rate: positive while falling.
        final double fallRate = -player.method_18798().field_1351;

        final float pitch = ALTIMETER.tick(state.engaged(), parachute, state.canopyDeployed(), heightAboveGround,
                fallRate, tuning.profile(state.pose()), tuning);
        // A pitch of 0 or less means no beep this tick. Example: a volume setting of 1.0 plays at
        // 0.55, while 2.0 gives 1.1, which is cut to 1.0.
        if (pitch > 0f && tuning.altimeterAudible && tuning.altimeterVolume > 0.0) {
            // Beep volume follows the configured volume, capped at 1.
            mc.method_1483().method_4873(class_1109.method_4757(FPSounds.ALTIMETER_BEEP.get(), pitch,
                    (float) Math.min(1.0, 0.55 * tuning.altimeterVolume)));
        }
    }

    public static Altimeter altimeter() {
        return ALTIMETER;
    }

    public static void reset() {
        ALTIMETER.reset();
    }

    private static double heightAboveGround(final class_746 player) {
        final class_1937 level = player.method_37908();
        final double feet = player.method_23318();
        final class_243 velocity = player.method_18798();
        // Ground under the player, and under where they will be a second from now (measured
        // from their current feet level).
        final double directlyBelow = groundUnder(level, player.method_23317(), player.method_23321(), feet);
        // Example: a horizontal velocity of 0.5 blocks per tick on one axis puts the second column
        // 10 blocks along that axis. Both probes scan down from the same current feet height.
        final double ahead = groundUnder(level, player.method_23317() + velocity.field_1352 * LOOKAHEAD_TICKS, player.method_23321() + velocity.field_1350 * LOOKAHEAD_TICKS, feet);
        final double ground;
        // Either probe may be NaN when nothing lies in range, and then the other is used alone;
        // the result is NaN only if both are NaN.
        if (Double.isNaN(directlyBelow)) {
            ground = ahead;
        } else if (Double.isNaN(ahead)) {
            ground = directlyBelow;
        } else {
            // The higher ground: never read optimistically far down over a ledge edge.
            ground = Math.max(directlyBelow, ahead);
        }
        // Example: feet at 100.0, ground at 60 below and 64 ahead gives 100 - 64 = 36. The clamp
        // at 0 keeps a ground reading above the feet, such as a solid or fluid block at the feet,
        // from giving a negative height.
        return Double.isNaN(ground) ? Double.NaN : Math.max(0.0, feet - ground);
    }

    /**
     * Y of the first ground at or below {@code feet} in the column at ({@code x}, {@code z}),
     * or NaN if none lies within {@link #SCAN_DEPTH} of the feet. Blocking blocks and fluids
     * both count as ground.
     */
    private static double groundUnder(final class_1937 level, final double x, final double z, final double feet) {
        final int bx = class_3532.method_15357(x);
        final int bz = class_3532.method_15357(z);
        final int worldBottom = level.method_31607();

        // Fast path via the heightmap, used only if its surface is at or below the feet.
        int surfaceY = level.method_8624(class_2902.class_2903.field_13197, bx, bz);
        // A heightmap value equal to the world bottom counts as no surface and falls through to
        // the scan. A surface above the feet is also rejected, because the player is below it. The
        // 0.001 slack lets a surface exactly at foot level pass.
        if (surfaceY > worldBottom && surfaceY <= feet + 1.0e-3) {
            return surfaceY;
        }
        // Slow scan downward from the block at the feet.
        final int startY = Math.min(class_3532.method_15357(feet), level.method_31600() - 1);
        final int endY = Math.max(worldBottom, startY - SCAN_DEPTH);
        final class_2338.class_2339 pos = new class_2338.class_2339(bx, startY, bz);
        for (int y = startY; y >= endY; y--) {
            pos.method_33098(y);
            final class_2680 state = level.method_8320(pos);
            if (state.method_51366() || !state.method_26227().method_15769()) {
                // The top of this block is the ground level.
                return y + 1.0;
            }
        }
        // A column with no hit in the scanned range gives NaN, not the world bottom, so callers
        // can tell missing ground from ground.
        return Double.NaN;
    }
}
