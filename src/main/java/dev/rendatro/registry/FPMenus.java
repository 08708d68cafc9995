/*
 * Registers the gear menu type under the id "gear", built from GearMenu::client and
 * class_7701.field_40182, when the class loads; calling the empty init forces that load.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;
import dev.rendatro.gear.GearMenu;

import net.minecraft.class_2378;
import net.minecraft.class_3917;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public final class FPMenus {

    public static final Registered<class_3917<GearMenu>> GEAR = new Registered<>(class_2378.method_10230(
            class_7923.field_41187,
            RendaTro.id("gear"),
            new class_3917<>(GearMenu::client, class_7701.field_40182)));

    private FPMenus() {}

    public static void init() {}
}
