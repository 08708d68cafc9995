/* Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the mod and the flat host world use. */
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248("air", false, null);
    public static final class_2248 field_31037 = new class_6089("light");
    public static final class_2248 STONE = new class_2248("stone", true, null);
    public static final class_2248 WATER = new class_2248("water", false, "water");
    public static final class_2248 LAVA = new class_2248("lava", false, "lava");

    private class_2246() {}
}
