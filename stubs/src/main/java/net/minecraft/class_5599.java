/* Stand-in for Minecraft's EntityModelSet (intermediary class_5599): layer definitions by location, baked on request. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5599 {
    private final Map<class_5601, class_5607> roots = new HashMap<>();

    public class_5599(Map<class_5601, class_5607> roots) {
        this.roots.putAll(roots);
    }

    public class_630 method_32072(class_5601 layer) {
        class_5607 def = roots.get(layer);
        if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
        return def.method_32109();
    }
}
