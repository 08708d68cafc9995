/* Stand-in for Minecraft's LocalPlayer (intermediary class_746): the client's own player, moved by the client. */
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_742 {
    public class_744 field_3913 = new class_744();

    public class_746(class_638 level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public void method_5773() {
        method_5660(field_3913.field_3903);
        super.method_5773();
    }

    /** Action bar to the HUD, otherwise a chat line. */
    @Override
    public void method_7353(class_2561 message, boolean actionBar) {
        class_310 mc = class_310.method_1551();
        if (mc == null) return;
        if (actionBar) mc.field_1705.method_1758(message, false);
        else mc.field_1705.chat(message);
    }
}
