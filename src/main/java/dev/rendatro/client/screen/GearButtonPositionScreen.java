/*
 * Lets the player place the gear button on a mock inventory panel and stores the result as
 * panel-relative offsets in the client config. Offsets are read from config only on the first
 * init, so re-initialising the screen keeps unsaved edits while the panel origin is recomputed.
 * Mouse drags and arrow keys all funnel through moveTo, which turns a screen position back into
 * offsets. Drawing turns offsets into a screen position with the same GearButtonLayout.onScreen
 * clamp the live button uses. Closing the screen, through Done or any other path, writes the
 * offsets and returns to the parent.
 */
package dev.rendatro.client.screen;

import dev.rendatro.FPConfig;
import dev.rendatro.registry.FPItems;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_5244;

import org.lwjgl.glfw.GLFW;

/**
 * Drag-to-place editor for the gear button's home in the inventory.
 *
 * <p>Draws an inventory panel centred on screen with a preview of the button at its current offset, and a
 * faint frame at the default home once it has moved away. Dragging or the arrow keys move it (shift for big
 * steps); closing the screen saves the offsets. Offsets are stored panel-relative, matching how
 * {@link GearButtonLayout} docks the button.</p>
 */
public final class GearButtonPositionScreen extends class_437 {

    /**
     * Prefix for this screen's translation keys; "title" and "hint" are appended to it.
     */
    private static final String KEY = "options.rendatro.gear_button.position.";
    /**
     * The drawn panel's dimensions decide where it is centred, and therefore the origin every
     * offset is measured from.
     */
    private static final int PANEL_WIDTH = 176;
    private static final int PANEL_HEIGHT = 166;
    private static final int SIZE = GearButtonLayout.SIZE;

    private final class_437 parent;
    private final class_1799 icon = new class_1799(FPItems.PARACHUTE.get());
    /** A plain button of the gear button's size, used only to draw the preview. */
    private final class_4185 preview = class_4185.method_46430(class_2561.method_43473(), b -> {})
            .method_46437(SIZE, SIZE)
            .method_46431();

    private int offsetX;
    private int offsetY;
    /**
     * Set on the first init so later inits do not overwrite edits with the stored values.
     */
    private boolean offsetsLoaded;
    private int panelLeft;
    private int panelTop;

    /**
     * True from a left press on the preview until the left button is released. grabX and grabY
     * hold the press point inside the button, so the button keeps its place relative to the cursor
     * instead of snapping its corner to it.
     */
    private boolean dragging;
    private double grabX;
    private double grabY;

    public GearButtonPositionScreen(class_437 parent) {
        super(class_2561.method_43471(KEY + "title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        if (!offsetsLoaded) {
            offsetsLoaded = true;
            boolean loaded = FPConfig.clientLoaded();
            offsetX = loaded ? FPConfig.client().gearButtonX.get() : FPConfig.GEAR_BUTTON_X;
            offsetY = loaded ? FPConfig.client().gearButtonY.get() : FPConfig.GEAR_BUTTON_Y;
        }
        // Integer division centres the panel; for example, width 480 gives a left edge of (480 -
        // 176) / 2 = 152.
        panelLeft = (field_22789 - PANEL_WIDTH) / 2;
        panelTop = (field_22790 - PANEL_HEIGHT) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43471("controls.reset"), b -> {
            // Reset changes only the in-memory offsets; nothing is written until the screen
            // closes.
            offsetX = FPConfig.GEAR_BUTTON_X;
            offsetY = FPConfig.GEAR_BUTTON_Y;
        }).method_46434(field_22789 / 2 - 155, field_22790 - 27, 150, 20).method_46431());
        // Done goes through onClose, which saves
        method_37063(class_4185.method_46430(class_5244.field_24334, b -> method_25419())
                .method_46434(field_22789 / 2 + 5, field_22790 - 27, 150, 20).method_46431());
    }

    @Override
    public void method_25419() {
        // Without a loaded config the edits are dropped, but the screen still returns to its
        // parent.
        if (FPConfig.clientLoaded()) {
            FPConfig.client().gearButtonX.set(offsetX);
            FPConfig.client().gearButtonY.set(offsetY);
            FPConfig.saveClientSettings();
        }
        field_22787.method_1507(parent);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        drawPanel(graphics, mouseX, mouseY, partialTick);
    }

    private void drawPanel(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFF);
        graphics.method_27534(field_22793, class_2561.method_43471(KEY + "hint"), field_22789 / 2,
                Math.max(20, panelTop - 12), 0xA0A0A0);

        graphics.method_25302(class_465.field_2801, panelLeft, panelTop, 0, 0, PANEL_WIDTH, PANEL_HEIGHT);
        // Crafting label where the inventory draws it
        graphics.method_51439(field_22793, class_2561.method_43471("container.crafting"), panelLeft + 97, panelTop + 8,
                4210752, false);

        int x = buttonX();
        int y = buttonY();
        // Faint frame at the default home once the button has moved away from it
        if (x != panelLeft + FPConfig.GEAR_BUTTON_X || y != panelTop + FPConfig.GEAR_BUTTON_Y) {
            graphics.method_49601(panelLeft + FPConfig.GEAR_BUTTON_X, panelTop + FPConfig.GEAR_BUTTON_Y, SIZE, SIZE, 0x80FFFFFF);
        }
        preview.method_48229(x, y);
        preview.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_51427(icon, x + 1, y + 1);

        // Offset readout beside the button, moved to its left when it would run off the right edge
        String coords = offsetX + ", " + offsetY;
        int textX = x + SIZE + 4;
        // Example: width 320 and a button at x 300 put the text at 322, which overflows, so it
        // moves to 296 minus the text width, left of the button.
        if (textX + field_22793.method_1727(coords) > field_22789) {
            textX = x - 4 - field_22793.method_1727(coords);
        }
        graphics.method_25303(field_22793, coords, textX, y + 5, 0xFFFFFF);
    }

    private int buttonX() {
        return GearButtonLayout.onScreen(panelLeft + offsetX, field_22789);
    }

    private int buttonY() {
        return GearButtonLayout.onScreen(panelTop + offsetY, field_22790);
    }

    /** Stores a requested screen position as panel offsets, clamped onto the screen and to +-1000. */
    private void moveTo(int x, int y) {
        final int range = FPConfig.GEAR_BUTTON_RANGE;
        // The position is clamped onto the window first, so a stored offset never puts the button
        // off screen at the current size. Example: width 400, panelLeft 112, requested x 395 is
        // clamped to 382, giving offset 270.
        offsetX = class_3532.method_15340(GearButtonLayout.onScreen(x, field_22789) - panelLeft, -range, range);
        offsetY = class_3532.method_15340(GearButtonLayout.onScreen(y, field_22790) - panelTop, -range, range);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int x = buttonX();
        int y = buttonY();
        // The hit test uses the drawn, clamped position with half-open ranges covering exactly the
        // 18-pixel square; other presses fall through to the Reset and Done buttons.
        if (button == 0 && mouseX >= x && mouseX < x + SIZE && mouseY >= y && mouseY < y + SIZE) {
            dragging = true;
            grabX = mouseX - x;
            grabY = mouseY - y;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            // The new corner is the cursor minus the grab point, rounded. For example, grab (5, 7)
            // and mouse (100.4, 50.6) give moveTo(95, 44).
            moveTo((int) Math.round(mouseX - grabX), (int) Math.round(mouseY - grabY));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Only a left release ends the drag; other buttons go to the default handling.
        if (dragging && button == 0) {
            dragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Steps are 10 pixels with Shift held and 1 otherwise, and only the arrow keys move the
        // button; any other key, Escape included, falls through to super.
        int step = method_25442() ? 10 : 1;
        int dx = keyCode == GLFW.GLFW_KEY_LEFT ? -step : keyCode == GLFW.GLFW_KEY_RIGHT ? step : 0;
        int dy = keyCode == GLFW.GLFW_KEY_UP ? -step : keyCode == GLFW.GLFW_KEY_DOWN ? step : 0;
        if (dx == 0 && dy == 0) {
            return super.method_25404(keyCode, scanCode, modifiers);
        }
        // Steps start from the drawn, clamped position rather than the raw offset, so an offset
        // that lies off screen first jumps back to the window edge.
        moveTo(buttonX() + dx, buttonY() + dy);
        return true;
    }
}
