package dev.rendatro.core;

/**
 * A signature combo: a sequence of tricks that triggers a bonus.
 *
 * <p>Each pattern slot is a {@link Trick.Family} bitmask, so a slot can accept
 * more than one family.
 */
public enum TrickCombo {

    /** A flip, a roll, a spin and a compound trick. */
    THE_WORKS("the_works", anyFlip(), of(Trick.Family.ROLL), of(Trick.Family.SPIN), compound()),

    /** A flip, a roll and a spin. */
    MIXER("mixer", anyFlip(), of(Trick.Family.ROLL), of(Trick.Family.SPIN)),

    /** Three compound tricks. */
    STAIRCASE("staircase", compound(), compound(), compound()),

    /** Two compound tricks back to back. */
    HELIX("helix", compound(), compound()),

    /** Forward then back: a yo-yo. */
    YO_YO("yo_yo", of(Trick.Family.FLIP_FORWARD), of(Trick.Family.FLIP_BACK)),

    /** Back then forward: a rebound. */
    REBOUND("rebound", of(Trick.Family.FLIP_BACK), of(Trick.Family.FLIP_FORWARD)),

    /** Two rolls. */
    PENDULUM("pendulum", of(Trick.Family.ROLL), of(Trick.Family.ROLL)),

    /** Two spins in a row. */
    WINDMILL("windmill", of(Trick.Family.SPIN), of(Trick.Family.SPIN));

    public static final int MAX_LENGTH = 4;

    private static final TrickCombo[] BY_ID = values();

    /**
     * The bitmask matching any of {@code families}.
     */
    private static int of(Trick.Family... families) {
        int mask = 0;
        for (Trick.Family family : families) {
            mask |= family.bit();
        }
        return mask;
    }

    private static int anyFlip() {
        return of(Trick.Family.FLIP_FORWARD, Trick.Family.FLIP_BACK);
    }

    private static int compound() {
        return of(Trick.Family.CORK, Trick.Family.RODEO);
    }

    private final String serializedName;
    private final int[] pattern;

    TrickCombo(String serializedName, int... pattern) {
        this.serializedName = serializedName;
        this.pattern = pattern;
    }

    public String getSerializedName() {
        return serializedName;
    }

    public int length() {
        return pattern.length;
    }

    /** This combo's position in the enum. */
    public int getId() {
        return ordinal();
    }

    public String translationKey() {
        return "rendatro.combo." + serializedName;
    }

    public static TrickCombo byId(int id) {
        return id >= 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    /**
     * The longest combo the tail of {@code history} (of length {@code count})
     * completes, or null. Longer patterns win so THE_WORKS beats MIXER.
     */
    public static TrickCombo match(Trick[] history, int count) {
        TrickCombo best = null;
        for (TrickCombo combo : BY_ID) {
            if (combo.pattern.length <= count
                    && (best == null || combo.pattern.length > best.pattern.length)
                    && combo.matchesTail(history, count)) {
                best = combo;
            }
        }

        return best;
    }

    private boolean matchesTail(Trick[] history, int count) {
        int offset = count - pattern.length;
        for (int i = 0; i < pattern.length; i++) {
            Trick trick = history[offset + i];
            // An empty history slot never matches.
            if (trick == null || (pattern[i] & trick.family().bit()) == 0) {
                return false;
            }
        }

        return true;
    }
}
