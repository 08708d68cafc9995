/*
 * Mixin generates both getter bodies from the named fields; nothing else is added to the screen
 * class.
 */
package dev.rendatro.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes {@link class_465}'s protected screen origin. */
@Mixin(class_465.class)
public interface ContainerScreenAccessor {
    @Accessor("leftPos")
    int rendatro$leftPos();

    @Accessor("topPos")
    int rendatro$topPos();
}
