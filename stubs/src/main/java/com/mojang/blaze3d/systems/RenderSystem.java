/* Stand-in for Blaze3D's RenderSystem: keeps the render state it is told to set and logs each call. */
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.class_5944;

public final class RenderSystem {
    /** Every state call in order, e.g. "enableBlend", "setShader position_color". */
    public static final List<String> CALLS = new ArrayList<>();
    private static boolean blend;
    private static boolean depthTest = true;
    private static boolean depthMask = true;
    private static class_5944 shader;

    private RenderSystem() {}

    public static void enableBlend() {
        blend = true;
        CALLS.add("enableBlend");
    }

    public static void disableBlend() {
        blend = false;
        CALLS.add("disableBlend");
    }

    public static void defaultBlendFunc() {
        // Only logged here, while the real call sets the standard alpha blend function; no blend
        // function is kept.
        CALLS.add("defaultBlendFunc");
    }

    public static void enableDepthTest() {
        depthTest = true;
        CALLS.add("enableDepthTest");
    }

    public static void disableDepthTest() {
        depthTest = false;
        CALLS.add("disableDepthTest");
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
        CALLS.add("depthMask " + mask);
    }

    public static void setShader(Supplier<class_5944> supplier) {
        shader = supplier.get();
        CALLS.add("setShader " + shaderName());
    }

    public static String shaderName() {
        return shader == null ? "none" : shader.getName();
    }

    public static boolean blend() {
        return blend;
    }

    public static boolean depthTest() {
        return depthTest;
    }

    public static boolean depthMask() {
        return depthMask;
    }
}
