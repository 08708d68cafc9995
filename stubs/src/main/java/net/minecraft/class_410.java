/* Stand-in for Minecraft's ConfirmScreen (intermediary class_410): a title, a message, and Yes/No buttons that call back. */
package net.minecraft;

import java.util.function.Consumer;

public class class_410 extends class_437 {
    private final Consumer<Boolean> callback;
    private final class_2561 message;

    public class_410(Consumer<Boolean> callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        int y = field_22790 / 6 + 96;
        method_37063(class_4185.method_46430(class_5244.field_24336, b -> callback.accept(true))
                .method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_5244.field_24337, b -> callback.accept(false))
                .method_46434(field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFF);
        // The message is drawn as one centred line here; Minecraft's ConfirmScreen wraps it over
        // several lines.
        graphics.method_27534(field_22793, message, field_22789 / 2, 90, 0xFFFFFF);
    }

    /** Escape answers No. */
    @Override
    public void method_25419() {
        callback.accept(false);
    }
}
