/*
 * Hooks the start of renderNameTag and hands the entity and pose stack to
 * PlayerPoseRenderer.onRenderNameTag before any name-tag drawing. The hook runs at HEAD and never
 * cancels, so any change the callback makes to the pose stack applies to the tag that the base
 * method then draws.
 */
package dev.rendatro.mixin.client;

import dev.rendatro.client.render.PlayerPoseRenderer;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link PlayerPoseRenderer} adjust the pose stack before the base class draws a name tag.
 */
@Mixin(class_897.class)
public abstract class EntityRendererNameTagMixin {
    @Inject(method = "renderNameTag", at = @At("HEAD"))
    private void rendatro$unrotateNameTag(class_1297 entity, class_2561 name, class_4587 poseStack,
            class_4597 buffer, int packedLight, float partialTick, CallbackInfo ci) {
        PlayerPoseRenderer.onRenderNameTag(entity, poseStack);
    }
}
