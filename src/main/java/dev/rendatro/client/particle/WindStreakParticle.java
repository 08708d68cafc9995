/*
 * Draws a short, camera-facing streak that is stretched along the particle's own velocity. The
 * constructor stores the spawn velocity, a tick limit, a width and a tint, and starts fully
 * transparent. Each tick saves the previous position, moves the particle, damps the velocity by
 * 0.90 and recomputes alpha. Rendering interpolates between the saved and current positions and
 * builds one quad from the velocity direction and the view direction.
 */
package dev.rendatro.client.particle;

import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_4003;
import net.minecraft.class_4184;
import net.minecraft.class_4588;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Vector3f;

/**
 * A short streak billboarded across the camera and stretched along the particle's velocity.
 * Driven entirely by the velocity it is spawned with.
 */
public class WindStreakParticle extends class_4003 {
    /** Speed is scaled by this, then capped — faster motion → longer streak, but never absurd. */
    private static final float STRETCH = 2.4F;
    /**
     * Caps the full streak length: speed 2.0 × 2.4 = 4.8 is cut to 3.2, giving a half-length of
     * 1.6.
     */
    private static final float MAX_LENGTH = 3.2F;

    protected WindStreakParticle(class_638 level, double x, double y, double z,
                                 double vx, double vy, double vz, class_4002 sprites) {
        super(level, x, y, z);
        field_3852 = vx;
        field_3869 = vy;
        field_3850 = vz;
        // Tick limit that field_3866 is counted up against in method_3070.
        field_3847 = 5 + field_3840.method_43048(6);
        // Used as the streak's half-width: render scales the side vector by it.
        field_17867 = 0.045F + field_3840.method_43057() * 0.035F;
        field_3844 = 0.0F; // no gravity
        field_3862 = false;
        // Starts invisible; method_3070 sets alpha from age on each tick.
        field_3841 = 0.0F;
        field_3861 = 0.86F;
        field_3842 = 0.93F;
        field_3859 = 1.0F;
        method_18140(sprites);
    }

    @Override
    public void method_3070() {
        // The old position is copied before the move so render can interpolate across the tick.
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        // Post-increment compares the old count, so with a limit of 5, five ticks move the
        // particle and the sixth call ends it.
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        method_3069(field_3852, field_3869, field_3850); // move by the current, decaying velocity
        field_3852 *= 0.90;
        field_3869 *= 0.90;
        field_3850 *= 0.90;
        float life = (float) field_3866 / field_3847;
        // Quick fade in, gentle fade out.
        field_3841 = life < 0.2F ? life / 0.2F : 1.0F - (life - 0.2F) / 0.8F;
        // With a limit of 10, count 1 gives 0.1/0.2 = 0.5 and count 6 gives 1 − 0.4/0.8 = 0.5,
        // each scaled to 0.275; at the limit alpha reaches 0.
        field_3841 *= 0.55F;
    }

    @Override
    public void method_3074(class_4588 buffer, class_4184 camera, float partialTicks) {
        class_243 cam = camera.method_19326();
        // Offsets are camera-relative, matching what the buffer receives.
        float px = (float) (lerp(field_3858, field_3874, partialTicks) - cam.method_10216());
        float py = (float) (lerp(field_3838, field_3854, partialTicks) - cam.method_10214());
        float pz = (float) (lerp(field_3856, field_3871, partialTicks) - cam.method_10215());

        Vector3f vel = new Vector3f((float) field_3852, (float) field_3869, (float) field_3850);
        float speed = vel.length();
        // A near-zero velocity has no direction, so nothing is drawn.
        if (speed < 0.0001F) return;
        vel.div(speed);

        float halfLen = Math.min(MAX_LENGTH, speed * STRETCH) * 0.5F;
        Vector3f toCam = new Vector3f(-px, -py, -pz);
        // Crossing the direction with the to-camera vector gives a width axis perpendicular to
        // both, so the quad faces the viewer.
        Vector3f side = new Vector3f(vel).cross(toCam);
        if (side.lengthSquared() < 1.0e-8F) return; // streak pointing straight at the camera
        side.normalize().mul(field_17867);
        Vector3f along = new Vector3f(vel).mul(halfLen);

        float u0 = method_18133(), u1 = method_18134();
        float v0 = method_18135(), v1 = method_18136();
        int light = method_3068(partialTicks);

        // Corners run around the rectangle; the trailing end gets u1 and the leading end gets u0.
        vertex(buffer, px - along.x - side.x, py - along.y - side.y, pz - along.z - side.z, u1, v1, light);
        vertex(buffer, px - along.x + side.x, py - along.y + side.y, pz - along.z + side.z, u1, v0, light);
        vertex(buffer, px + along.x + side.x, py + along.y + side.y, pz + along.z + side.z, u0, v0, light);
        vertex(buffer, px + along.x - side.x, py + along.y - side.y, pz + along.z - side.z, u0, v1, light);
    }

    private void vertex(class_4588 buffer, float x, float y, float z, float u, float v, int light) {
        buffer.method_22912(x, y, z).method_22913(u, v)
                .method_22915(field_3861, field_3842, field_3859, field_3841)
                .method_60803(light);
    }

    private static double lerp(double a, double b, float t) {
        return a + (b - a) * t;
    }

    public class_3999 method_18122() {
        return class_3999.field_17829;
    }

    /** Particle factory. */
    public static final class Provider implements class_707<class_2400> {
        private final class_4002 sprites;

        public Provider(class_4002 sprites) {
            this.sprites = sprites;
        }

        @Override
        public class_703 method_3090(class_2400 type, class_638 level,
                                      double x, double y, double z,
                                      double vx, double vy, double vz) {
            return new WindStreakParticle(level, x, y, z, vx, vy, vz, this.sprites);
        }
    }
}
