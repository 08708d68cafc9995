/*
 * Registers the mod's item group under the id "main", titled by the translation key
 * itemGroup.rendatro, when the class loads; calling the empty init forces that load.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;
import dev.rendatro.item.FlareColor;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_7923;

public final class FPTabs {

    public static final Registered<class_1761> MAIN = new Registered<>(class_2378.method_10230(
            class_7923.field_44687,
            RendaTro.id("main"),
            FabricItemGroup.builder()
                    .method_47321(class_2561.method_43471("itemGroup.rendatro"))
                    .method_47320(() -> new class_1799(FPItems.PARACHUTE.get()))
                    .method_47317((params, output) -> {
                        // This callback reads FPItems only when it runs, listing both parachutes
                        // and then every flare in FlareColor order. FLARES holds an entry for each
                        // color, so get never returns null here.
                        output.method_45421(FPItems.PARACHUTE.get());
                        output.method_45421(FPItems.RESERVE_PARACHUTE.get());
                        for (FlareColor color : FlareColor.values()) {
                            output.method_45421(FPItems.FLARES.get(color).get());
                        }
                    })
                    .method_47324()));

    private FPTabs() {}

    public static void init() {}
}
