/* Stand-in for Minecraft's VertexFormat (intermediary class_293): a named vertex layout, and its draw modes. */
package net.minecraft;

public class class_293 {
    private final String name;

    public class_293(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** VertexFormat.Mode: the primitive kind (only QUADS is used). */
    public enum class_5596 {
        field_27382
    }
}
