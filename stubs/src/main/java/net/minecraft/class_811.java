/* Stand-in for Minecraft's ItemDisplayContext (intermediary class_811): where an item is being drawn. */
package net.minecraft;

public enum class_811 {
    field_4315("none"), field_4317("gui"), field_4318("ground"), field_4319("fixed");

    private final String label;

    class_811(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
