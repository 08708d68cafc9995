/* Stand-in for Minecraft's BufferBuilder (intermediary class_287): counts the vertices it is given and builds a mesh. */
package net.minecraft;

public class class_287 implements class_4588 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private int vertices;
    private boolean built;

    public class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    @Override
    public class_4588 method_22912(float x, float y, float z) {
        if (built) throw new IllegalStateException("BufferBuilder already built");
        vertices++;
        return this;
    }

    @Override
    public class_4588 method_22913(float u, float v) {
        return this;
    }

    @Override
    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public class_4588 method_60803(int packedLight) {
        return this;
    }

    public int vertexCount() {
        return vertices;
    }

    /** Ends building; null when no vertices were added. */
    public class_9801 method_60794() {
        built = true;
        return vertices == 0 ? null : new class_9801(mode, format, vertices);
    }
}
