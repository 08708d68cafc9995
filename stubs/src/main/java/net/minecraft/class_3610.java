/* Stand-in for Minecraft's FluidState (intermediary class_3610): the fluid in a block, if any. */
package net.minecraft;

public class class_3610 {
    private final String fluid;

    public class_3610(String fluid) {
        this.fluid = fluid;
    }

    public boolean method_15769() {
        return fluid == null;
    }

    /** "water", "lava" or null. */
    public String fluid() {
        return fluid;
    }
}
