/* Stand-in for Minecraft's Slot (intermediary class_1735): one container slot shown in a menu at x, y. */
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    /** The slot number inside the container. */
    public final int containerSlot;
    /** The slot number inside the menu, set when the menu adds it. */
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.containerSlot = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public int method_7675() {
        return field_7871.method_5444();
    }

    /** How many of this stack the slot takes. */
    public int method_7676(class_1799 stack) {
        return Math.min(method_7675(), stack.method_7914());
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(containerSlot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(containerSlot, stack);
        method_7668();
    }

    public void method_7668() {
        field_7871.method_5431();
    }

    public class_1799 method_7671(int amount) {
        return field_7871.method_5434(containerSlot, amount);
    }
}
