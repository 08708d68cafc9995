/* Stand-in for Minecraft's CubeListBuilder (intermediary class_5606): collects the boxes of one part. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    final List<class_630.class_628> cubes = new ArrayList<>();
    private int texU, texV;

    public static class_5606 method_32108() {
        return new class_5606();
    }

    public class_5606 method_32101(int u, int v) {
        texU = u;
        texV = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float w, float h, float d) {
        return method_32098(x, y, z, w, h, d, class_5605.field_27715);
    }

    public class_5606 method_32098(float x, float y, float z, float w, float h, float d, class_5605 grow) {
        // The texture offset from method_32101 is not passed to the cube; Minecraft's cubes take
        // their UVs from it.
        cubes.add(new class_630.class_628(x - grow.growX, y - grow.growY, z - grow.growZ,
                x + w + grow.growX, y + h + grow.growY, z + d + grow.growZ));
        return this;
    }
}
