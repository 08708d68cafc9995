/* Stand-in for Minecraft's Screen (intermediary class_437): a titled GUI page holding widgets, dispatching mouse and keys to them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.event.Event;
import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    /** Title. */
    protected final class_2561 field_22785;
    /** The client. */
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> widgets = new ArrayList<>();
    private class_339 focused;
    private boolean dragging;
    /** This screen's Fabric before-render event, made afresh on every init. */
    public Event<ScreenEvents.BeforeRender> beforeRenderEvent = ScreenEvents.newBeforeRender();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client when the screen is shown or resized: lays the widgets out again. */
    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        focused = null;
        dragging = false;
        beforeRenderEvent = ScreenEvents.newBeforeRender();
        method_25426();
        ScreenEvents.AFTER_INIT.invoker().afterInit(client, this, width, height);
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** The live widget list (what Fabric's Screens.getButtons hands out). */
    public List<class_339> widgets() {
        return widgets;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_25420(graphics, mouseX, mouseY, partialTick);
        for (class_339 widget : new ArrayList<>(widgets)) widget.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** Background. */
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {}

    public void tick() {}

    /** Close: back to no screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Called when the client replaces this screen. */
    public void removed() {}

    public boolean isPauseScreen() {
        return true;
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : new ArrayList<>(widgets)) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                focused = widget;
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        boolean wasDragging = dragging && button == 0;
        dragging = false;
        return wasDragging && focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return dragging && button == 0 && focused != null && focused.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /** Key pressed: Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    /** Whether a shift key is held. */
    public static boolean method_25442() {
        class_310 client = class_310.method_1551();
        return client.isKeyHeld(GLFW.GLFW_KEY_LEFT_SHIFT) || client.isKeyHeld(GLFW.GLFW_KEY_RIGHT_SHIFT);
    }
}
