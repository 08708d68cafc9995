/* Stand-in for Minecraft's LightBlock (intermediary class_6089): the invisible light-emitting block and its LEVEL property. */
package net.minecraft;

public class class_6089 extends class_2248 {
    public static final class_2758 field_31187 = new class_2758("level", 0, 15);

    public class_6089(String name) {
        super(name, false, null);
    }

    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_31187, 15);
    }
}
