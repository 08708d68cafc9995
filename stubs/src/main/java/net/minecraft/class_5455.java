/* Stand-in for Minecraft's RegistryAccess (intermediary class_5455): handed to stack save/load; the stand-in registries are global. */
package net.minecraft;

public interface class_5455 {
    class_5455 EMPTY = new class_5455() {};
}
