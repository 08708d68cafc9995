package dev.rendatro.client.sound;

import net.minecraft.class_1101;
import net.minecraft.class_1113;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5819;

/**
 * One looping layer of the wind's sound.
 *
 * <p>The wind is built from several of these (low/mid/high roar); each one eases its volume
 * and pitch toward a target that {@link dev.rendatro.client.sound.WindSoundManager} sets.
 * The sound engine ticks it, so the easing happens in {@link #method_16896}.</p>
 */
public final class WindLoopSound extends class_1101 {

    private float targetVolume;
    private float targetPitch = 1.0F;
    private boolean finished;

    public WindLoopSound(class_3414 sound) {
        super(sound, class_3419.field_15256, class_5819.method_43047());
        this.field_5446 = true;
        this.field_5451 = 0;
        this.field_5442 = 0.0F;
        this.field_5441 = 1.0F;
        this.field_18936 = true;
        this.field_5440 = class_1113.class_1114.field_5478;
        this.field_5439 = this.field_5450 = this.field_5449 = 0.0D;
    }

    /** Sets where this layer should end up; the actual easing happens per tick in {@link #method_16896()}. */
    public void set(float volume, float pitch) {
        this.targetVolume = volume;
        this.targetPitch = pitch;
    }

    /** Stops the layer; it fades out rather than cutting. */
    public void finish() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void method_16896() {
        if (finished) {
            field_5442 = Math.max(0.0F, field_5442 - 0.08F);
            if (field_5442 <= 0.001F) {
                method_24876();
            }
        } else {
            field_5442 += (targetVolume - field_5442) * 0.25F;
            field_5441 += (targetPitch - field_5441) * 0.15F;
        }
    }

    /** Lets the loop start while its volume is still zero. */
    @Override
    public boolean method_4785() {
        return true;
    }

}
