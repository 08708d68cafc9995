/* Stand-in for Minecraft's ItemRenderer (intermediary class_918): records each item it is asked to draw. */
package net.minecraft;

import net.minecraft.client.HostRecord;
import org.joml.Vector3f;

public class class_918 {
    public void method_23178(class_1799 stack, class_811 context, int light, int overlay, class_4587 poseStack,
            class_4597 buffers, class_1937 level, int seed) {
        if (stack.method_7960()) return;
        Vector3f at = poseStack.method_23760().method_23761().transformPosition(0, 0, 0, new Vector3f());
        HostRecord.DRAWN.add(String.format("item %s x%d %s at %.2f,%.2f,%.2f", class_7923.field_41178.method_10221(stack.method_7909()),
                stack.method_7947(), context, at.x, at.y, at.z));
    }
}
