/* Stand-in for Minecraft's MoverType (intermediary class_1313): who moved an entity. */
package net.minecraft;

public enum class_1313 {
    field_6308,
    PLAYER
}
