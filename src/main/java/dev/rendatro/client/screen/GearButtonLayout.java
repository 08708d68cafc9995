/*
 * Computes where the inventory's gear button goes and whether it shows, using client config when
 * it is loaded and built-in defaults otherwise. x and y add a stored panel-relative offset to the
 * panel origin the caller passes in, then clamp the result with onScreen. visibleFor maps the
 * configured mode to a yes or no, searching the player for a parachute in the WITH_PARACHUTE case.
 * GearButton and GearButtonPositionScreen both go through onScreen, so the editor's preview lands
 * where the live button will.
 */
package dev.rendatro.client.screen;

import dev.rendatro.FPConfig;
import dev.rendatro.client.ClientFallStates;
import dev.rendatro.item.ParachuteItem;

import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/**
 * Where the inventory's gear button sits, and whether it shows. All coordinates are offsets from the
 * inventory panel's top-left corner; the panel origin itself is passed in at every call.
 */
public final class GearButtonLayout {

    /** Edge length of the square button. */
    public static final int SIZE = 18;

    private GearButtonLayout() {}

    /** Whether the button should exist at all - always when the client config is not loaded. */
    public static boolean enabled() {
        return !FPConfig.clientLoaded() || FPConfig.client().gearButton.get() != FPConfig.GearButtonMode.HIDDEN;
    }

    /**
     * The button's left edge for this inventory panel: the saved panel-relative offset (default 152),
     * clamped so the button stays on screen.
     */
    public static int x(int panelLeft, int screenWidth) {
        int offset = FPConfig.clientLoaded() ? FPConfig.client().gearButtonX.get() : FPConfig.GEAR_BUTTON_X;
        return onScreen(panelLeft + offset, screenWidth);
    }

    /** The button's top edge: the saved panel-relative offset (default 61), clamped onto the screen. */
    public static int y(int panelTop, int screenHeight) {
        int offset = FPConfig.clientLoaded() ? FPConfig.client().gearButtonY.get() : FPConfig.GEAR_BUTTON_Y;
        return onScreen(panelTop + offset, screenHeight);
    }

    /** Clamps one axis so a whole {@link #SIZE}-square button stays inside the window. */
    public static int onScreen(int position, int extent) {
        // Example: extent 240 and position 250 give min(222, 250) = 222, so the button's far edge
        // lands exactly at 240; a negative position becomes 0. If extent is below SIZE, the result
        // is 0 and the button overhangs.
        return Math.max(0, Math.min(extent - SIZE, position));
    }

    /**
     * Whether the configured mode shows the button for this player: {@code WITH_PARACHUTE} checks the
     * parachute recorded in {@link ClientFallStates}, then the carried stack and the inventory menu's slots.
     */
    public static boolean visibleFor(class_1657 player) {
        // Without a loaded config the mode falls back to ALWAYS, matching enabled(), which also
        // reports true in that case.
        return switch (FPConfig.clientLoaded() ? FPConfig.client().gearButton.get() : FPConfig.GearButtonMode.ALWAYS) {
            case ALWAYS -> true;
            case HIDDEN -> false;
            case WITH_PARACHUTE -> hasParachute(player);
        };
    }

    static boolean hasParachute(class_1657 player) {
        // A null player counts as having a parachute, so the button shows instead of hiding.
        if (player == null) {
            return true;
        }
        // A parachute recorded in the client fall state for this entity id counts even when it
        // sits in no slot.
        ClientFallStates.Entry worn = ClientFallStates.peek(player.method_5628());
        if (worn != null && isParachute(worn.parachute)) {
            return true;
        }
        // The carried stack is checked before the slots, so a parachute lifted onto the cursor
        // keeps the button visible.
        if (isParachute(player.field_7512.method_34255())) {
            return true;
        }
        for (class_1735 slot : player.field_7498.field_7761) {
            if (isParachute(slot.method_7677())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isParachute(class_1799 stack) {
        // Empty stacks are rejected before their item is examined.
        return !stack.method_7960() && stack.method_7909() instanceof ParachuteItem;
    }
}
