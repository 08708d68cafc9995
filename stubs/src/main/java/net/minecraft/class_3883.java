/* Stand-in for Minecraft's RenderLayerParent (intermediary class_3883): a renderer that layers draw on top of. */
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038();

    class_2960 method_3931(T entity);
}
