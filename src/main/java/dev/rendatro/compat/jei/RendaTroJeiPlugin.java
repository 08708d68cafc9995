/*
 * Reads FallTuning once per registration and turns its numbers into display strings, which go into
 * translated JEI info pages for the parachute, the reserve parachute and the flares. Per-tick
 * values are scaled to per-second values, and trim formats them before they fill the page text.
 */
package dev.rendatro.compat.jei;

import dev.rendatro.RendaTro;
import dev.rendatro.core.FallTuning;
import dev.rendatro.item.FlareColor;
import dev.rendatro.registry.FPItems;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * The JEI integration: explains the mod's consumables.
 *
 * <p>The plugin adds information pages for the parachute, the reserve parachute and the
 * flares. The numbers it quotes are read live from {@link FallTuning}.</p>
 */
@JeiPlugin
public class RendaTroJeiPlugin implements IModPlugin {

    private static final class_2960 UID = RendaTro.id("jei");

    @Override
    public class_2960 getPluginUid() {
        return UID;
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        FallTuning tuning = FallTuning.get();
        // The collapse speed is stored per tick, and 20 ticks make a second, so 0.8 per tick shows
        // as 16.0, which trim prints as "16".
        String tearSpeed = trim(tuning.parachuteCollapseSpeed * 20.0);
        // This profile value is already per second, so it is not scaled.
        String descentSpeed = trim(tuning.parachuteProfile().terminalVelocityPerSecond());

        registration.addItemStackInfo(
                new class_1799(FPItems.PARACHUTE.get()),
                class_2561.method_43471("rendatro.jei.parachute.wear"),
                class_2561.method_43469("rendatro.jei.parachute.open", tearSpeed),
                class_2561.method_43469("rendatro.jei.parachute.descent", descentSpeed),
                class_2561.method_43471("rendatro.jei.parachute.wear_out")
        );

        // The reserve reuses the parachute's open page and the same tear speed, so both items
        // always quote one number.
        registration.addItemStackInfo(
                new class_1799(FPItems.RESERVE_PARACHUTE.get()),
                class_2561.method_43471("rendatro.jei.reserve.what"),
                class_2561.method_43469("rendatro.jei.parachute.open", tearSpeed)
        );

        // One stack per FlareColor goes into a single list, so every colour shares one info page.
        List<class_1799> flares = new ArrayList<>();
        for (FlareColor colour : FlareColor.values()) {
            flares.add(new class_1799(FPItems.FLARES.get(colour).get()));
        }
        registration.addItemStackInfo(
                flares,
                class_2561.method_43471("rendatro.jei.flare.throw"),
                class_2561.method_43471("rendatro.jei.flare.hand"),
                class_2561.method_43469("rendatro.jei.flare.burn", tuning.flareBurnTicks / 20)
        );
    }

    /** {@code 16.0} reads as {@code 16}; {@code 4.5} keeps its half. */
    private static String trim(double value) {
        // Rounds to one decimal place: 4.46 becomes 44.6, which rounds to 45, giving 4.5.
        value = Math.round(value * 10.0) / 10.0;
        // A whole number prints without its decimal part. Any other value prints with one decimal
        // place, using String.format.
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
