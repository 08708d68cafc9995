/* Stand-in for Minecraft's CycleButton (intermediary class_5676): a button that steps through a list of values, "Name: Value". */
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final class_2561 name;
    private final List<T> values;
    private final Function<T, class_2561> toText;
    private final class_7172.class_7277<T> tooltips;
    private final class_5679<T> onValueChange;
    private int index;

    private class_5676(int x, int y, int width, int height, class_2561 name, List<T> values, int index,
                       Function<T, class_2561> toText, class_7172.class_7277<T> tooltips, class_5679<T> onValueChange) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.index = index;
        this.toText = toText;
        this.tooltips = tooltips;
        this.onValueChange = onValueChange;
        show();
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> toText) {
        return new class_5677<>(toText);
    }

    /** An on/off toggle starting at the given value. */
    public static class_5677<Boolean> method_32613(boolean initial) {
        return new class_5677<Boolean>(b -> b ? class_5244.field_24332 : class_5244.field_24333)
                .method_32624(true, false).method_32619(initial);
    }

    public T getValue() {
        return values.get(index);
    }

    private void show() {
        T value = getValue();
        method_25355(name.method_27661().method_27693(": ").method_10852(toText.apply(value)));
        if (tooltips != null) method_47400(tooltips.apply(value));
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        // Always steps forward and wraps; Minecraft's CycleButton steps backward when Shift is
        // held.
        index = (index + 1) % values.size();
        show();
        onValueChange.onValueChange(this, getValue());
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // An inactive button keeps the plain or highlighted sprite, unlike Minecraft, which draws
        // a disabled one.
        graphics.blitSprite(hovered ? "widget/button_highlighted" : "widget/button", method_46426(), method_46427(), width, height);
        renderMessage(graphics, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface class_5679<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class class_5677<T> {
        private final Function<T, class_2561> toText;
        private List<T> values = List.of();
        private T initial;
        private class_7172.class_7277<T> tooltips;

        public class_5677(Function<T, class_2561> toText) {
            this.toText = toText;
        }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5677<T> method_32618(class_7172.class_7277<T> tooltips) {
            this.tooltips = tooltips;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 name, class_5679<T> onValueChange) {
            // With no values, this stub fails only when the constructor reads the value, whereas
            // Minecraft's builder throws IllegalStateException first.
            int index = initial == null ? 0 : Math.max(0, values.indexOf(initial));
            return new class_5676<>(x, y, width, height, name, values, index, toText, tooltips, onValueChange);
        }
    }
}
