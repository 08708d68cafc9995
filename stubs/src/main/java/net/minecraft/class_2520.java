/* Stand-in for Minecraft's NBT Tag (intermediary class_2520): a value in an NBT tree. */
package net.minecraft;

public interface class_2520 {
    /** A deep copy. */
    class_2520 method_10707();
}
