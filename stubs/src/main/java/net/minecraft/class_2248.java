/* Stand-in for Minecraft's Block (intermediary class_2248): a kind of block, solid or not, maybe holding a fluid. */
package net.minecraft;

public class class_2248 {
    private final String name;
    private final boolean solid;
    private final String fluid;

    public class_2248(String name, boolean solid, String fluid) {
        this.name = name;
        this.solid = solid;
        this.fluid = fluid;
    }

    public class_2680 method_9564() {
        return new class_2680(this, java.util.Map.of());
    }

    public boolean isSolid() {
        return solid;
    }

    /** "water", "lava" or null. */
    public String fluid() {
        return fluid;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + name + "}";
    }
}
