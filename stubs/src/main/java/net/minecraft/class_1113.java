/* Stand-in for Minecraft's SoundInstance (intermediary class_1113): one playing sound, its id, volume and pitch. */
package net.minecraft;

public interface class_1113 {
    class_2960 method_4775();

    float method_4781();

    float method_4782();

    /** Whether the sound may start while its volume is zero. */
    default boolean method_4785() {
        return false;
    }

    /** SoundInstance.Attenuation. */
    enum class_1114 {
        field_5478, field_5476
    }
}
