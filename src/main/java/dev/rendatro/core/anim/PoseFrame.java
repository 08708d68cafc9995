package dev.rendatro.core.anim;

import dev.rendatro.core.FallMath;

import java.util.Arrays;

/**
 * One complete frame of player body animation: a fixed set of rotations, in
 * degrees, for every joint the renderer drives.
 *
 * <p>Channels are chased by damped springs in
 * {@link PoseAnimator}; keyframe
 * poses write absolute values into a frame, and procedural flutter is overlaid
 * on the resulting physics frame. Everything here is pure value math.</p>
 */
public final class PoseFrame {

    public static final int BODY_PITCH = 0;
    public static final int BODY_ROLL = 1;
    public static final int HEAD_X = 2;
    public static final int HEAD_Y = 3;
    public static final int HEAD_Z = 4;
    public static final int RIGHT_ARM_X = 5;
    public static final int RIGHT_ARM_Y = 6;
    public static final int RIGHT_ARM_Z = 7;
    public static final int LEFT_ARM_X = 8;
    public static final int LEFT_ARM_Y = 9;
    public static final int LEFT_ARM_Z = 10;
    public static final int RIGHT_LEG_X = 11;
    public static final int RIGHT_LEG_Y = 12;
    public static final int RIGHT_LEG_Z = 13;
    public static final int LEFT_LEG_X = 14;
    public static final int LEFT_LEG_Y = 15;
    public static final int LEFT_LEG_Z = 16;
    public static final int PIVOT_Y = 17;
    public static final int HEAD_FOLLOW = 18;
    public static final int BODY_YAW = 19;
    public static final int CHANNELS = 20;

    private final float[] channels;

    public PoseFrame() {
        this.channels = new float[CHANNELS];
    }

    private PoseFrame(float[] channels) {
        this.channels = channels;
    }

    /** Returns this frame for chaining. */
    public PoseFrame set(int channel, float degrees) {
        channels[channel] = degrees;
        return this;
    }

    public float get(int channel) {
        return channels[channel];
    }

    public float radians(int channel) {
        return (float) (channels[channel] * FallMath.DEG_TO_RAD);
    }

    public PoseFrame copy() {
        return new PoseFrame(channels.clone());
    }

    /** Overwrites this frame with {@code other}'s values. */
    public void copyFrom(PoseFrame other) {
        System.arraycopy(other.channels, 0, channels, 0, CHANNELS);
    }

    /** Linearly blends this frame towards {@code target} by {@code t in [0, 1]}. */
    public void blendTowards(PoseFrame target, float t) {
        for (int i = 0; i < CHANNELS; i++) {
            channels[i] = FallMath.lerp(t, channels[i], target.channels[i]);
        }
    }

    /** Moves every channel towards {@code target} at its per-channel rate for {@code deltaTicks}. */
    public void approach(PoseFrame target, float[] ratePerChannel, float deltaTicks) {
        for (int i = 0; i < CHANNELS; i++) {
            channels[i] = (float) FallMath.approach(
                    channels[i], target.channels[i], ratePerChannel[i], deltaTicks);
        }
    }

    /** Whether a channel is a whole-body rotation that is wrapped when measuring gaps. */
    public static boolean isRotation(int channel) {
        return channel == BODY_PITCH || channel == BODY_ROLL || channel == BODY_YAW;
    }

    /** Adds {@code other * scale} to this frame. */
    public void addScaled(PoseFrame other, float scale) {
        for (int i = 0; i < CHANNELS; i++) {
            channels[i] += other.channels[i] * scale;
        }
    }

    /** Sets this frame to {@code a - b}, channel by channel. */
    public void setDifference(PoseFrame a, PoseFrame b) {
        for (int i = 0; i < CHANNELS; i++) {
            channels[i] = a.channels[i] - b.channels[i];
        }
    }

    /** Zeroes every channel. */
    public void clear() {
        Arrays.fill(channels, 0.0f);
    }

    /** Adds {@code degrees} to a channel. */
    public void add(int channel, float degrees) {
        channels[channel] += degrees;
    }
}
