/* Stand-in for Minecraft's Model (intermediary class_3879): picks a render type per texture and draws itself. */
package net.minecraft;

import java.util.function.Function;

public abstract class class_3879 {
    protected final Function<class_2960, class_1921> field_21343;

    public class_3879(Function<class_2960, class_1921> renderType) {
        this.field_21343 = renderType;
    }

    public final class_1921 method_23500(class_2960 texture) {
        return field_21343.apply(texture);
    }

    public abstract void method_2828(class_4587 poseStack, class_4588 consumer, int light, int overlay, int color);
}
