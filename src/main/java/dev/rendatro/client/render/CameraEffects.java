/*
 * Produces falling-camera effects for the local player from its client fall state: a
 * spring-smoothed FOV boost from wind and tricks, a sideways bank, and noise-driven shake.
 * modifyFov returns an adjusted field of view directly. computeAngles stores pitch, yaw and roll
 * in static pending fields once per frame. Callers read pitch and yaw through the accessors and
 * apply roll with applyRoll, so computeAngles must run first in each frame or they see the
 * previous frame's values. All of this state is static and shared across the client.
 */
package dev.rendatro.client.render;

import dev.rendatro.client.ClientFallStates;
import dev.rendatro.core.FallMath;
import dev.rendatro.core.FallState;
import dev.rendatro.core.FallTuning;
import dev.rendatro.core.WindModel;
import dev.rendatro.core.anim.FrameSpring;

import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_7833;

/**
 * Camera feel while falling: bank into strafe, FOV stretch from wind, buffet shake.
 * Bank, FOV and shake are spring-smoothed.
 */
public final class CameraEffects {

    /**
     * Distinct seeds keep the pitch, yaw and roll shake on separate noise streams.
     */
    private static final int SEED_PITCH = 0x3F5;
    private static final int SEED_YAW = 0xDF3;
    private static final int SEED_ROLL = 0x1EEF;

    private static final FrameSpring BANK_SPRING = new FrameSpring();
    private static final FrameSpring FOV_SPRING = new FrameSpring();
    private static final FrameSpring SHAKE_SPRING = new FrameSpring();

    /**
     * Smoothing lengths passed to FrameSpring.update; each effect keeps its own spring and its own
     * length.
     */
    private static final float BANK_SMOOTH_TICKS = 6f;
    private static final float FOV_SMOOTH_TICKS = 2.5f;
    private static final float SHAKE_SMOOTH_TICKS = 3f;

    private static float pendingPitch;
    private static float pendingYaw;
    private static float pendingRoll;

    private CameraEffects() {
    }

    public static double modifyFov(double fov, boolean usedConfiguredFov) {
        FallTuning tuning = FallTuning.get();
        // Leaves the FOV untouched when the effect is off or the caller's FOV was not the
        // configured one, and the FOV spring is not advanced in that case.
        if (!tuning.fovEffectEnabled || !usedConfiguredFov) {
            return fov;
        }
        float boost = FOV_SPRING.update(fovTarget(tuning), FOV_SMOOTH_TICKS);
        // A boost within 0.001 of zero returns the input unchanged.
        return Math.abs(boost) > 0.001f ? fov + boost : fov;
    }

    private static float fovTarget(FallTuning tuning) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return 0f;
        }
        ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
        if (entry == null) {
            return 0f;
        }
        double intensity = entry.state.windIntensity();
        if (intensity <= 0.001 && entry.state.activeTrick() == null) {
            return 0f;
        }
        float boost = WindModel.fovBoost(intensity, tuning.profile(entry.state.pose()), tuning);
        if (entry.state.activeTrick() != null) {
            // Trick surge: the zoom swells and returns over the course of the trick.
            float surge = (float) Math.sin(entry.state.trickProgress() * Math.PI);
            // Example: at trick progress 0.5 the sine is 1, so the surge adds 6.5; at progress 0
            // and 1 it adds nothing.
            boost += surge * 6.5f;
        }
        return boost;
    }

    /**
     * Computes this frame's bank and shake angles. Returns whether pitch or yaw
     * offsets need applying; roll is applied separately through {@link #applyRoll}.
     */
    public static boolean computeAngles(float partialTick) {
        // Cleared first so an early return leaves no stale offsets from the last frame.
        pendingPitch = 0f;
        pendingYaw = 0f;
        pendingRoll = 0f;
        class_310 minecraft = class_310.method_1551();
        class_746 player = minecraft.field_1724;
        if (player == null) {
            // Snapping the bank spring to zero makes the next fall bank in from level.
            BANK_SPRING.reset(0f);
            smoothedBank = 0f;
            return false;
        }
        ClientFallStates.Entry entry = ClientFallStates.peek(player.method_5628());
        if (entry == null) {
            BANK_SPRING.reset(0f);
            smoothedBank = 0f;
            return false;
        }
        FallState state = entry.state;
        FallTuning tuning = FallTuning.get();

        // Bank into the sideways input while engaged, scaled by the current pose.
        float bankTarget = state.engaged()
                ? player.field_3913.field_3907 * bankStrength(state) : 0f;
        smoothedBank = BANK_SPRING.update(bankTarget, BANK_SMOOTH_TICKS);
        float roll = smoothedBank;

        float pitch = 0f;
        float yaw = 0f;
        double intensity = state.windIntensity();
        float shake = SHAKE_SPRING.update(WindModel.shakeDegrees(intensity, tuning), SHAKE_SMOOTH_TICKS);
        if (shake > 0.001f) {
            // Adding partialTick keeps the shake moving smoothly between ticks. Each axis samples
            // the noise at its own rate, and roll shake is 1.6 times stronger.
            double t = ((double) player.field_6012 + partialTick) * 0.6;
            pitch += (float) (FallMath.noise(SEED_PITCH, t * 1.7) * shake);
            yaw += (float) (FallMath.noise(SEED_YAW, t * 1.3) * shake);
            roll += (float) (FallMath.noise(SEED_ROLL, t * 0.9) * shake * 1.6);
        }

        pendingPitch = pitch;
        pendingYaw = yaw;
        pendingRoll = roll;
        // Roll is left out of this check because applyRoll handles it.
        return pitch != 0f || yaw != 0f;
    }

    public static float pendingPitch() {
        return pendingPitch;
    }

    public static float pendingYaw() {
        return pendingYaw;
    }

    /** Applies the pending roll directly to the pose stack. */
    public static void applyRoll(class_4587 poseStack) {
        if (pendingRoll != 0f) {
            poseStack.method_22907(class_7833.field_40718.rotationDegrees(pendingRoll));
        }
    }

    private static float bankStrength(FallState state) {
        // An open canopy overrides the pose. For example, full sideways input while diving targets
        // a 12 degree bank.
        if (state.canopyDeployed()) {
            return 9f;
        }
        return switch (state.pose()) {
            case DIVING -> 12f;
            case SPREADING -> 7f;
            default -> 2f;
        };
    }

    private static float smoothedBank;
}
