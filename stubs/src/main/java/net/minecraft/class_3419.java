/* Stand-in for Minecraft's SoundSource (intermediary class_3419): the volume category of a sound. */
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15248("players"),
    field_15256("ambient");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
