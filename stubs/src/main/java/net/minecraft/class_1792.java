/* Stand-in for Minecraft's Item (intermediary class_1792): a kind of item with its stack size and durability. */
package net.minecraft;

import java.util.List;

public class class_1792 {
    private final int maxStackSize;
    private final int maxDamage;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** Right-click with the item. A plain item has no use: null means nothing happened (pass). */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return null;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 flag) {
    }

    public boolean method_7878(class_1799 stack, class_1799 repairCandidate) {
        return false;
    }

    /** "item.<namespace>.<path>" from the item registry. */
    public String getDescriptionId() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public class_2561 getName() {
        return class_2561.method_43471(getDescriptionId());
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    /** Stand-in for Item.Properties. */
    public static class class_1793 {
        int maxStackSize = 64;
        int maxDamage;

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxStackSize = 1;
            return this;
        }
    }

    /** Stand-in for Item.TooltipContext. */
    public interface class_9635 {
        class_9635 EMPTY = new class_9635() {};
    }
}
