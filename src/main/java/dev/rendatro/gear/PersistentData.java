package dev.rendatro.gear;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

/**
 * Access to the persistent NBT compound mixed into players.
 */
public interface PersistentData {
    class_2487 rendatro$data();

    static class_2487 of(class_1657 player) {
        return ((PersistentData) player).rendatro$data();
    }
}
