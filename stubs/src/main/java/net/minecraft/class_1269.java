/* Stand-in for Minecraft's InteractionResult (intermediary class_1269). */
package net.minecraft;

public enum class_1269 {
    SUCCESS, CONSUME, PASS, FAIL
}
