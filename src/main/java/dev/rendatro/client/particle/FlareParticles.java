/*
 * Defines the flare's two particle kinds and the helpers that spawn them with a chosen colour.
 * Each provider's constructor stores its sprite set in a static field that spawnSmoke and
 * spawnSpark read, so the helpers skip spawning until the providers exist. The providers' own
 * method_3090 uses fixed colours instead. Helper-spawned particles are handed to
 * class_310.method_1551().field_1713 through method_3058.
 */
package dev.rendatro.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_310;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.jetbrains.annotations.Nullable;

/**
 * The flare's burn: coloured smoke that drifts up and thins out, and the sparks that leave the fuse.
 * Client-only and purely cosmetic.
 */
public final class FlareParticles {

    private FlareParticles() {
    }

    /** The sprite sets, handed over by the providers when they are registered. */
    @Nullable private static class_4002 smokeSprites;
    @Nullable private static class_4002 sparkSprites;

    /** One smoke puff from the burning tip. */
    public static void spawnSmoke(class_638 level, double x, double y, double z,
                                  double vx, double vy, double vz, int packedColor, float scale) {
        // The puff is dropped rather than built without sprites; the same rule holds in
        // spawnSpark.
        if (smokeSprites == null) {
            return;
        }
        SmokeParticle particle = new SmokeParticle(level, x, y, z, vx, vy, vz, smokeSprites, packedColor, scale);
        class_310.method_1551().field_1713.method_3058(particle);
    }

    /** One short-lived spark from the fuse. */
    public static void spawnSpark(class_638 level, double x, double y, double z,
                                  double vx, double vy, double vz, int packedColor) {
        if (sparkSprites == null) {
            return;
        }
        SparkParticle particle = new SparkParticle(level, x, y, z, vx, vy, vz, sparkSprites, packedColor);
        class_310.method_1551().field_1713.method_3058(particle);
    }

    // --- smoke puff ----------------------------------------------------------------------------

    public static class SmokeParticle extends class_4003 {
        SmokeParticle(class_638 level, double x, double y, double z,
                      double vx, double vy, double vz, class_4002 sprites, int packedColor, float scale) {
            super(level, x, y, z);
            field_3852 = vx;
            field_3869 = vy;
            field_3850 = vz;

            // field_3847 is 70 plus a random int below 50, so 70 to 119, and the base size of 0.28
            // to 0.46 is multiplied by the caller's scale.
            field_3847 = 70 + field_3840.method_43048(50);
            field_17867 = scale * (0.28F + field_3840.method_43057() * 0.18F);

            // Negative gravity: the puff drifts slowly upward.
            field_3844 = -0.012F;

            field_3862 = true;
            field_28786 = 0.96F;

            setColor(packedColor);
            // field_3841 starts at 0 and is raised only by the fade in method_3070, so the puff
            // shows nothing until its first update.
            field_3841 = 0.0F;
            method_18140(sprites);
        }

        private void setColor(int packedColor) {
            // Each channel is blended toward white, so the smoke stays pale but keeps the flare's hue.
            field_3861 = mix((packedColor >> 16 & 0xFF) / 255.0F);
            field_3842 = mix((packedColor >> 8 & 0xFF) / 255.0F);
            field_3859 = mix((packedColor & 0xFF) / 255.0F);
        }

        private static float mix(float channel) {
            return channel * 0.55F + 0.45F;
        }

        @Override
        public void method_3070() {
            super.method_3070();
            // Fades in fast and out slow: the puff should thicken out of the tip, not pop.
            float phase = field_3866 / (float) field_3847;
            // For example, phase 0.06 gives visible 0.5, phase 0.12 peaks at 1.0 (alpha 0.7),
            // phase 0.56 is back to 0.5, and phase 1 reaches 0.
            float visible = phase < 0.12F ? phase / 0.12F : 1.0F - (phase - 0.12F) / 0.88F;
            field_3841 = visible * 0.7F;

            // Grows slowly as it drifts.
            field_17867 += 0.004F;
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17829;
        }
    }

    // --- spark ---------------------------------------------------------------------------------

    public static class SparkParticle extends class_4003 {
        SparkParticle(class_638 level, double x, double y, double z,
                      double vx, double vy, double vz, class_4002 sprites, int packedColor) {
            super(level, x, y, z);
            field_3852 = vx;
            field_3869 = vy;
            field_3850 = vz;

            // field_3847 is 8 to 17 and the size is 0.05 to 0.10, and field_3844 is positive here,
            // unlike the smoke's.
            field_3847 = 8 + field_3840.method_43048(10);
            field_17867 = 0.05F + field_3840.method_43057() * 0.05F;
            field_3844 = 0.06F;
            field_28786 = 0.88F;

            // The packed colour is unpacked as-is, without the pale blend the smoke applies.
            field_3861 = (packedColor >> 16 & 0xFF) / 255.0F;
            field_3842 = (packedColor >> 8 & 0xFF) / 255.0F;
            field_3859 = (packedColor & 0xFF) / 255.0F;
            method_18140(sprites);
        }

        @Override
        public int method_3068(float partialTicks) {
            // The same value is returned whatever partialTicks is.
            return 0xF000F0; // full-bright
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.field_17829;
        }
    }

    /** Particle factories; each keeps its sprite set for the spawn helpers above. */
    public static final class SmokeProvider implements class_707<class_2400> {
        public SmokeProvider(class_4002 sprites) {
            smokeSprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 options, class_638 level, double x, double y, double z,
                              double xd, double yd, double zd) {
            // Particles created through this registry path are always white at scale 1.0; tinted
            // puffs come only from spawnSmoke.
            return new SmokeParticle(level, x, y, z, xd, yd, zd, smokeSprites, 0xFFFFFF, 1.0F);
        }
    }

    public static final class SparkProvider implements class_707<class_2400> {
        public SparkProvider(class_4002 sprites) {
            sparkSprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 options, class_638 level, double x, double y, double z,
                              double xd, double yd, double zd) {
            // Registry-made sparks always use 0xFFAA33; per-flare colours come only from
            // spawnSpark.
            return new SparkParticle(level, x, y, z, xd, yd, zd, sparkSprites, 0xFFAA33);
        }
    }
}
