package dev.rendatro.client.sound;

import dev.rendatro.core.FallMath;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.WindModel;
import dev.rendatro.registry.FPSounds;

import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_746;

import org.jetbrains.annotations.Nullable;

/**
 * Drives the rushing-air and canopy-flap loops from the local player's fall.
 *
 * <p>Three {@link WindLoopSound} layers (low/mid/high roar) are mixed by fall intensity,
 * plus a separate canopy-flap loop while the parachute is deployed. All sources are
 * {@code relative} to the listener, so they track the player automatically and never need
 * updating as the player moves.</p>
 */
public final class WindSoundManager {

    private static @Nullable WindLoopSound low;
    private static @Nullable WindLoopSound mid;
    private static @Nullable WindLoopSound high;
    private static @Nullable WindLoopSound canopy;

    private WindSoundManager() {
    }

    /** Updates the three wind layers and the canopy flap from the local player's state. */
    public static void update(class_746 player, double intensity, FallState state) {
        FallTuning tuning = FallTuning.get();
        boolean falling = intensity > 0.005;
        boolean flapping = state.canopyDeployed();

        if (!falling && !flapping) {
            stopAll();
            return;
        }

        float master = WindModel.volume(intensity, tuning);
        float basePitch = WindModel.pitch(intensity);

        if (falling) {
            low = ensure(low, FPSounds.WIND_LOW.get());
            low.set(master * 0.85F, basePitch * 0.82F);

            mid = ensure(mid, FPSounds.WIND_MID.get());
            mid.set(master * 1.0F, basePitch);

            double tear = FallMath.remap(intensity, 0.42, 1.0, 0.0, 1.0);
            high = ensure(high, FPSounds.WIND_HIGH.get());
            high.set((float) (master * tear * tear * 0.90F), basePitch * 1.12F);
        } else {
            fade(low);
            fade(mid);
            fade(high);
            low = mid = high = null;
        }

        if (flapping) {
            canopy = ensure(canopy, FPSounds.CANOPY_FLAP.get());
            float flap = (float) FallMath.clamp(0.35 + intensity * 0.90, 0.0, 1.0);
            canopy.set(flap * 0.80F, 0.90F + (float) intensity * 0.30F);
        } else {
            fade(canopy);
            canopy = null;
        }
    }

    private static WindLoopSound ensure(@Nullable WindLoopSound current, class_3414 sound) {
        if (current == null || current.method_4793() || current.isFinished()) {
            WindLoopSound fresh = new WindLoopSound(sound);
            class_310.method_1551().method_1483().method_4873(fresh);
            return fresh;
        }
        return current;
    }

    private static void fade(@Nullable WindLoopSound sound) {
        if (sound != null) {
            sound.finish();
        }
    }

    /** Silences every layer; the instances fade out on their own over a few ticks. */
    public static void stopAll() {
        fade(low);
        fade(mid);
        fade(high);
        fade(canopy);
        low = mid = high = canopy = null;
    }
}
