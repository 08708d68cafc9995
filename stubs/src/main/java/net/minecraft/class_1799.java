/* Stand-in for Minecraft's ItemStack (intermediary class_1799): a count of an item with damage. */
package net.minecraft;

/**
 * A counted stack whose only component is damage, so copying, comparing, saving and loading carry
 * damage alone, unlike Minecraft's stacks, which keep every data component.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** The item; air for an empty stack. */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** The item's name. */
    public class_2561 method_7964() {
        return method_7909().getName();
    }

    public boolean method_31574(class_1792 other) {
        return method_7909() == other;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int method_7914() {
        return method_7960() ? 1 : Math.max(1, item.getMaxStackSize());
    }

    public boolean method_7946() {
        return method_7914() > 1 && !method_7986();
    }

    public int method_7936() {
        return method_7960() ? 0 : item.getMaxDamage();
    }

    public int method_7919() {
        return damage;
    }

    /** Sets the damage, kept between 0 and the max damage. */
    public void method_7974(int damage) {
        if (this != field_8037) this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    public boolean method_7986() {
        return method_7936() > 0 && damage > 0;
    }

    /** Takes up to amount off this stack into a new stack. */
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 out = method_7972();
        out.method_7939(taken);
        method_7934(taken);
        return taken <= 0 ? field_8037 : out;
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        return copy;
    }

    public class_1799 method_46651(int count) {
        class_1799 copy = method_7972();
        copy.method_7939(count);
        return copy.method_7960() ? field_8037 : copy;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (!method_7984(a, b)) return false;
        return a.method_7960() && b.method_7960() || a.damage == b.damage;
    }

    /** Same item, components and count. */
    public static boolean method_7973(class_1799 a, class_1799 b) {
        if (a == b) return true;
        return a.method_7947() == b.method_7947() && method_31577(a, b);
    }

    /** Saves as {id, count, components: {"minecraft:damage"}}; registries are not needed by the stand-in. */
    public class_2487 method_57358(Object registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        class_2487 tag = new class_2487();
        // Only id, count and damage are written, where Minecraft writes every component that
        // differs from the item's default.
        tag.method_10582("id", class_7923.field_41178.method_10221(item).toString());
        tag.method_10569("count", count);
        if (damage > 0) {
            class_2487 components = new class_2487();
            components.method_10569("minecraft:damage", damage);
            tag.method_10566("components", components);
        }
        return tag;
    }

    /** Reads a stack saved by method_57358; an empty tag or unknown item gives the empty stack. */
    public static class_1799 method_57359(Object registries, class_2487 tag) {
        if (!tag.method_10545("id")) return field_8037;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.parse(tag.method_10558("id")));
        if (item == null) return field_8037;
        class_1799 stack = new class_1799(item, tag.method_10545("count") ? tag.method_10550("count") : 1);
        stack.method_7974(tag.method_10562("components").method_10550("minecraft:damage"));
        return stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909() + (damage > 0 ? " (damage " + damage + "/" + method_7936() + ")" : "");
    }
}
