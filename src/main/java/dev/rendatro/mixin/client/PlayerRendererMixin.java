/*
 * Brackets each render call of class_1007 with PlayerPoseRenderer. onRenderPre gets the player,
 * pose stack and partial tick at the head, and onRenderPost gets the same pose stack at return, so
 * the push and the pop act on one stack.
 */
package dev.rendatro.mixin.client;

import dev.rendatro.client.render.PlayerPoseRenderer;

import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Wraps the player render in {@link PlayerPoseRenderer}'s body rotation: pushed before the player is
 * drawn, popped after.
 */
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {
    @Inject(method = "render", at = @At("HEAD"))
    private void rendatro$poseBody(class_742 player, float yaw, float partialTick, class_4587 poseStack,
            class_4597 buffer, int packedLight, CallbackInfo ci) {
        PlayerPoseRenderer.onRenderPre(player, poseStack, partialTick);
    }

    /**
     * At("RETURN") injects before each return of render, so every normal exit pairs onRenderPost
     * with the earlier onRenderPre.
     */
    @Inject(method = "render", at = @At("RETURN"))
    private void rendatro$restoreBody(class_742 player, float yaw, float partialTick, class_4587 poseStack,
            class_4597 buffer, int packedLight, CallbackInfo ci) {
        PlayerPoseRenderer.onRenderPost(poseStack);
    }
}
