/* Stand-in for Minecraft's SpriteSet (intermediary class_4002): the sprites of one particle type. */
package net.minecraft;

public interface class_4002 {
    class_1058 method_18138(int age, int lifetime);

    class_1058 method_18139(class_5819 random);
}
