/* Stand-in for Minecraft's CreativeModeTab (intermediary class_1761): a titled tab with an icon and its items. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * A creative tab built through class_7913's chained setters, holding a title, an icon supplier and
 * an item generator.
 */
public class class_1761 {
    private final class_2561 title;
    private final Supplier<class_1799> icon;
    private final class_7914 generator;

    public class_1761(class_2561 title, Supplier<class_1799> icon, class_7914 generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public class_2561 getDisplayName() {
        return title;
    }

    public class_1799 getIconItem() {
        // Calls the supplier on every call, where Minecraft keeps the first icon it gets.
        return icon.get();
    }

    /** Runs the tab's generator and returns the stacks it put out. */
    public List<class_1799> getDisplayItems(class_8128 parameters) {
        // Runs the generator again on each call into a fresh list, where Minecraft builds the
        // tab's contents once and hands those back.
        List<class_1799> out = new ArrayList<>();
        generator.accept(parameters, item -> out.add(new class_1799(item)));
        return out;
    }

    /** Stand-in for CreativeModeTab.Output. */
    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1792 item);
    }

    /** Stand-in for CreativeModeTab.DisplayItemsGenerator. */
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 parameters, class_7704 output);
    }

    /** Stand-in for CreativeModeTab.ItemDisplayParameters. */
    public record class_8128(class_7699 enabledFeatures, boolean hasPermissions) {
    }

    /** Stand-in for CreativeModeTab.Builder. */
    public static class class_7913 {
        private class_2561 title = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 generator = (p, o) -> {};

        public class_7913 method_47321(class_2561 title) {
            this.title = title;
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public class_7913 method_47317(class_7914 generator) {
            this.generator = generator;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(title, icon, generator);
        }
    }
}
