/* Stand-in for Minecraft's EntityRendererProvider (intermediary class_5617): builds a renderer from a context. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** EntityRendererProvider.Context: what renderers are built with. */
    class class_5618 {
        private final class_918 itemRenderer;
        private final class_5599 modelSet;

        public class_5618(class_918 itemRenderer, class_5599 modelSet) {
            this.itemRenderer = itemRenderer;
            this.modelSet = modelSet;
        }

        public class_918 method_32168() {
            return itemRenderer;
        }

        public class_5599 method_32170() {
            return modelSet;
        }
    }
}
