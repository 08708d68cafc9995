/* Stand-in for Minecraft's LayerDefinition (intermediary class_5607): a mesh with its texture size, bakeable to parts. */
package net.minecraft;

public class class_5607 {
    private final class_5609 mesh;
    private final int texWidth, texHeight;

    private class_5607(class_5609 mesh, int texWidth, int texHeight) {
        this.mesh = mesh;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    public static class_5607 method_32110(class_5609 mesh, int texWidth, int texHeight) {
        return new class_5607(mesh, texWidth, texHeight);
    }

    public class_630 method_32109() {
        return mesh.method_32111().method_32112(texWidth, texHeight);
    }
}
