/* Stand-in for Minecraft's PartDefinition (intermediary class_5610): a part's boxes, pose and named children, baked into a class_630. */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_5610 {
    private final List<class_630.class_628> cubes;
    private final class_5603 pose;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_630.class_628> cubes, class_5603 pose) {
        this.cubes = cubes;
        this.pose = pose;
    }

    public class_5610 method_32117(String name, class_5606 cubes, class_5603 pose) {
        class_5610 child = new class_5610(List.copyOf(cubes.cubes), pose);
        children.put(name, child);
        return child;
    }

    public class_5610 method_32116(String name) {
        return children.get(name);
    }

    /**
     * Texture width and height are ignored in this stub, unlike Minecraft, which uses them to lay
     * out each cube's texture coordinates.
     */
    public class_630 method_32112(int texWidth, int texHeight) {
        return bake("");
    }

    private class_630 bake(String path) {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake(path.isEmpty() ? name : path + "/" + name)));
        class_630 part = new class_630(cubes, baked);
        part.path = path;
        pose.applyTo(part);
        return part;
    }
}
