package dev.rendatro.core.anim;

import dev.rendatro.core.FallMath;
import dev.rendatro.core.FallPose;
import dev.rendatro.core.Trick;

import java.util.Arrays;

/**
 * Procedural whole-body animation for the freefall family.
 *
 * <p>One spring-damper per {@link PoseFrame} channel chases a per-tick target.
 * The target encodes the current body pose, punctuated by any active trick,
 * plus noise-driven flutter whose strength is borrowed from the wind field.
 * Because every channel moves toward its target through a damped spring, a
 * change of wind, a pitch of the look direction, or a trick taking over the
 * body all read as continuous motion rather than state switches.</p>
 */
public final class PoseAnimator {

    /**
     * Per-tick inputs that describe everything the animator reacts to.
     *
     * @param pose          flight configuration the body is in
     * @param engaged       whether a flight pose is currently being asserted
     * @param underCanopy   whether a canopy is open
     * @param flaringOut    whether the flare-out pose is wanted
     * @param trick         trick currently overriding the body, or {@code null}
     * @param trickProgress trick progress in {@code [0, 1]}
     * @param lookPitchDegrees camera pitch, used to aim the dive
     * @param windIntensity wind-field intensity in {@code [0, 1]}, drives both
     *                      flutter and how quickly the body follows the target
     * @param inputForward  forward control input
     * @param inputStrafe   strafe control input
     */
    public record Context(
            FallPose pose,
            boolean engaged,
            boolean underCanopy,
            boolean flaringOut,
            Trick trick,
            float trickProgress,
            float lookPitchDegrees,
            float windIntensity,
            float inputForward,
            float inputStrafe
    ) {
    }

    private final PoseFrame current = new PoseFrame();
    private final PoseFrame previous = new PoseFrame();
    private final float[] velocity = new float[PoseFrame.CHANNELS];
    private final float[] previousVelocity = new float[PoseFrame.CHANNELS];
    private final PoseFrame target = new PoseFrame();
    private final PoseFrame scratch = new PoseFrame();

    private final PoseFrame residue = new PoseFrame();
    private final PoseFrame previousResidue = new PoseFrame();
    private final float[] residueVelocity = new float[PoseFrame.CHANNELS];
    private final float[] previousResidueVelocity = new float[PoseFrame.CHANNELS];
    private final PoseFrame residueScratch = new PoseFrame();
    private boolean residueActive;

    private final PoseFrame layerBefore = new PoseFrame();
    private final PoseFrame layerAfter = new PoseFrame();
    private final PoseFrame layerProbe = new PoseFrame();
    private final PoseFrame jump = new PoseFrame();
    private final float[] jumpVelocity = new float[PoseFrame.CHANNELS];

    private final int noiseSeed;
    private float authority;
    private float previousAuthority;
    private double flutterTime;
    private double previousFlutterTime;
    private boolean initialised;

    private FlutterProfile flutter = FlutterProfile.REGULAR;
    private FlutterProfile previousFlutter = FlutterProfile.REGULAR;
    private FlutterProfile flutterTarget = FlutterProfile.REGULAR;
    private float tuckStillness;
    private float previousTuckStillness;

    private Trick trick;
    private float trickProgress;
    private float previousTrickProgress;

    public PoseAnimator(int noiseSeed) {
        this.noiseSeed = noiseSeed;
    }

    /**
     * Advances the animation by one tick toward {@code ctx}.
     *
     * @param ctx         current inputs
     * @param deltaTicks  simulation ticks elapsed (normally {@code 1})
     */
    public void update(Context ctx, float deltaTicks) {
        buildTarget(ctx);

        if (!initialised) {
            current.copyFrom(target);
            previous.copyFrom(target);
            flutter = flutterTarget;
            previousFlutter = flutterTarget;
            trick = ctx.trick();
            trickProgress = ctx.trickProgress();
            previousTrickProgress = ctx.trickProgress();
            initialised = true;
        }

        // On a trick change the new trick is interpolated from one step before
        // its reported progress, and the pose jump is handed to the residue.
        Trick nextTrick = ctx.trick();
        float resumeAt = nextTrick == trick ? trickProgress
                : Math.max(0.0f, ctx.trickProgress() - stepOf(nextTrick) * deltaTicks);
        if (nextTrick != trick) {
            absorbDiscontinuity(trick, trickProgress, nextTrick, resumeAt);
        }

        previous.copyFrom(current);
        System.arraycopy(velocity, 0, previousVelocity, 0, PoseFrame.CHANNELS);
        previousResidue.copyFrom(residue);
        System.arraycopy(residueVelocity, 0, previousResidueVelocity, 0, PoseFrame.CHANNELS);
        previousAuthority = authority;
        previousFlutterTime = flutterTime;
        previousFlutter = flutter;
        previousTuckStillness = tuckStillness;
        previousTrickProgress = resumeAt;
        trick = nextTrick;
        trickProgress = ctx.trickProgress();

        // Authority fades in while a flight pose is engaged and out otherwise.
        float authorityTarget = ctx.engaged() ? 1.0f : 0.0f;
        float authorityRate = ctx.engaged() ? 0.16f : 0.30f;
        authority = (float) FallMath.approach(authority, authorityTarget, authorityRate, deltaTicks);

        // Strong wind snaps the body onto the target in fewer ticks. The whole
        // spring is scaled, not just its stiffness, so each channel keeps its
        // critical damping.
        float tempo = FallMath.lerp(FallMath.clamp(ctx.windIntensity(), 0.0f, 1.0f), 0.80f, 1.45f);

        for (int channel = 0; channel < PoseFrame.CHANNELS; channel++) {
            float omega = 2.0f / SMOOTH_TICKS[channel] * tempo;
            stepSpring(current, velocity, channel, target.get(channel), omega, deltaTicks);
        }

        // The residue springs back to zero and switches off once it has settled.
        if (residueActive) {
            float omega = 0.4f;
            boolean alive = false;
            for (int c = 0; c < PoseFrame.CHANNELS; c++) {
                stepSpring(residue, residueVelocity, c, 0.0f, omega, deltaTicks);
                alive |= Math.abs(residue.get(c)) > 0.01f || Math.abs(residueVelocity[c]) > 0.01f;
            }
            if (!alive) {
                residue.clear();
                Arrays.fill(residueVelocity, 0.0f);
                residueActive = false;
            }
        }

        flutter = FlutterProfile.blend(flutter, flutterTarget, (float) (1.0 - Math.exp(-deltaTicks / PROFILE_BLEND_TICKS)));
        tuckStillness *= (float) Math.exp(-deltaTicks / TUCK_BLEND_TICKS);
        flutterTime += deltaTicks * flutter.speed() * FLUTTER_TIME_SCALE
                * (0.45 + 0.9 * Math.max(flutter.base(), ctx.windIntensity()));
    }

    /** Pulls one channel toward {@code target} through a critically damped spring. */
    private static void stepSpring(PoseFrame position, float[] velocity, int channel, float target, float omega, float dt) {
        float offset = position.get(channel) - target;
        float v = velocity[channel];
        float drive = v + omega * offset;
        float decay = (float) Math.exp(-omega * dt);
        position.set(channel, target + (offset + drive * dt) * decay);
        velocity[channel] = (v - omega * drive * dt) * decay;
    }

    /** Separates two free-run layers for the instant a trick takes over or hands back. */
    private void absorbDiscontinuity(Trick before, float beforeProgress, Trick after, float afterProgress) {
        if (before == null && after == null) {
            return;
        }
        // The gap between the two layers and the difference of their one-step
        // rates become the residue's offset and velocity.
        trickLayer(layerBefore, before, beforeProgress);
        trickLayer(layerAfter, after, afterProgress);
        jump.setDifference(layerBefore, layerAfter);
        trickLayer(layerProbe, before, beforeProgress - stepOf(before));
        for (int c = 0; c < PoseFrame.CHANNELS; c++) {
            jumpVelocity[c] = layerBefore.get(c) - layerProbe.get(c);
        }
        trickLayer(layerProbe, after, afterProgress + stepOf(after));
        for (int c = 0; c < PoseFrame.CHANNELS; c++) {
            jumpVelocity[c] -= layerProbe.get(c) - layerAfter.get(c);
        }

        boolean any = false;
        for (int c = 0; c < PoseFrame.CHANNELS; c++) {
            float gap = jump.get(c);
            float rate = jumpVelocity[c];
            if (PoseFrame.isRotation(c)) {
                gap = (float) FallMath.wrapDegrees(gap);
                // The wrap picks the short way home. While the spin is still
                // running fast in the gap's direction, the gap is instead taken
                // the long way round so the spin carries on, within a limit.
                if (Math.abs(rate) > LONG_WAY_MIN_RATE && Math.signum(rate) == Math.signum(gap)) {
                    float onward = gap - (float) Math.signum(gap) * 360.0f;
                    if (Math.abs(onward) <= LONG_WAY_MAX_DEGREES) {
                        gap = onward;
                    }
                }
            }
            if (Math.abs(gap) < 1.0e-3f && Math.abs(rate) < 1.0e-3f) {
                continue;
            }
            residue.add(c, gap);
            residueVelocity[c] += rate;
            any = true;
        }
        residueActive |= any;
        // The tuck of the trick being left damps flutter until it decays.
        if (before != null) {
            tuckStillness = Math.max(tuckStillness, Math.abs(before.tuckAt(FallMath.clamp(beforeProgress, 0.0f, 1.0f))));
        }
    }

    /** Largest wrapped turn a tumble may still resume into on handback. */
    private static final float LONG_WAY_MAX_DEGREES = 300.0f;

    /** Spin rate above which a wrapped gap is taken the long way round. */
    private static final float LONG_WAY_MIN_RATE = 4.0f;

    /** Progress per tick of {@code trick}, or zero without one. */
    private static float stepOf(Trick trick) {
        return trick == null ? 0.0f : 1.0f / Math.max(1, trick.durationTicks());
    }

    /**
     * Fills {@code out} with the body a given trick state describes: the current
     * channels with the trick's tuck, rotation and rotation drag applied.
     */
    private void trickLayer(PoseFrame out, Trick trick, float progress) {
        out.copyFrom(current);
        if (trick == null) {
            return;
        }
        float p = FallMath.clamp(progress, 0.0f, 1.0f);
        applyTuck(out, trick.tuckAt(p));
        applyTrickRotation(out, trick, p);
        applyRotationDrag(out, trick, p);
    }

    /** Blends limbs toward the TUCK or LAYOUT silhouette by a [-1, 1] tuck value. */
    private static void applyTuck(PoseFrame out, float tuck) {
        if (tuck > 0.0f) {
            out.blendTowards(PoseLibrary.TUCK, FallMath.clamp(tuck, 0.0f, 1.0f));
        } else if (tuck < 0.0f) {
            out.blendTowards(PoseLibrary.LAYOUT, FallMath.clamp(-tuck, 0.0f, 1.0f));
        }
    }

    private void buildTarget(Context ctx) {
        PoseFrame source;
        if (ctx.underCanopy()) {
            source = PoseLibrary.CANOPY;
            flutterTarget = FlutterProfile.CANOPY;
        } else if (ctx.flaringOut()) {
            source = PoseLibrary.FLARE_OUT;
            flutterTarget = FlutterProfile.SPREADING;
        } else {
            source = PoseLibrary.forPose(ctx.pose());
            flutterTarget = PoseLibrary.flutterFor(ctx.pose());
        }

        target.copyFrom(source);

        // A dive tracks the camera pitch, clamped, plus a small arch.
        if (!ctx.underCanopy() && !ctx.flaringOut() && ctx.pose() == FallPose.DIVING) {
            float pitch = (float) FallMath.clamp(-(90.0f + ctx.lookPitchDegrees()), -186.0, -38.0);
            target.set(PoseFrame.BODY_PITCH, pitch + DIVE_ARCH_DEGREES);
        }

        // Strafe input lays the body over into a bank.
        float bankScale;
        if (ctx.underCanopy()) {
            bankScale = 26.0f;
        } else {
            bankScale = switch (ctx.pose()) {
                case DIVING -> 34.0f;
                case SPREADING -> 22.0f;
                default -> 9.0f;
            };
        }
        target.add(PoseFrame.BODY_ROLL, -ctx.inputStrafe() * bankScale);

        // Strafe also swings the arms, and the legs less, sideways.
        float reach = ctx.inputStrafe() * bankScale * 0.45f;
        target.add(PoseFrame.RIGHT_ARM_Z, reach);
        target.add(PoseFrame.LEFT_ARM_Z, reach);
        target.add(PoseFrame.RIGHT_LEG_Z, reach * 0.4f);
        target.add(PoseFrame.LEFT_LEG_Z, reach * 0.4f);

        // Forward and back input pitches the spread body and lifts the legs with it.
        // This is skipped under the canopy.
        if (!ctx.underCanopy() && ctx.pose() == FallPose.SPREADING) {
            target.add(PoseFrame.BODY_PITCH, -ctx.inputForward() * 8.0f);
            target.add(PoseFrame.RIGHT_LEG_X, ctx.inputForward() * 11.0f);
            target.add(PoseFrame.LEFT_LEG_X, ctx.inputForward() * 11.0f);
        }
    }

    /**
     * Channel-wise cubic Hermite between two tick boundaries, position and
     * velocity interpolated together. This is why the animation reads as
     * continuous rather than stepping once per tick.
     */
    private static void hermite(PoseFrame out, PoseFrame p0, float[] v0, PoseFrame p1, float[] v1, float t) {
        float t2 = t * t;
        float t3 = t2 * t;
        float h00 = 2.0f * t3 - 3.0f * t2 + 1.0f;
        float h10 = t3 - 2.0f * t2 + t;
        float h01 = -2.0f * t3 + 3.0f * t2;
        float h11 = t3 - t2;
        for (int c = 0; c < PoseFrame.CHANNELS; c++) {
            out.set(c, h00 * p0.get(c) + h10 * v0[c] + h01 * p1.get(c) + h11 * v1[c]);
        }
    }

    /**
     * Writes a snapshot of the body for rendering.
     *
     * <p>The trick, the residue and flutter are overlaid on the interpolated
     * spring state here, so they sample at display rate instead of stepping
     * once per tick.</p>
     *
     * @param partialTicks interpolation factor in {@code [0, 1]}
     * @param windIntensity current wind-field intensity, for the flutter drive
     */
    public PoseFrame frame(float partialTicks, float windIntensity) {
        float t = FallMath.clamp(partialTicks, 0.0f, 1.0f);
        hermite(scratch, previous, previousVelocity, current, velocity, t);
        FlutterProfile profile = FlutterProfile.blend(previousFlutter, flutter, t);
        float stillness = FallMath.lerp(t, previousTuckStillness, tuckStillness);
        if (trick != null) {
            float progress = FallMath.lerp(t, previousTrickProgress, trickProgress);
            float tuck = trick.tuckAt(progress);
            applyTuck(scratch, tuck);
            stillness = Math.max(stillness, Math.abs(tuck));
            applyTrickRotation(scratch, trick, progress);
            applyRotationDrag(scratch, trick, progress);
        }
        // A closed tuck suppresses flutter in proportion to its depth.
        profile = FlutterProfile.blend(profile, FlutterProfile.TUCKED, FallMath.clamp(stillness, 0.0f, 1.0f));
        // The residue is added on top of the spring state.
        if (residueActive || previousResidueNonZero()) {
            hermite(residueScratch, previousResidue, previousResidueVelocity, residue, residueVelocity, t);
            scratch.addScaled(residueScratch, 1.0f);
        }
        applyFlutter(scratch, profile, windIntensity, FallMath.lerp(t, previousFlutterTime, flutterTime));
        return scratch;
    }

    private boolean previousResidueNonZero() {
        for (int c = 0; c < PoseFrame.CHANNELS; c++) {
            if (previousResidue.get(c) != 0.0f) {
                return true;
            }
        }
        return false;
    }

    /** Adds the trick's rotation, and its secondary rotation for compound tricks. */
    private static void applyTrickRotation(PoseFrame out, Trick trick, float progress) {
        addRotation(out, trick.axis(), trick.rotationAt(progress));
        if (trick.compound()) {
            addRotation(out, trick.secondaryAxis(), trick.secondaryRotationAt(progress));
        }
    }

    /** Adds {@code degrees} to the whole-body channel of {@code axis}. */
    private static void addRotation(PoseFrame out, Trick.Axis axis, float degrees) {
        switch (axis) {
            case PITCH -> out.add(PoseFrame.BODY_PITCH, degrees);
            case ROLL -> out.add(PoseFrame.BODY_ROLL, degrees);
            case YAW -> out.add(PoseFrame.BODY_YAW, degrees);
            default -> {
            }
        }
    }

    /** Bends the limbs and head by the trick's normalised rotation rate on each driven axis. */
    private static void applyRotationDrag(PoseFrame out, Trick trick, float progress) {
        applyAxisDrag(out, trick.axis(), trick.normalisedRate(progress));
        if (trick.compound()) {
            applyAxisDrag(out, trick.secondaryAxis(), trick.normalisedSecondaryRate(progress));
        }
    }

    /**
     * Distributes one axis of drag across the channels it visibly moves, signed to
     * the direction of the spin: the limbs trail it and the head leads it.
     */
    private static void applyAxisDrag(PoseFrame out, Trick.Axis axis, float rate) {
        if (Math.abs(rate) < 1.0e-3f) {
            return;
        }
        // Roll drag is applied with the opposite sign.
        float sign = axis == Trick.Axis.ROLL ? -1.0f : 1.0f;
        float arms = rate * sign * ARM_TRAIL_DEGREES;
        float legs = rate * sign * LEG_TRAIL_DEGREES;
        float lead = -rate * sign * HEAD_LEAD_DEGREES;
        switch (axis) {
            case PITCH -> {
                // Arms and legs trail the flip, the legs more than the arms; the head leads.
                out.add(PoseFrame.RIGHT_ARM_X, arms);
                out.add(PoseFrame.LEFT_ARM_X, arms);
                out.add(PoseFrame.RIGHT_LEG_X, legs);
                out.add(PoseFrame.LEFT_LEG_X, legs);
                out.add(PoseFrame.HEAD_X, lead);
            }
            case ROLL -> {
                // A roll swings the arms and legs sideways and tilts the head.
                out.add(PoseFrame.RIGHT_ARM_Z, arms);
                out.add(PoseFrame.LEFT_ARM_Z, arms);
                out.add(PoseFrame.RIGHT_LEG_Z, legs * 0.6f);
                out.add(PoseFrame.LEFT_LEG_Z, legs * 0.6f);
                out.add(PoseFrame.HEAD_Z, lead * 0.5f);
            }
            case YAW -> {
                out.add(PoseFrame.RIGHT_ARM_Y, arms);
                out.add(PoseFrame.LEFT_ARM_Y, arms);
                out.add(PoseFrame.RIGHT_LEG_Y, legs * 0.5f);
                out.add(PoseFrame.LEFT_LEG_Y, legs * 0.5f);
                // A spin flings the arms out to opposite sides, wider with the rate.
                float fling = Math.abs(rate) * YAW_FLING_DEGREES;
                out.add(PoseFrame.RIGHT_ARM_Z, fling);
                out.add(PoseFrame.LEFT_ARM_Z, -fling);
                out.add(PoseFrame.HEAD_Y, lead * 0.6f);
            }
            default -> {
            }
        }
    }

    private void applyFlutter(PoseFrame out, FlutterProfile profile, float windIntensity, double t) {
        float drive = profile.base() + (1.0f - profile.base()) * FallMath.clamp(windIntensity, 0.0f, 1.0f);
        if (drive <= 0.001f) {
            return;
        }
        float arms = profile.armDegrees() * drive;
        float legs = profile.legDegrees() * drive;
        float body = profile.bodyDegrees() * drive;
        float mix = profile.sineMix();

        out.add(PoseFrame.RIGHT_ARM_X, wobble(PoseFrame.RIGHT_ARM_X, t, 1.00, arms, mix));
        out.add(PoseFrame.RIGHT_ARM_Z, wobble(PoseFrame.RIGHT_ARM_Z, t, 1.17, arms * 0.7f, mix));
        out.add(PoseFrame.RIGHT_ARM_Y, wobble(PoseFrame.RIGHT_ARM_Y, t, 0.71, arms * 0.45f, mix));
        out.add(PoseFrame.LEFT_ARM_X, wobble(PoseFrame.LEFT_ARM_X, t, 0.93, arms, mix));
        out.add(PoseFrame.LEFT_ARM_Z, wobble(PoseFrame.LEFT_ARM_Z, t, 1.06, arms * 0.7f, mix));
        out.add(PoseFrame.LEFT_ARM_Y, wobble(PoseFrame.LEFT_ARM_Y, t, 0.79, arms * 0.45f, mix));
        out.add(PoseFrame.RIGHT_LEG_X, wobble(PoseFrame.RIGHT_LEG_X, t, 0.81, legs, mix));
        out.add(PoseFrame.RIGHT_LEG_Z, wobble(PoseFrame.RIGHT_LEG_Z, t, 1.29, legs * 0.55f, mix));
        out.add(PoseFrame.LEFT_LEG_X, wobble(PoseFrame.LEFT_LEG_X, t, 0.88, legs, mix));
        out.add(PoseFrame.LEFT_LEG_Z, wobble(PoseFrame.LEFT_LEG_Z, t, 1.34, legs * 0.55f, mix));
        // Body and head sway.
        out.add(PoseFrame.BODY_ROLL, wobble(PoseFrame.BODY_ROLL, t, 0.44, body, mix));
        out.add(PoseFrame.BODY_PITCH, wobble(PoseFrame.BODY_PITCH, t, 0.37, body * 0.7f, mix));
        out.add(PoseFrame.HEAD_Z, wobble(PoseFrame.HEAD_Z, t, 0.52, body * 0.8f, mix));
        out.add(PoseFrame.HEAD_Y, wobble(PoseFrame.HEAD_Y, t, 0.61, body * 0.6f, mix));
    }

    /**
     * One channel's flutter: smooth value noise mixed with a sinusoid. Each
     * channel samples its own lane of the shared generator, so no two limbs
     * move in step.
     */
    private float wobble(int channel, double time, double frequency, float amplitude, float sineMix) {
        if (amplitude <= 0.0f) {
            return 0.0f;
        }
        double scaled = time * frequency;
        int seed = noiseSeed + channel * 37;
        double noise = FallMath.noise(seed, scaled) * 0.74
                + FallMath.noise(seed + 9173, scaled * 2.11) * 0.26;
        double sine = Math.sin(scaled * 2.0 + channel * 0.79);
        return (float) ((noise * (1.0 - sineMix) + sine * sineMix) * amplitude);
    }

    /** Smoothed authority for {@code partialTicks}. */
    public float authority(float partialTicks) {
        float linear = FallMath.lerp(FallMath.clamp(partialTicks, 0.0f, 1.0f), previousAuthority, authority);
        return (float) FallMath.smoothStep(linear);
    }

    /** Whether the authority has faded out. */
    public boolean idle() {
        return authority < 0.001f;
    }

    /** Tick-domain spring time constants: smaller means a faster snap. */
    private static final float[] SMOOTH_TICKS = new float[PoseFrame.CHANNELS];

    static {
        PoseAnimator.SMOOTH_TICKS[PoseFrame.BODY_PITCH] = smoothTicksForRate(0.13f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.BODY_ROLL] = smoothTicksForRate(0.16f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.BODY_YAW] = smoothTicksForRate(0.30f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.HEAD_X] = smoothTicksForRate(0.20f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.HEAD_Y] = smoothTicksForRate(0.20f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.HEAD_Z] = smoothTicksForRate(0.20f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_ARM_X] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_ARM_X] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_ARM_Y] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_ARM_Z] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_ARM_Y] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_ARM_Z] = smoothTicksForRate(0.24f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_LEG_X] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_LEG_X] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_LEG_Y] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_LEG_Y] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.RIGHT_LEG_Z] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.LEFT_LEG_Z] = smoothTicksForRate(0.19f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.PIVOT_Y] = smoothTicksForRate(0.15f);
        PoseAnimator.SMOOTH_TICKS[PoseFrame.HEAD_FOLLOW] = smoothTicksForRate(0.20f);
    }

    /** Converts a per-tick blend rate into a spring time constant in ticks. */
    private static float smoothTicksForRate(float rate) {
        return (float) (0.85 / -Math.log(1.0 - rate));
    }

    /** Time constants, in ticks, of the flutter profile blend and the tuck stillness decay. */
    private static final float PROFILE_BLEND_TICKS = 5.0f;
    private static final double TUCK_BLEND_TICKS = 3.0;
    private static final float YAW_FLING_DEGREES = 20.0f;
    private static final double FLUTTER_TIME_SCALE = 0.62;
    private static final float DIVE_ARCH_DEGREES = 16.0f;
    private static final float ARM_TRAIL_DEGREES = 17.0f;
    private static final float LEG_TRAIL_DEGREES = 23.0f;
    private static final float HEAD_LEAD_DEGREES = 13.0f;
}
