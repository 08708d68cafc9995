/* Stand-in for Minecraft's EntityModel (intermediary class_583): a model posed from an entity each frame. */
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<T extends class_1297> extends class_3879 {
    protected class_583(Function<class_2960, class_1921> renderType) {
        super(renderType);
    }

    public abstract void method_17087(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch);
}
