/* Stand-in for Minecraft's RenderType (intermediary class_1921): a named render setup bound to a texture. */
package net.minecraft;

/**
 * Equal by name and texture here, where Minecraft reuses one cached instance per texture.
 */
public class class_1921 {
    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) {
        return new class_1921("entity_cutout_no_cull", texture);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_1921 r && r.name.equals(name) && String.valueOf(r.texture).equals(String.valueOf(texture));
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + String.valueOf(texture).hashCode();
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
