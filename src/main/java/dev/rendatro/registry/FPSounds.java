/*
 * Registers a fixed set of named class_3414 entries into class_7923.field_41172 as static fields,
 * each wrapped in a Registered handle. Every entry is keyed by RendaTro.id of its name, and all
 * registration runs once, when the class is first initialized.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;

import net.minecraft.class_2378;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class FPSounds {

    /**
     * The static fields are initialized in source order, so entries register in the order they are
     * declared, starting here.
     */
    public static final Registered<class_3414> WIND_LOW = register("wind_low");
    public static final Registered<class_3414> WIND_MID = register("wind_mid");
    public static final Registered<class_3414> WIND_HIGH = register("wind_high");

    public static final Registered<class_3414> CANOPY_OPEN = register("canopy_open");
    public static final Registered<class_3414> CANOPY_FLAP = register("canopy_flap");
    public static final Registered<class_3414> CANOPY_TEAR = register("canopy_tear");
    public static final Registered<class_3414> TRICK_SWOOSH = register("trick_swoosh");
    public static final Registered<class_3414> ALTIMETER_BEEP = register("altimeter_beep");
    public static final Registered<class_3414> FLARE_IGNITE = register("flare_ignite");
    public static final Registered<class_3414> FLARE_BURN = register("flare_burn");

    private FPSounds() {
    }

    /**
     * Calling this empty method forces class initialization, which runs every register call above,
     * if nothing has touched the class yet.
     */
    public static void init() {
        // Registration happens in the static initializers above.
    }

    /**
     * The same RendaTro.id(name) is used both as the registry key and to build the class_3414
     * value, so the two always match.
     */
    private static Registered<class_3414> register(String name) {
        return new Registered<>(
            class_2378.method_10230(class_7923.field_41172, RendaTro.id(name), class_3414.method_47908(RendaTro.id(name)))
        );
    }
}
