/* Stand-in for Minecraft's StringWidget (intermediary class_7842): a line of text placed inside a rectangle. */
package net.minecraft;

public class class_7842 extends class_339 {
    private final class_327 font;
    private int color = 0xFFFFFF;
    /**
     * Only centre alignment exists in this stub; Minecraft's StringWidget also has alignLeft and
     * alignRight.
     */
    private float alignX = 0.5f;

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 font) {
        super(x, y, width, height, message);
        this.font = font;
        this.active = false;
    }

    /** Text colour. */
    public class_7842 method_46438(int color) {
        this.color = color;
        return this;
    }

    /** Align centre. */
    public class_7842 method_48597() {
        alignX = 0.5f;
        return this;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int textX = method_46426() + Math.round(alignX * (width - font.method_27525(method_25369())));
        graphics.method_51439(font, method_25369(), textX, method_46427() + (height - font.field_2000 + 1) / 2, color, true);
    }
}
