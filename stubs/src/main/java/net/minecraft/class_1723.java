/*
 * Stand-in for Minecraft's InventoryMenu (intermediary class_1723): the player's own menu, slots as the
 * game numbers them (0 craft result, 1-4 craft grid, 5-8 armor, 9-35 main, 36-44 hotbar, 45 offhand).
 * The stand-in does no crafting: the craft slots only hold items.
 */
package net.minecraft;

/**
 * The player's 46-slot menu: shift-click swaps stacks between the main rows and the hotbar, or
 * sends other stacks into slots 9-44. Unlike Minecraft, nothing is routed to armor or offhand, and
 * the armor slots accept any item.
 */
public class class_1723 extends class_1703 {
    public static final class_2960 field_21668 = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");

    public class_1723(class_1661 inventory, boolean active, class_1657 owner) {
        super(null, 0);
        class_1277 craft = new class_1277(5);
        method_7621(new class_1735(craft, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(craft, i + 1, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col + (row + 1) * 9, 8 + col * 18, 84 + row * 18));
        }
        for (int col = 0; col < 9; col++) method_7621(new class_1735(inventory, col, 8 + col * 18, 142));
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        boolean moved;
        if (index >= 9 && index < 36) {
            moved = method_7616(stack, 36, 45, false);
        } else if (index >= 36 && index < 45) {
            moved = method_7616(stack, 9, 36, false);
        } else {
            moved = method_7616(stack, 9, 45, index == 0);
        }
        if (!moved) return class_1799.field_8037;
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
