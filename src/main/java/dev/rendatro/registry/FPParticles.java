/*
 * Registers three particle types (wind streak, flare smoke and flare spark) through register when
 * the class loads, and calling the empty init forces that load.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;

import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

public final class FPParticles {

    /**
     * Each type is its own anonymous subclass of class_2400, built with false, whose method_10295
     * returns what super.method_29140 gives; the other two repeat this exactly.
     */
    public static final Registered<class_2400> WIND_STREAK = register("wind_streak",
            new class_2400(false) {
                public class_2396 method_10295() {
                    return super.method_29140();
                }
            });

    public static final Registered<class_2400> FLARE_SMOKE = register("flare_smoke",
            new class_2400(false) {
                public class_2396 method_10295() {
                    return super.method_29140();
                }
            });

    public static final Registered<class_2400> FLARE_SPARK = register("flare_spark",
            new class_2400(false) {
                public class_2396 method_10295() {
                    return super.method_29140();
                }
            });

    private FPParticles() {}

    public static void init() {}

    /**
     * The returned holder wraps the object that method_10230 hands back after registering the type
     * into field_41180.
     */
    private static Registered<class_2400> register(String name, class_2400 type) {
        return new Registered<>(class_2378.method_10230(class_7923.field_41180, RendaTro.id(name), type));
    }
}
