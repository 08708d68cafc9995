/*
 * After camera setup returns, asks CameraEffects whether an offset applies for this partial tick.
 * If one does, the rotation is set again to the current angles plus the pending yaw and pitch.
 * Because this runs at return, the offsets sit on top of whatever rotation setup has just
 * computed.
 */
package dev.rendatro.mixin.client;

import dev.rendatro.client.render.CameraEffects;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the pending camera-effect offsets as a pitch/yaw offset once the camera is set up.
 */
@Mixin(class_4184.class)
public abstract class CameraAnglesMixin {
    @Shadow
    private float field_18717;

    @Shadow
    private float field_18718;

    @Shadow
    protected abstract void method_19325(float yRot, float xRot);

    @Inject(method = "setup", at = @At("RETURN"))
    private void rendatro$shake(class_1922 level, class_1297 entity, boolean detached, boolean mirrored,
            float partialTick, CallbackInfo ci) {
        if (CameraEffects.computeAngles(partialTick)) {
            // method_19325 takes yaw first and pitch second, so field_18718 pairs with pendingYaw
            // and field_18717 with pendingPitch.
            method_19325(field_18718 + CameraEffects.pendingYaw(), field_18717 + CameraEffects.pendingPitch());
        }
    }
}
