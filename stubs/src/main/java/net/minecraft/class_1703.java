/* Stand-in for Minecraft's AbstractContainerMenu (intermediary class_1703): slots, the carried stack, clicks and shift-moves. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int containerId;
    private final class_3917<?> menuType;
    private class_1799 carried = class_1799.field_8037;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    /** The menu type; null for the player's own inventory menu. */
    public class_3917<?> getType() {
        return menuType;
    }

    /** Host: what the server's container updates bring the client's menu of the same id, its slots and carried stack. */
    public void copyFrom(class_1703 server) {
        if (server.containerId != containerId) return;
        for (int i = 0; i < field_7761.size(); i++) field_7761.get(i).method_7673(server.field_7761.get(i).method_7677().method_7972());
        carried = server.carried.method_7972();
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    public class_1799 method_34255() {
        return carried;
    }

    public void method_34254(class_1799 stack) {
        carried = stack == null || stack.method_7960() ? class_1799.field_8037 : stack;
    }

    /**
     * Merges stack into the slots start (inclusive) to end (exclusive), backwards when reverse: first
     * onto equal stacks with room, then into the first empty slot that accepts it. Shrinks stack in place;
     * true when anything moved.
     */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.method_7946()) {
            for (int i = reverse ? end - 1 : start; !stack.method_7960() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 target = slot.method_7677();
                if (!target.method_7960() && class_1799.method_31577(stack, target)) {
                    int max = slot.method_7676(target);
                    int add = Math.min(stack.method_7947(), max - target.method_7947());
                    if (add > 0) {
                        stack.method_7934(add);
                        target.method_7933(add);
                        slot.method_7668();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (!slot.method_7681() && slot.method_7680(stack)) {
                    slot.method_7673(stack.method_7971(Math.min(stack.method_7947(), slot.method_7676(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /**
     * A click on slot index by player, as the GUI makes it. A shift-click (field_7794) calls method_7601 until
     * it stops moving that item; a plain click (field_7790; button 0 all, 1 half / one) picks up, places,
     * merges or swaps with the carried stack.
     */
    public void method_7593(int index, int button, class_1713 type, class_1657 player) {
        boolean shift = type == class_1713.field_7794;
        if (index < 0 || index >= field_7761.size()) return;
        class_1735 slot = field_7761.get(index);
        if (shift) {
            if (!slot.method_7674(player)) return;
            class_1799 moved = method_7601(player, index);
            while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                moved = method_7601(player, index);
            }
            return;
        }
        class_1799 stack = slot.method_7677();
        if (stack.method_7960()) {
            if (!carried.method_7960() && slot.method_7680(carried)) {
                int n = Math.min(button == 0 ? carried.method_7947() : 1, slot.method_7676(carried));
                slot.method_7673(carried.method_7971(n));
            }
        } else if (slot.method_7674(player)) {
            if (carried.method_7960()) {
                carried = slot.method_7671(button == 0 ? stack.method_7947() : (stack.method_7947() + 1) / 2);
            } else if (slot.method_7680(carried)) {
                if (class_1799.method_31577(stack, carried)) {
                    int add = Math.min(button == 0 ? carried.method_7947() : 1, slot.method_7676(carried) - stack.method_7947());
                    if (add > 0) {
                        carried.method_7934(add);
                        stack.method_7933(add);
                        slot.method_7668();
                    }
                } else if (carried.method_7947() <= slot.method_7676(carried)) {
                    class_1799 held = carried;
                    carried = stack;
                    slot.method_7673(held);
                }
            }
        }
        method_34254(carried);
    }
}
