/* Stand-in for Minecraft's ItemEntity (intermediary class_1542): a dropped stack lying or falling in the world. */
package net.minecraft;

public class class_1542 extends class_1297 {
    private static final class_2940<Integer> DATA_AGE = class_2945.method_12791(class_1542.class, class_2943.field_13327);
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<? extends class_1542> type, class_1937 level) {
        super(type, level);
    }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, level);
        method_5808(x, y, z, 0, 0);
        this.stack = stack;
    }

    public class_1799 method_6983() {
        return stack;
    }

    public void method_6979(class_1799 stack) {
        this.stack = stack;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        builder.method_56912(DATA_AGE, 0);
    }

    @Override
    public void method_5773() {
        // Unlike the game, ticks add no age, pickup delay, despawning or merging, and ground
        // friction is fixed at 0.6 x 0.98 instead of the block's.
        super.method_5773();
        method_5784(class_1313.field_6308, method_18798());
        class_243 v = method_18798();
        double f = method_24828() ? 0.588 : 0.98;
        method_18800(v.field_1352 * f, (v.field_1351 - 0.04) * 0.98, v.field_1350 * f);
    }

    @Override
    protected void method_5652(class_2487 tag) {
        if (!stack.method_7960()) tag.method_10566("Item", stack.method_57358(method_56673()));
    }

    @Override
    protected void method_5749(class_2487 tag) {
        stack = class_1799.method_57359(method_56673(), tag.method_10562("Item"));
    }
}
