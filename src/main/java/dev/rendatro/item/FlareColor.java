package dev.rendatro.item;

public enum FlareColor {
    RED("red", 0xFF3B24, 0xFF9A6A),
    GREEN("green", 0x36E04A, 0xB7FFB0),
    BLUE("blue", 0x3F7BFF, 0xA8CCFF),
    WHITE("white", 0xFFF3D6, 0xFFFFFF);

    private final String name;
    private final int coreColor;
    private final int glowColor;

    FlareColor(String name, int coreColor, int glowColor) {
        this.name = name;
        this.coreColor = coreColor;
        this.glowColor = glowColor;
    }

    public String getName() {
        return name;
    }

    public String itemName() {
        return "flare_" + name;
    }

    /** Packed 0xRRGGBB core color of the flame. */
    public int coreColor() {
        return coreColor;
    }

    /** Packed 0xRRGGBB glow color of the flame. */
    public int glowColor() {
        return glowColor;
    }

    /** Red component 0..1 of a packed 0xRRGGBB color. */
    public static float red(int packedRgb) {
        return ((packedRgb >> 16) & 0xFF) / 255.0F;
    }

    /** Green component 0..1 of a packed 0xRRGGBB color. */
    public static float green(int packedRgb) {
        return ((packedRgb >> 8) & 0xFF) / 255.0F;
    }

    /** Blue component 0..1 of a packed 0xRRGGBB color. */
    public static float blue(int packedRgb) {
        return (packedRgb & 0xFF) / 255.0F;
    }

    /** Looks a color up by its ordinal; out of range yields {@link #RED}. */
    public static FlareColor byId(int id) {
        FlareColor[] values = values();
        return id >= 0 && id < values.length ? values[id] : RED;
    }
}
