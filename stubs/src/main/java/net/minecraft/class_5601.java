/* Stand-in for Minecraft's ModelLayerLocation (intermediary class_5601): a model id plus a layer name. */
package net.minecraft;

public final class class_5601 {
    private final class_2960 model;
    private final String layer;

    public class_5601(class_2960 model, String layer) {
        this.model = model;
        this.layer = layer;
    }

    public class_2960 method_35743() {
        return model;
    }

    public String method_35744() {
        return layer;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5601 l && l.layer.equals(layer) && String.valueOf(l.model).equals(String.valueOf(model));
    }

    @Override
    public int hashCode() {
        return String.valueOf(model).hashCode() * 31 + layer.hashCode();
    }

    @Override
    public String toString() {
        return model + "#" + layer;
    }
}
