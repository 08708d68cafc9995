/* Stand-in for Minecraft's ChatFormatting (intermediary class_124): text colours and styles. */
package net.minecraft;

public enum class_124 {
    field_1079("dark_red", '4', 0xAA0000),
    field_1065("gold", '6', 0xFFAA00),
    field_1080("gray", '7', 0xAAAAAA),
    field_1063("dark_gray", '8', 0x555555),
    field_1060("green", 'a', 0x55FF55),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    field_1054("yellow", 'e', 0xFFFF55),
    field_1068("white", 'f', 0xFFFFFF),
    field_1067("bold", 'l', null);

    private final String name;
    private final char code;
    private final Integer color;

    class_124(String name, char code, Integer color) {
        this.name = name;
        this.code = code;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    /** The 0xRRGGBB colour, or null for a style such as bold. */
    public Integer getColor() {
        return color;
    }
}
