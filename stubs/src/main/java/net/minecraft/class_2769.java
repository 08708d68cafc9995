/* Stand-in for Minecraft's block-state Property (intermediary class_2769): a named property of a block state. */
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) {
        this.name = name;
    }

    public String method_11899() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
