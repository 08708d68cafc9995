package dev.rendatro.core.anim;

import dev.rendatro.core.FallPose;

/**
 * Named {@link PoseFrame}s, each set by {@link PoseFrame} slot index.
 *
 * <p>{@link #REGULAR} is the default falling pose.
 */
public final class PoseLibrary {

    private PoseLibrary() {}

    // ----- body states ------------------------------------------------------

    /** Default falling pose. */
    public static final PoseFrame REGULAR = new PoseFrame()
            .set(0, -6F)
            .set(1, 0F)
            .set(2, 0F)
            .set(18, 1F)
            .set(5, -58F).set(6, -12F)
            .set(7, 64F).set(8, -46F)
            .set(9, 14F)
            .set(10, -71F).set(11, -20F)
            .set(13, 7F)
            .set(14, 12F)
            .set(16, -5F)
            .set(17, 0.85F);

    /** Spread pose. */
    public static final PoseFrame SPREADING = new PoseFrame()
            .set(0, -74F)
            .set(1, 0F)
            .set(2, -52F)
            .set(18, 0.55F)
            .set(5, -24F).set(6, -20F)
            .set(7, 82F).set(8, -24F)
            .set(9, 20F)
            .set(10, -82F).set(11, 34F)
            .set(12, -8F)
            .set(13, 17F)
            .set(14, 34F)
            .set(15, 8F)
            .set(16, -17F)
            .set(17, 0.9F);

    /** Dive pose. */
    public static final PoseFrame DIVING = new PoseFrame()
            .set(0, -90F)
            .set(1, 0F)
            .set(2, -34F)
            .set(18, 0.12F)
            .set(5, 32F).set(6, -5F)
            .set(7, 15F).set(8, 32F)
            .set(9, 5F)
            .set(10, -15F).set(11, 27F)
            .set(13, 8F)
            .set(14, 27F)
            .set(16, -8F)
            .set(17, 1.0F);

    /** Pose under an open canopy. */
    public static final PoseFrame CANOPY = new PoseFrame()
            .set(0, 4F)
            .set(1, 0F)
            .set(2, 0F)
            .set(18, 1F)
            .set(5, -158F).set(6, -10F)
            .set(7, -24F).set(8, -158F)
            .set(9, 10F)
            .set(10, 24F).set(11, 16F)
            .set(13, 7F)
            .set(14, 10F)
            .set(16, -7F)
            .set(17, 0.85F);

    // ----- one-shot actions -------------------------------------------------

    /** Flare throw. */
    public static final PoseFrame FLARE_OUT = new PoseFrame()
            .set(0, -14F)
            .set(18, 1F)
            .set(5, -96F)
            .set(7, 24F).set(8, -96F)
            .set(10, -24F).set(11, -52F)
            .set(13, 9F)
            .set(14, -52F)
            .set(16, -9F)
            .set(17, 0.85F);

    /** Compact tuck. */
    public static final PoseFrame TUCK = new PoseFrame()
            .set(0, -20F)
            .set(2, 22F)
            .set(18, 0.1f)
            .set(5, -128F).set(6, -26F)
            .set(7, -18F).set(8, -128F)
            .set(9, 26F)
            .set(10, 18F).set(11, -122F)
            .set(13, 11F)
            .set(14, -122F)
            .set(16, -11F)
            .set(17, 0.95F);

    /** Full layout. */
    public static final PoseFrame LAYOUT = new PoseFrame()
            .set(0, -12F)
            .set(2, -28F)
            .set(18, 0.15f)
            .set(5, -168F).set(6, -6F)
            .set(7, -13F).set(8, -168F)
            .set(9, 6F)
            .set(10, 13F).set(11, 15F)
            .set(13, 3F)
            .set(14, 15F)
            .set(16, -3F)
            .set(17, 1.0F);

    public static PoseFrame forPose(FallPose pose) {
        return switch (pose) {
            case SPREADING -> SPREADING;
            case DIVING -> DIVING;
            default -> REGULAR;
        };
    }

    /** The flutter profile matching a pose. */
    public static FlutterProfile flutterFor(FallPose pose) {
        return switch (pose) {
            case SPREADING -> FlutterProfile.SPREADING;
            case DIVING -> FlutterProfile.DIVING;
            default -> FlutterProfile.REGULAR;
        };
    }
}
