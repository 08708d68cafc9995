/* Stand-in for Minecraft's MobCategory (intermediary class_1311). */
package net.minecraft;

public enum class_1311 {
    field_17715
}
