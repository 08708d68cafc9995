/* Stand-in for Minecraft's InventoryScreen (intermediary class_490): the player's inventory panel with the player drawn in it. */
package net.minecraft;

import net.minecraft.client.HostRecord;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_490 extends class_465<class_1723> {
    private final class_1657 player;

    public class_490(class_1657 player) {
        super(player.field_7498, player.method_31548(), class_2561.method_43471("container.crafting"));
        this.player = player;
        this.titleLabelX = 97;
    }

    @Override
    protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        graphics.method_25302(field_2801, field_2776, field_2800, 0, 0, field_2792, field_2779);
        method_48472(graphics, field_2776 + 51, field_2800 + 75, 30, new Vector3f(0, player.method_17682() / 2, 0),
                new Quaternionf().rotateZ((float) Math.PI), null, player);
    }

    /** Only the "Crafting" title; the inventory panel has no inventory label. */
    @Override
    protected void method_2388(class_332 graphics, int mouseX, int mouseY) {
        graphics.method_51439(field_22793, field_22785, titleLabelX, titleLabelY, 0x404040, false);
    }

    /** Draws an entity into the GUI at (x, y) with the given scale and rotations; recorded, not rendered. */
    public static void method_48472(class_332 graphics, float x, float y, float scale, Vector3f translation,
                                    Quaternionf pose, Quaternionf cameraOrientation, class_1309 entity) {
        HostRecord.DRAWN.add(String.format("entity %s at %.1f,%.1f scale %.1f", entity.method_5628(), x, y, scale));
    }
}
