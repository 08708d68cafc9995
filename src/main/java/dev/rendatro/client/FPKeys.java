/*
 * Declares the mod's seven key bindings in one category and registers them through Fabric's
 * KeyBindingHelper. Only PARACHUTE gets a default key, GLFW R; the others are built by unbound
 * with no key. The held helpers let the dive, spread and trick actions work without any binding by
 * reading a vanilla option key until the player assigns one of their own. ClientFallController
 * polls all of them each tick.
 */
package dev.rendatro.client;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_315;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

/** The mod's key bindings. Only the parachute key is bound by default. */
public final class FPKeys {
    /**
     * Translation key shared by every binding, so they all appear together in one category.
     */
    private static final String CATEGORY = "key.categories.rendatro";

    public static final class_304 PARACHUTE =
            new class_304("key.rendatro.parachute", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, CATEGORY);
    public static final class_304 OPEN_GEAR =
            unbound("key.rendatro.gear");
    public static final class_304 DIVE =
            unbound("key.rendatro.dive");
    public static final class_304 SPREAD =
            unbound("key.rendatro.spread");
    public static final class_304 TRICK =
            unbound("key.rendatro.trick");
    /** Toggles the HUD speed readout. */
    public static final class_304 TOGGLE_SPEED = unbound("key.rendatro.toggle_speed");
    /** Opens the logbook. */
    public static final class_304 OPEN_LOGBOOK = unbound("key.rendatro.logbook");

    /** A key binding with no key assigned by default. */
    private static class_304 unbound(final String translationKey) {
        // Uses the same category and input type as PARACHUTE; only the default key code differs.
        return new class_304(translationKey, class_3675.class_307.field_1668, class_3675.field_16237.method_1444(), CATEGORY);
    }

    private FPKeys() {}

    /**
     * A binding left out of this list would never be registered with Fabric. ClientFallController
     * drains OPEN_GEAR, TOGGLE_SPEED, OPEN_LOGBOOK and PARACHUTE for queued presses and reads the
     * other three through the held helpers.
     */
    public static void register() {
        KeyBindingHelper.registerKeyBinding(PARACHUTE);
        KeyBindingHelper.registerKeyBinding(OPEN_GEAR);
        KeyBindingHelper.registerKeyBinding(DIVE);
        KeyBindingHelper.registerKeyBinding(SPREAD);
        KeyBindingHelper.registerKeyBinding(TRICK);
        KeyBindingHelper.registerKeyBinding(TOGGLE_SPEED);
        KeyBindingHelper.registerKeyBinding(OPEN_LOGBOOK);
    }

    /**
     * While unbound, the dive and spread keys fall back to a vanilla key; once bound they use
     * their own.
     */
    public static boolean diveHeld(final class_315 options) {
        // Once DIVE is bound to a key, the fallback is off and the vanilla key no longer triggers
        // a dive.
        return DIVE.method_1415() ? options.field_1832.method_1434() : DIVE.method_1434();
    }

    public static boolean spreadHeld(final class_315 options) {
        return SPREAD.method_1415() ? options.field_1903.method_1434() : SPREAD.method_1434();
    }

    /** The trick key falls back to a vanilla key the same way. */
    public static boolean trickHeld(final class_315 options) {
        // Returns held state, not a press. ClientFallController turns it into a single trick start
        // by comparing it with the previous tick.
        return TRICK.method_1415() ? options.field_1867.method_1434() : TRICK.method_1434();
    }
}
