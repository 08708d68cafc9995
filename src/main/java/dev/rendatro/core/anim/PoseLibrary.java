/*
 * Holds a fixed table of PoseFrame constants. Each one is built once, when the class loads, by
 * chaining set calls that fill named PoseFrame slots with numbers. Four body states come first and
 * three one-shot actions follow. The action frames set fewer slots: all three leave out BODY_ROLL,
 * and FLARE_OUT also leaves out HEAD_X and the arm Y slots. SPREADING, DIVING, FLARE_OUT, TUCK and
 * LAYOUT mirror left and right, with equal X values and negated Y and Z values, while REGULAR and
 * CANOPY do not. forPose and flutterFor turn a FallPose into a frame or a FlutterProfile.
 */
package dev.rendatro.core.anim;

import dev.rendatro.core.FallPose;

/**
 * Named {@link PoseFrame}s, each set by {@link PoseFrame} slot index.
 *
 * <p>{@link #REGULAR} is the default falling pose.
 */
public final class PoseLibrary {

    /**
     * Only static constants and lookups live here, so no instance is ever made.
     */
    private PoseLibrary() {}

    // ----- body states ------------------------------------------------------

    /** Default falling pose. */
    public static final PoseFrame REGULAR = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -6F)
            .set(PoseFrame.BODY_ROLL, 0F)
            .set(PoseFrame.HEAD_X, 0F)
            .set(PoseFrame.HEAD_FOLLOW, 1F)
            .set(PoseFrame.RIGHT_ARM_X, -58F).set(PoseFrame.RIGHT_ARM_Y, -12F)
            .set(PoseFrame.RIGHT_ARM_Z, 64F).set(PoseFrame.LEFT_ARM_X, -46F)
            .set(PoseFrame.LEFT_ARM_Y, 14F)
            .set(PoseFrame.LEFT_ARM_Z, -71F).set(PoseFrame.RIGHT_LEG_X, -20F)
            .set(PoseFrame.RIGHT_LEG_Z, 7F)
            .set(PoseFrame.LEFT_LEG_X, 12F)
            .set(PoseFrame.LEFT_LEG_Z, -5F)
            .set(PoseFrame.PIVOT_Y, 0.85F);

    /** Spread pose. */
    public static final PoseFrame SPREADING = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -74F)
            .set(PoseFrame.BODY_ROLL, 0F)
            .set(PoseFrame.HEAD_X, -52F)
            .set(PoseFrame.HEAD_FOLLOW, 0.55F)
            .set(PoseFrame.RIGHT_ARM_X, -24F).set(PoseFrame.RIGHT_ARM_Y, -20F)
            .set(PoseFrame.RIGHT_ARM_Z, 82F).set(PoseFrame.LEFT_ARM_X, -24F)
            .set(PoseFrame.LEFT_ARM_Y, 20F)
            .set(PoseFrame.LEFT_ARM_Z, -82F).set(PoseFrame.RIGHT_LEG_X, 34F)
            .set(PoseFrame.RIGHT_LEG_Y, -8F)
            .set(PoseFrame.RIGHT_LEG_Z, 17F)
            .set(PoseFrame.LEFT_LEG_X, 34F)
            .set(PoseFrame.LEFT_LEG_Y, 8F)
            .set(PoseFrame.LEFT_LEG_Z, -17F)
            .set(PoseFrame.PIVOT_Y, 0.9F);

    /** Dive pose. */
    public static final PoseFrame DIVING = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -90F)
            .set(PoseFrame.BODY_ROLL, 0F)
            .set(PoseFrame.HEAD_X, -34F)
            .set(PoseFrame.HEAD_FOLLOW, 0.12F)
            .set(PoseFrame.RIGHT_ARM_X, 32F).set(PoseFrame.RIGHT_ARM_Y, -5F)
            .set(PoseFrame.RIGHT_ARM_Z, 15F).set(PoseFrame.LEFT_ARM_X, 32F)
            .set(PoseFrame.LEFT_ARM_Y, 5F)
            .set(PoseFrame.LEFT_ARM_Z, -15F).set(PoseFrame.RIGHT_LEG_X, 27F)
            .set(PoseFrame.RIGHT_LEG_Z, 8F)
            .set(PoseFrame.LEFT_LEG_X, 27F)
            .set(PoseFrame.LEFT_LEG_Z, -8F)
            .set(PoseFrame.PIVOT_Y, 1.0F);

    /** Pose under an open canopy. */
    public static final PoseFrame CANOPY = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, 4F)
            .set(PoseFrame.BODY_ROLL, 0F)
            .set(PoseFrame.HEAD_X, 0F)
            .set(PoseFrame.HEAD_FOLLOW, 1F)
            .set(PoseFrame.RIGHT_ARM_X, -158F).set(PoseFrame.RIGHT_ARM_Y, -10F)
            .set(PoseFrame.RIGHT_ARM_Z, -24F).set(PoseFrame.LEFT_ARM_X, -158F)
            .set(PoseFrame.LEFT_ARM_Y, 10F)
            .set(PoseFrame.LEFT_ARM_Z, 24F).set(PoseFrame.RIGHT_LEG_X, 16F)
            .set(PoseFrame.RIGHT_LEG_Z, 7F)
            .set(PoseFrame.LEFT_LEG_X, 10F)
            .set(PoseFrame.LEFT_LEG_Z, -7F)
            .set(PoseFrame.PIVOT_Y, 0.85F);

    // ----- one-shot actions -------------------------------------------------

    /** Flare throw. */
    public static final PoseFrame FLARE_OUT = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -14F)
            .set(PoseFrame.HEAD_FOLLOW, 1F)
            .set(PoseFrame.RIGHT_ARM_X, -96F)
            .set(PoseFrame.RIGHT_ARM_Z, 24F).set(PoseFrame.LEFT_ARM_X, -96F)
            .set(PoseFrame.LEFT_ARM_Z, -24F).set(PoseFrame.RIGHT_LEG_X, -52F)
            .set(PoseFrame.RIGHT_LEG_Z, 9F)
            .set(PoseFrame.LEFT_LEG_X, -52F)
            .set(PoseFrame.LEFT_LEG_Z, -9F)
            .set(PoseFrame.PIVOT_Y, 0.85F);

    /** Compact tuck. */
    public static final PoseFrame TUCK = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -20F)
            .set(PoseFrame.HEAD_X, 22F)
            .set(PoseFrame.HEAD_FOLLOW, 0.1f)
            .set(PoseFrame.RIGHT_ARM_X, -128F).set(PoseFrame.RIGHT_ARM_Y, -26F)
            .set(PoseFrame.RIGHT_ARM_Z, -18F).set(PoseFrame.LEFT_ARM_X, -128F)
            .set(PoseFrame.LEFT_ARM_Y, 26F)
            .set(PoseFrame.LEFT_ARM_Z, 18F).set(PoseFrame.RIGHT_LEG_X, -122F)
            .set(PoseFrame.RIGHT_LEG_Z, 11F)
            .set(PoseFrame.LEFT_LEG_X, -122F)
            .set(PoseFrame.LEFT_LEG_Z, -11F)
            .set(PoseFrame.PIVOT_Y, 0.95F);

    /** Full layout. */
    public static final PoseFrame LAYOUT = new PoseFrame()
            .set(PoseFrame.BODY_PITCH, -12F)
            .set(PoseFrame.HEAD_X, -28F)
            .set(PoseFrame.HEAD_FOLLOW, 0.15f)
            .set(PoseFrame.RIGHT_ARM_X, -168F).set(PoseFrame.RIGHT_ARM_Y, -6F)
            .set(PoseFrame.RIGHT_ARM_Z, -13F).set(PoseFrame.LEFT_ARM_X, -168F)
            .set(PoseFrame.LEFT_ARM_Y, 6F)
            .set(PoseFrame.LEFT_ARM_Z, 13F).set(PoseFrame.RIGHT_LEG_X, 15F)
            .set(PoseFrame.RIGHT_LEG_Z, 3F)
            .set(PoseFrame.LEFT_LEG_X, 15F)
            .set(PoseFrame.LEFT_LEG_Z, -3F)
            .set(PoseFrame.PIVOT_Y, 1.0F);

    /**
     * Only SPREADING and DIVING get their own frame, and any other FallPose value returns REGULAR.
     * So CANOPY and the one-shot frames are never produced by this lookup and must be read from
     * their fields directly. For example, forPose(DIVING) yields the frame with BODY_PITCH -90 and
     * PIVOT_Y 1.0. Each call returns the shared static field, not a new frame. A null pose throws
     * NullPointerException, as any switch on an enum does.
     */
    public static PoseFrame forPose(FallPose pose) {
        return switch (pose) {
            // Each named case returns the PoseLibrary constant of the same name.
            case SPREADING -> SPREADING;
            case DIVING -> DIVING;
            // Any FallPose constant not named above, present or added, gets the default falling
            // frame.
            default -> REGULAR;
        };
    }

    /** The flutter profile matching a pose. */
    public static FlutterProfile flutterFor(FallPose pose) {
        // Uses the same case split as forPose, so a pose and its flutter stay paired. Adding a
        // case to one switch but not the other would pair, say, the SPREADING frame with the
        // REGULAR flutter.
        return switch (pose) {
            case SPREADING -> FlutterProfile.SPREADING;
            case DIVING -> FlutterProfile.DIVING;
            default -> FlutterProfile.REGULAR;
        };
    }
}
