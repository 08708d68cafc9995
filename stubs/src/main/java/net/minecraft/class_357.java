/* Stand-in for Minecraft's AbstractSliderButton (intermediary class_357): a 0..1 value set by clicking or dragging along the widget. */
package net.minecraft;

/**
 * Mouse only: unlike Minecraft's AbstractSliderButton, there is no arrow-key handling, and the
 * sprites do not change with hover or focus.
 */
public abstract class class_357 extends class_339 {
    /** The slider's position, 0..1. */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** Update the message from the value. */
    protected abstract void method_25346();

    /** Apply the value. */
    protected abstract void method_25344();

    @Override
    protected void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 4)) / (width - 8)));
        if (old != field_22753) method_25344();
        method_25346();
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blitSprite("widget/slider", method_46426(), method_46427(), width, height);
        graphics.blitSprite("widget/slider_handle", method_46426() + (int) (field_22753 * (width - 8)), method_46427(), 8, height);
        renderMessage(graphics, active ? 0xFFFFFF : 0xA0A0A0);
    }
}
