/* Stand-in for Minecraft's IntegerProperty (intermediary class_2758): an integer block-state property in a range. */
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    public final int min;
    public final int max;

    public class_2758(String name, int min, int max) {
        super(name);
        this.min = min;
        this.max = max;
    }
}
