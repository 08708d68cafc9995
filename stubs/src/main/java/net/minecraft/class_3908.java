/* Stand-in for Minecraft's MenuProvider (intermediary class_3908): a menu's title and how to build it. */
package net.minecraft;

public interface class_3908 {
    class_2561 method_5476();

    class_1703 method_5385(int containerId, class_1661 inventory, class_1657 player);
}
