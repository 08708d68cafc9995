/*
 * Menu with one parachute slot at index 0, followed by the 27 main-inventory slots (indices 1-27)
 * and the 9 hotbar slots (indices 28-36). The two-argument constructor backs the slot with a
 * GearContainer over the player's stored parachute, while client() backs it with a plain one-slot
 * SimpleContainer. quickMoveStack moves shift-clicked stacks between the three regions, and provider()
 * builds the server-side menu for a player.
 */
package dev.rendatro.gear;

import dev.rendatro.item.ParachuteItem;
import dev.rendatro.registry.FPMenus;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3908;

import org.jetbrains.annotations.Nullable;

public final class GearMenu extends class_1703 {
    private static final int SLOT_X = 80;
    private static final int SLOT_Y = 30;
    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 84;
    private static final int HOTBAR_Y = 142;

    private final class_1263 gear;

    public GearMenu(int containerId, class_1661 playerInventory) {
        // Takes the inventory's owning player, so the container reads and writes that player's
        // storage.
        this(containerId, playerInventory, new GearContainer(playerInventory.field_7546));
    }

    public GearMenu(int containerId, class_1661 playerInventory, class_1263 gear) {
        super(FPMenus.GEAR.get(), containerId);
        this.gear = gear;

        // Added first so it gets menu index 0, which quickMoveStack relies on.
        method_7621(new class_1735(gear, 0, SLOT_X, SLOT_Y) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof ParachuteItem;
            }

            @Override
            public int method_7675() {
                // Caps the slot at one item, so placing a stack of parachutes puts in only one.
                return 1;
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9-35 form the main grid in 18-pixel cells. For example, row 2,
                // col 8 uses index 35 and sits at x=152, y=120.
                method_7621(new class_1735(playerInventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar inventory indices 0-8 sit in a separate row at HOTBAR_Y.
            method_7621(new class_1735(playerInventory, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        // Copy taken before merging, because moveItemStackTo shrinks stack in place.
        class_1799 original = stack.method_7972();

        if (index == 0) {
            // From the gear slot, tries every player slot (1 to size) with the reverse flag set,
            // so the end of the range is tried first.
            if (!method_7616(stack, 1, field_7761.size(), true)) return class_1799.field_8037;
        } else if (stack.method_7909() instanceof ParachuteItem && !field_7761.get(0).method_7681()) {
            if (!method_7616(stack, 0, 1, false)) return class_1799.field_8037;
        } else {
            int inventoryStart = 1;
            int hotbarStart = inventoryStart + 27;
            boolean fromHotbar = index >= hotbarStart;
            // For example, index 30 is in the hotbar (30 >= 28) and moves into 1-27, while index 5
            // moves into the hotbar range 28-36.
            int targetStart = fromHotbar ? inventoryStart : hotbarStart;
            int targetEnd = fromHotbar ? hotbarStart : field_7761.size();
            if (!method_7616(stack, targetStart, targetEnd, false)) return class_1799.field_8037;
        }

        // An empty stack means everything moved, so the source slot is cleared. After a partial
        // move, setChanged is called on the slot instead.
        if (stack.method_7960()) {
            slot.method_7673(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Delegates to the backing container, so the GearContainer's owner-and-isAlive rule
        // decides for the server-built menu.
        return gear.method_5443(player);
    }

    public static class_3908 provider() {
        return new class_3908() {
            @Override
            public class_2561 method_5476() {
                return class_2561.method_43471("container.rendatro.gear");
            }

            @Override
            public @Nullable class_1703 method_5385(int containerId, class_1661 inventory, class_1657 player) {
                return new GearMenu(containerId, inventory);
            }
        };
    }

    public static GearMenu client(int containerId, class_1661 inventory) {
        return new GearMenu(containerId, inventory, new class_1277(1));
    }
}
