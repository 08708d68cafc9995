package dev.rendatro.core;

/**
 * The tricks a player can perform while falling.
 *
 * <p>A compound trick runs a {@link #secondaryAxis()} rotation alongside its
 * primary one.
 */
public enum Trick {

    FRONT_FLIP("front_flip", Family.FLIP_FORWARD, Axis.PITCH, -360.0F, 18, 0.85F),
    BACK_FLIP("back_flip", Family.FLIP_BACK, Axis.PITCH, 360.0F, 18, 0.85F),
    ROLL_LEFT("roll_left", Family.ROLL, Axis.ROLL, -360.0F, 14, 0.55F),
    ROLL_RIGHT("roll_right", Family.ROLL, Axis.ROLL, 360.0F, 14, 0.55F),
    HELICOPTER("helicopter", Family.SPIN, Axis.YAW, 720.0F, 28, 0.35F),
    DOUBLE_FRONT("double_front", Family.FLIP_FORWARD, Axis.PITCH, -720.0F, 26, 1.0F),
    DOUBLE_BACK("double_back", Family.FLIP_BACK, Axis.PITCH, 720.0F, 26, 1.0F),

    CORK_LEFT("cork_left", Family.CORK, Axis.PITCH, -360.0F, Axis.ROLL, -360.0F, 24, 0.72F),
    CORK_RIGHT("cork_right", Family.CORK, Axis.PITCH, -360.0F, Axis.ROLL, 360.0F, 24, 0.72F),
    RODEO_LEFT("rodeo_left", Family.RODEO, Axis.PITCH, 360.0F, Axis.ROLL, -360.0F, 24, 0.72F),
    RODEO_RIGHT("rodeo_right", Family.RODEO, Axis.PITCH, 360.0F, Axis.ROLL, 360.0F, 24, 0.72F),
    DOUBLE_ROLL_LEFT("double_roll_left", Family.ROLL, Axis.ROLL, -720.0F, 22, 0.7F),
    DOUBLE_ROLL_RIGHT("double_roll_right", Family.ROLL, Axis.ROLL, 720.0F, 22, 0.7F),
    BLENDER("blender", Family.SPIN, Axis.YAW, 1080.0F, 38, 0.45F),

    DOUBLE_CORK_LEFT("double_cork_left", Family.CORK, Axis.PITCH, -720.0F, Axis.ROLL, -360.0F, 34, 0.9F),
    DOUBLE_CORK_RIGHT("double_cork_right", Family.CORK, Axis.PITCH, -720.0F, Axis.ROLL, 360.0F, 34, 0.9F),
    DOUBLE_RODEO_LEFT("double_rodeo_left", Family.RODEO, Axis.PITCH, 720.0F, Axis.ROLL, -360.0F, 34, 0.9F),
    DOUBLE_RODEO_RIGHT("double_rodeo_right", Family.RODEO, Axis.PITCH, 720.0F, Axis.ROLL, 360.0F, 34, 0.9F);

    /**
     * The axis a {@link Trick} rotates about.
     */
    public enum Axis {
        PITCH,
        ROLL,
        YAW
    }

    /**
     * Which tricks a combo treats as interchangeable.
     */
    public enum Family {
        FLIP_FORWARD,
        FLIP_BACK,
        ROLL,
        SPIN,
        /** Forward flip and roll at once. */
        CORK,
        /** Back flip and roll at once. */
        RODEO;

        /** This family as a bit, for combo patterns to OR together. */
        public int bit() {
            return 1 << ordinal();
        }
    }

    /** Lookup table for {@link #byId(int)}. */
    private static final Trick[] BY_ID = values();

    private final String serializedName;
    private final Family family;
    private final Axis axis;
    /** Signed rotation arc. */
    private final float degrees;
    /** Null unless this trick is compound. */
    private final Axis secondaryAxis;
    /** Signed arc of the secondary rotation. */
    private final float secondaryDegrees;
    private final int durationTicks;
    private final float tuck;

    Trick(String serializedName, Family family, Axis axis, float degrees, int durationTicks, float tuck) {
        this(serializedName, family, axis, degrees, null, 0.0F, durationTicks, tuck);
    }

    Trick(String serializedName, Family family, Axis axis, float degrees,
            Axis secondaryAxis, float secondaryDegrees, int durationTicks, float tuck) {
        this.serializedName = serializedName;
        this.family = family;
        this.axis = axis;
        this.degrees = degrees;
        this.secondaryAxis = secondaryAxis;
        this.secondaryDegrees = secondaryDegrees;
        this.durationTicks = durationTicks;
        this.tuck = tuck;
    }

    public String getSerializedName() {
        return serializedName;
    }

    public Family family() {
        return family;
    }

    public Axis axis() {
        return axis;
    }

    public float degrees() {
        return degrees;
    }

    public Axis secondaryAxis() {
        return secondaryAxis;
    }

    public float secondaryDegrees() {
        return secondaryDegrees;
    }

    /** Whether this trick rotates about two axes at once. */
    public boolean compound() {
        return secondaryAxis != null;
    }

    public int durationTicks() {
        return durationTicks;
    }

    public float tuck() {
        return tuck;
    }

    /**
     * The trick's position in this enum.
     */
    public int getId() {
        return ordinal();
    }

    /** Resource key for this trick's display name. */
    public String translationKey() {
        return "rendatro.trick." + serializedName;
    }

    public static Trick byId(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    /**
     * Resolves the trick a pair of movement inputs asks for.
     *
     * <p>Both axes held give a cork (forward) or rodeo (back); one axis gives a
     * flip or a roll; neutral input gives a helicopter.
     */
    public static Trick fromInput(float forward, float strafe) {
        boolean pitching = Math.abs(forward) > 0.3F;
        boolean rolling = Math.abs(strafe) > 0.3F;
        if (pitching && rolling) {
            if (forward > 0.0F) {
                return strafe > 0.0F ? CORK_LEFT : CORK_RIGHT;
            }
            return strafe > 0.0F ? RODEO_LEFT : RODEO_RIGHT;
        }
        if (pitching) {
            return forward > 0.0F ? FRONT_FLIP : BACK_FLIP;
        }
        if (rolling) {
            return strafe > 0.0F ? ROLL_LEFT : ROLL_RIGHT;
        }
        return HELICOPTER;
    }

    /** The doubled version of this trick, or itself when there is none. */
    public Trick escalate() {
        return switch (this) {
            case FRONT_FLIP -> DOUBLE_FRONT;
            case BACK_FLIP -> DOUBLE_BACK;
            case ROLL_LEFT -> DOUBLE_ROLL_LEFT;
            case ROLL_RIGHT -> DOUBLE_ROLL_RIGHT;
            case HELICOPTER -> BLENDER;
            case CORK_LEFT -> DOUBLE_CORK_LEFT;
            case CORK_RIGHT -> DOUBLE_CORK_RIGHT;
            case RODEO_LEFT -> DOUBLE_RODEO_LEFT;
            case RODEO_RIGHT -> DOUBLE_RODEO_RIGHT;
            default -> this;
        };
    }

    /** The primary rotation at {@code progress} in 0..1, signed. */
    public float rotationAt(float progress) {
        return degrees * ease(progress);
    }

    /** The secondary rotation at {@code progress}, 0 unless compound. */
    public float secondaryRotationAt(float progress) {
        return secondaryAxis == null ? 0.0F : secondaryDegrees * ease(progress);
    }

    /**
     * The primary rotation's angular rate, normalised and clamped to -1.6..1.6.
     */
    public float normalisedRate(float progress) {
        return rateFor(degrees, progress);
    }

    /** The secondary rotation's angular rate, 0 unless compound. */
    public float normalisedSecondaryRate(float progress) {
        return secondaryAxis == null ? 0.0F : rateFor(secondaryDegrees, progress);
    }

    /** Peak of {@code 30 t^2 (1-t)^2}, used to normalise the rate back into 0..1. */
    private static final float PEAK_EASE_RATE = 1.875F;

    /**
     * Angular rate, in degrees a tick, that counts as full rate.
     */
    private static final float FULL_RATE_DEGREES_PER_TICK = 40.0F;

    private float rateFor(float arcDegrees, float progress) {
        float p = FallMath.clamp(progress, 0.0F, 1.0F);
        // Derivative of the ease curve: 30 t^2 (1-t)^2, peaking at 1.875 at t = 0.5.
        float shape = 30.0F * p * p * (1.0F - p) * (1.0F - p) / PEAK_EASE_RATE;
        float degreesPerTick = arcDegrees / durationTicks * PEAK_EASE_RATE;
        return shape * FallMath.clamp(degreesPerTick / FULL_RATE_DEGREES_PER_TICK, -1.6F, 1.6F);
    }

    /**
     * How far the limbs are tucked at {@code progress}: drawn in through the
     * middle of the trick and extended again towards the end, scaled by
     * {@link #tuck()}.
     */
    public float tuckAt(float progress) {
        float p = FallMath.clamp(progress, 0.0F, 1.0F);
        double fold = Math.sin(p * Math.PI);
        fold *= fold;
        // Extension term, weighted differently in each half of the trick.
        double unfold = -Math.sin(p * Math.PI * 2.0) * Math.cos(p * Math.PI);
        double bias = p < 0.5F ? 0.7 : 0.85;
        return (float) ((fold + unfold * bias) * tuck);
    }

    /**
     * The progress at which the primary rotation reaches {@code rotation},
     * found by bisecting the ease curve.
     */
    public float progressForRotation(float rotation) {
        if (Math.abs(degrees) < 0.0001F) {
            return 0.0F;
        }

        float target = FallMath.clamp(rotation / degrees, 0.0F, 1.0F);
        float low = 0.0F;
        float high = 1.0F;
        for (int i = 0; i < 20; i++) {
            float mid = (low + high) * 0.5F;
            if (ease(mid) < target) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return (low + high) * 0.5F;
    }

    /** Quintic ease for smooth starts/stops. */
    private static float ease(float progress) {
        float p = FallMath.clamp(progress, 0.0F, 1.0F);
        return p * p * p * (p * (p * 6.0F - 15.0F) + 10.0F);
    }
}
