/*
 * Stand-in for Minecraft's AbstractContainerScreen (intermediary class_465): a centred panel over a menu, drawing its
 * slots and labels and sending slot clicks to the server's menu.
 */
package net.minecraft;

import net.minecraft.network.MemoryConnection;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** The player inventory background texture. */
    public static final class_2960 field_2801 = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png");
    /** The menu. */
    protected final T field_2797;
    protected final class_2561 playerInventoryTitle;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int field_25267 = 8;
    protected int field_25270 = field_2779 - 94;
    /** Panel left. */
    protected int field_2776;
    /** Panel top. */
    protected int field_2800;

    public class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
        this.playerInventoryTitle = class_2561.method_43471("container.inventory");
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        method_2389(graphics, partialTick, mouseX, mouseY);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        class_4587 pose = graphics.method_51448();
        pose.method_22903();
        pose.method_22904(field_2776, field_2800, 0);
        for (class_1735 slot : field_2797.field_7761) {
            graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
        }
        method_2388(graphics, mouseX, mouseY);
        pose.method_22909();
    }

    /** Background, drawn before the widgets. */
    protected abstract void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY);

    /** Labels, in panel coordinates. */
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, titleLabelX, titleLabelY, 0x404040, false);
        graphics.method_51439(field_22793, playerInventoryTitle, field_25267, field_25270, 0x404040, false);
    }

    /** Tooltip of the stack under the mouse. */
    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null && !slot.method_7677().method_7960()) {
            graphics.renderTooltip(slot.method_7677().method_7964(), mouseX, mouseY);
        }
    }

    /** The slot whose 16x16 square holds the point, or null. */
    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        // Sent to the server, which applies it to its open menu of this id for its player; the contents come back.
        int index = field_2797.field_7761.indexOf(slot);
        class_1713 type = method_25442() ? class_1713.field_7794 : class_1713.field_7790;
        MemoryConnection.toServer(() -> {
            class_3222 player = MemoryConnection.localPlayer();
            if (player.field_7512.containerId == field_2797.containerId) player.field_7512.method_7593(index, button, type, player);
        });
        return true;
    }

    /** Close: the player closes the menu, on the client and on the server, then the screen goes. */
    @Override
    public void method_25419() {
        if (field_22787.field_1724 != null) field_22787.field_1724.method_7346();
        MemoryConnection.toServer(() -> MemoryConnection.localPlayer().method_7346());
        super.method_25419();
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
