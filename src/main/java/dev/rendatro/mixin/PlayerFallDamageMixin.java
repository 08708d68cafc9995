package dev.rendatro.mixin;

import dev.rendatro.server.ServerEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Hands a server player's fall distance to {@link ServerEvents#modifyFallDistance} before the game
 * computes fall damage from it.
 */
@Mixin(class_1657.class)
public abstract class PlayerFallDamageMixin {
    @ModifyVariable(method = "causeFallDamage", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float rendatro$fallDistance(float fallDistance, float distanceArg, float multiplier, class_1282 source) {
        if ((Object) this instanceof class_3222 player) {
            return ServerEvents.modifyFallDistance(player, fallDistance, multiplier);
        }
        return fallDistance;
    }
}
