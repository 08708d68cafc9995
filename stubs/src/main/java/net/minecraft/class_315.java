/* Stand-in for Minecraft's Options (intermediary class_315): the vanilla key mappings the mod reads, FOV, camera type, hidden HUD. */
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    /** Jump (space). */
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, GLFW.GLFW_KEY_SPACE, "key.categories.movement");
    /** Sneak (left shift). */
    public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_SHIFT, "key.categories.movement");
    /** Sprint (left control). */
    public final class_304 field_1867 = new class_304("key.sprint", class_3675.class_307.field_1668, GLFW.GLFW_KEY_LEFT_CONTROL, "key.categories.movement");
    /** HUD hidden (F1). */
    public boolean field_1842;
    private final class_7172<Integer> fov = new class_7172<>(70);
    private class_5498 cameraType = class_5498.field_26664;

    public class_7172<Integer> method_41808() {
        return fov;
    }

    public class_5498 method_31044() {
        return cameraType;
    }

    public void method_31043(class_5498 type) {
        cameraType = type;
    }
}
