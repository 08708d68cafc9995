/*
 * Adds a per-player compound that other code reaches through PersistentData.rendatro$data(), and
 * stores it under one key in the player's save tag. Saving writes a copy only when the compound is
 * non-empty. Loading replaces the whole field, or uses a fresh compound when the key is absent.
 * Callers should fetch the compound again after a load instead of keeping the old reference.
 */
package dev.rendatro.mixin;

import dev.rendatro.gear.PersistentData;

import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every player a persistent NBT compound, exposed through {@link PersistentData}, so other
 * Fall Physics code can read it without reaching for our mixin directly.
 */
@Mixin(class_1657.class)
public abstract class PlayerPersistentDataMixin implements PersistentData {
    @Unique
    private static final String RENDATRO$KEY = "rendatro:persistent";

    @Unique
    private class_2487 rendatro$persistentData = new class_2487();

    @Override
    public class_2487 rendatro$data() {
        return rendatro$persistentData;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void rendatro$save(class_2487 tag, CallbackInfo ci) {
        if (!rendatro$persistentData.method_33133()) {
            tag.method_10566(RENDATRO$KEY, rendatro$persistentData.method_10553());
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void rendatro$load(class_2487 tag, CallbackInfo ci) {
        // Copying on read keeps the field separate from the incoming tag, so later edits to either
        // don't leak into the other.
        rendatro$persistentData = tag.method_10545(RENDATRO$KEY)
                ? tag.method_10562(RENDATRO$KEY).method_10553() : new class_2487();
    }
}
