package dev.rendatro.mixin.client;

import dev.rendatro.client.render.CameraEffects;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stretches the field of view with airspeed and rolls the view's pose stack where the game applies
 * its hurt tilt, after the camera has been set up for the frame.
 */
@Mixin(class_757.class)
public abstract class GameRendererMixin {
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void rendatro$stretchFov(class_4184 camera, float partialTick, boolean usedConfiguredFov,
            CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(CameraEffects.modifyFov(cir.getReturnValue(), usedConfiguredFov));
    }

    @Inject(method = "bobHurt", at = @At("HEAD"))
    private void rendatro$roll(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        CameraEffects.applyRoll(poseStack);
    }
}
