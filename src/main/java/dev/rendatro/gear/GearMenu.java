/*
 * Menu with one parachute slot at index 0, followed by the 27 main-inventory slots (indices 1-27)
 * and the 9 hotbar slots (indices 28-36). The two-argument constructor backs the slot with a
 * GearContainer over the player's stored parachute, while client() backs it with a plain one-slot
 * SimpleContainer. m_7648_ moves shift-clicked stacks between the three regions, and provider()
 * builds the server-side menu for a player.
 */
package dev.rendatro.gear;

import dev.rendatro.item.ParachuteItem;
import dev.rendatro.registry.FPMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class GearMenu extends AbstractContainerMenu {
    private static final int SLOT_X = 80;
    private static final int SLOT_Y = 30;
    private static final int INVENTORY_X = 8;
    private static final int INVENTORY_Y = 84;
    private static final int HOTBAR_Y = 142;

    private final Container gear;

    public GearMenu(int containerId, Inventory playerInventory) {
        // Takes the inventory's owning player, so the container reads and writes that player's
        // storage.
        this(containerId, playerInventory, new GearContainer(playerInventory.f_35978_));
    }

    public GearMenu(int containerId, Inventory playerInventory, Container gear) {
        super((MenuType) FPMenus.GEAR.get(), containerId);
        this.gear = gear;

        // Added first so it gets menu index 0, which m_7648_ relies on.
        m_38897_(new Slot(gear, 0, SLOT_X, SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_41720_() instanceof ParachuteItem;
            }

            @Override
            public int m_6641_() {
                // Caps the slot at one item, so placing a stack of parachutes puts in only one.
                return 1;
            }
        });

        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory indices 9-35 form the main grid in 18-pixel cells. For example, row 2,
                // col 8 uses index 35 and sits at x=152, y=120.
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, INVENTORY_X + col * 18, INVENTORY_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            // Hotbar inventory indices 0-8 sit in a separate row at HOTBAR_Y.
            m_38897_(new Slot(playerInventory, col, INVENTORY_X + col * 18, HOTBAR_Y));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // Copy taken before merging, because m_38903_ shrinks stack in place.
        ItemStack original = stack.m_41777_();

        if (index == 0) {
            // From the gear slot, tries every player slot (1 to size) with the reverse flag set,
            // so the end of the range is tried first.
            if (!m_38903_(stack, 1, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (stack.m_41720_() instanceof ParachuteItem && !f_38839_.get(0).m_6657_()) {
            if (!m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        } else {
            int inventoryStart = 1;
            int hotbarStart = inventoryStart + 27;
            boolean fromHotbar = index >= hotbarStart;
            // For example, index 30 is in the hotbar (30 >= 28) and moves into 1-27, while index 5
            // moves into the hotbar range 28-36.
            int targetStart = fromHotbar ? inventoryStart : hotbarStart;
            int targetEnd = fromHotbar ? hotbarStart : f_38839_.size();
            if (!m_38903_(stack, targetStart, targetEnd, false)) return ItemStack.f_41583_;
        }

        // An empty stack means everything moved, so the source slot is cleared. After a partial
        // move, m_6654_ is called on the slot instead.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Delegates to the backing container, so the GearContainer's owner-and-m_6084_ rule
        // decides for the server-built menu.
        return gear.m_6542_(player);
    }

    public static MenuProvider provider() {
        return new MenuProvider() {
            @Override
            public Component m_5446_() {
                return Component.m_237115_("container.rendatro.gear");
            }

            @Override
            public @Nullable AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) {
                return new GearMenu(containerId, inventory);
            }
        };
    }

    public static GearMenu client(int containerId, Inventory inventory) {
        return new GearMenu(containerId, inventory, new SimpleContainer(1));
    }
}
