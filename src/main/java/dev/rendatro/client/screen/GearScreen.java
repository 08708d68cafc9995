/*
 * Draws the gear menu: a background texture, a live render of the local player turned to show its
 * back, a label under the single slot, and a text readout. The background pass renders the player
 * with temporarily overridden rotations and restores them afterwards. The label pass builds the
 * readout from slot 0 of the menu or, when that holds no parachute, from the parachute recorded in
 * ClientFallStates. A left drag that starts in the view area changes dragYaw, which is added to a
 * time-based sway around the back view.
 */
package dev.rendatro.client.screen;

import dev.rendatro.RendaTro;
import dev.rendatro.client.ClientFallStates;
import dev.rendatro.gear.GearMenu;
import dev.rendatro.item.ParachuteItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_5481;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * The gear screen: a view of the local player seen from behind (drag to turn the figure), the one-slot
 * back pack, and a readout describing the parachute in it.
 */
public class GearScreen extends class_465<GearMenu> {

    private static final class_2960 BACKGROUND = RendaTro.id("textures/gui/gear.png");

    // Player view area, relative to the panel
    private static final int VIEW_X0 = 8;
    private static final int VIEW_Y0 = 17;
    private static final int VIEW_X1 = 57;
    private static final int VIEW_Y1 = 70;
    // Readout column, relative to the panel
    private static final int INFO_X0 = 104;
    private static final int INFO_Y0 = 17;
    private static final int INFO_X1 = 168;

    /** Horizontal middle of the back slot and its "back" label in the background art. */
    private static final int SLOT_CENTRE_X = 88;
    private static final int SLOT_LABEL_Y = 53;

    /** Render scale of the player in the view area. */
    private static final int VIEW_SCALE = 23;
    /** The yaw angle that shows the figure's back - the parachute. */
    private static final float BACK_VIEW_YAW = 208.0F;
    /** Sway amplitude around the back view, in degrees. */
    private static final float SWAY_DEGREES = 32.0F;

    /**
     * Extra yaw in degrees from dragging; it lasts only as long as this screen instance.
     */
    private float dragYaw;
    private boolean dragging;

    public GearScreen(GearMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
        this.field_2792 = 176;
        this.field_2779 = 166;
        // Puts the player inventory label at y 72 (166 - 94) and x 8 within the panel.
        this.field_25270 = this.field_2779 - 94;
        this.field_25267 = 8;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        method_2380(graphics, mouseX, mouseY);
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25302(BACKGROUND, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779);
        // With no player only the background is drawn, while the readout still falls through to
        // its empty-slot lines.
        class_1657 player = this.field_22787 == null ? null : this.field_22787.field_1724;
        if (player != null) {
            drawJumper(graphics, player);
        }
    }

    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        super.method_2388(graphics, mouseX, mouseY);
        class_2561 back = class_2561.method_43471("gui.rendatro.gear.back");
        // The label is centred on the slot: with a text width of 20, it starts at x 88 - 10 = 78.
        graphics.method_51439(this.field_22793, back, SLOT_CENTRE_X - this.field_22793.method_27525(back) / 2,
                SLOT_LABEL_Y, 0x404040, false);
        int y = INFO_Y0 + 4;
        for (class_2561 line : readout()) {
            // Lines wrap at 168 - 104 - 7 = 57 pixels; each wrapped line advances 9 pixels, and
            // each readout entry adds a further 2-pixel gap.
            for (class_5481 wrapped : this.field_22793.method_1728(line, INFO_X1 - INFO_X0 - 7)) {
                graphics.method_51430(this.field_22793, wrapped, INFO_X0 + 4, y, 0xFFFFFF, true);
                y += 9;
            }
            y += 2;
        }
    }

    /** The readout lines for whatever is currently slotted, or for a parachute recorded on the player. */
    private List<class_2561> readout() {
        List<class_2561> lines = new ArrayList<>();
        class_1799 inSlot = this.field_2797.method_7611(0).method_7677();
        if (inSlot.method_7909() instanceof ParachuteItem) {
            // ParachuteItem.isUsable alone decides between the ready and torn lines; the condition
            // percentage is shown either way.
            if (ParachuteItem.isUsable(inSlot)) {
                lines.add(class_2561.method_43471("gui.rendatro.gear.ready").method_27692(class_124.field_1060));
            } else {
                lines.add(class_2561.method_43471("gui.rendatro.gear.torn").method_27692(class_124.field_1061));
            }
            // The guard skips items without durability and avoids dividing by zero. Example: max
            // damage 64 and damage 16 give round(100 * 48 / 64) = 75 percent.
            if (inSlot.method_7936() > 0) {
                int percent = Math.round(100.0F * (inSlot.method_7936() - inSlot.method_7919())
                        / inSlot.method_7936());
                lines.add(class_2561.method_43469("gui.rendatro.gear.condition", percent)
                        .method_27692(class_124.field_1080));
            }
            return lines;
        }
        // Not slotted, but the player's fall state records a parachute
        class_1657 player = this.field_22787 == null ? null : this.field_22787.field_1724;
        ClientFallStates.Entry entry = player == null ? null : ClientFallStates.peek(player.method_5628());
        // Reached only when slot 0 holds no parachute; the recorded parachute still counts when it
        // sits in no slot here.
        if (entry != null && entry.parachute.method_7909() instanceof ParachuteItem) {
            lines.add(class_2561.method_43471("gui.rendatro.gear.elsewhere").method_27692(class_124.field_1054));
            lines.add(class_2561.method_43471("gui.rendatro.gear.elsewhere_hint")
                    .method_27692(class_124.field_1080));
            return lines;
        }
        lines.add(class_2561.method_43471("gui.rendatro.gear.empty").method_27692(class_124.field_1080));
        lines.add(class_2561.method_43471("gui.rendatro.gear.hint").method_27692(class_124.field_1063));
        return lines;
    }

    /**
     * Renders the player in the view area, turned to show its back with a slow sway plus the drag offset.
     * The player's rotations are temporarily overridden and restored afterwards.
     */
    private void drawJumper(class_332 graphics, class_1657 player) {
        // The corners sit one pixel inside the view area at its top-left; they bound the region
        // set on graphics before rendering, and the figure is centred between them.
        int x0 = this.field_2776 + VIEW_X0 + 1;
        int y0 = this.field_2800 + VIEW_Y0 + 1;
        int x1 = this.field_2776 + VIEW_X1;
        int y1 = this.field_2800 + VIEW_Y1;

        // Time is wrapped every hour to keep precision for sin; the sway repeats about every 11.4
        // seconds, swinging the yaw between 176 and 240 degrees before dragYaw is added.
        double seconds = System.nanoTime() / 1.0E9 % 3600.0;
        float yaw = BACK_VIEW_YAW + SWAY_DEGREES * (float) Math.sin(seconds * 0.55) + dragYaw;
        // A half turn about Z combined with the camera tilt of 0.13962634 radians (8 degrees);
        // camera is also passed to the renderer on its own.
        Quaternionf pose = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf camera = new Quaternionf().rotateX(0.13962634F);
        pose.mul(camera);

        // The real rotations are saved so they can be restored after rendering; without the
        // restore, the in-world player would keep the screen's yaw and pitch.
        float bodyRot = player.field_6283;
        float yRot = player.method_36454();
        float xRot = player.method_36455();
        float headRotO = player.field_6259;
        float headRot = player.field_6241;
        // Body, head and previous head rotation all set to the same yaw so nothing lerps between them
        player.field_6283 = yaw;
        player.method_36456(yaw);
        // Pitch is fixed at 6 degrees so the view does not follow where the player is looking.
        player.method_36457(6.0F);
        player.field_6241 = yaw;
        player.field_6259 = yaw;

        graphics.method_44379(x0, y0, x1, y1);
        // VIEW_SCALE is divided by this value, so a value of 2 renders at 11.5. The lift is half
        // of method_17682 plus 1/16 of the value.
        float scale = player.method_55693();
        Vector3f translation = new Vector3f(
                0.0F, player.method_17682() / 2.0F + 0.0625F * scale, 0.0F);
        class_490.method_48472(graphics, (x0 + x1) / 2.0F, (y0 + y1) / 2.0F + 2.0F,
                VIEW_SCALE / scale, translation, pose, camera, player);
        graphics.method_44380();

        player.field_6283 = bodyRot;
        player.method_36456(yRot);
        player.method_36457(xRot);
        player.field_6259 = headRotO;
        player.field_6241 = headRot;
    }

    private boolean inView(double mouseX, double mouseY) {
        double x = mouseX - this.field_2776;
        double y = mouseY - this.field_2800;
        // The bounds are inclusive and relative to the panel, matching the constants that define
        // the view area.
        return x >= VIEW_X0 && x <= VIEW_X1 && y >= VIEW_Y0 && y <= VIEW_Y1;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Presses outside the view go to the container handling, so slot clicks still work.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && inView(mouseX, mouseY)) {
            this.dragging = true;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.dragging) {
            // Each pixel of horizontal drag turns the figure 2.5 degrees opposite to the drag;
            // dragX 4 subtracts 10 degrees. The sum passes through class_3532.method_15393 before
            // being stored.
            this.dragYaw = class_3532.method_15393(this.dragYaw - (float) dragX * 2.5F);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Only a left release ends the turn drag; everything else goes to the container handling.
        if (this.dragging && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            this.dragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }
}
