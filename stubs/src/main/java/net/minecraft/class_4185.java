/* Stand-in for Minecraft's Button (intermediary class_4185): a widget that runs its press action when clicked. */
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    /** Default narration: the button's own message. */
    public static final class_7841 field_40754 = Supplier::get;
    protected final class_4241 onPress;
    protected final class_7841 createNarration;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.createNarration = createNarration;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** Press. */
    public void method_25306() {
        onPress.onPress(this);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Picks the highlighted sprite only on hover; Minecraft's Button also uses it when the
        // button is focused.
        graphics.blitSprite(!active ? "widget/button_disabled" : hovered ? "widget/button_highlighted" : "widget/button",
                method_46426(), method_46427(), width, height);
        renderMessage(graphics, active ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> defaultNarration);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46437(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            return method_46437(width, height);
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress, field_40754);
            button.method_47400(tooltip);
            return button;
        }
    }
}
