/*
 * Registers the flare entity type under the id "flare" when the class loads and keeps it in a
 * Registered holder. init has an empty body; calling it makes the JVM load the class and run that
 * registration.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;
import dev.rendatro.entity.FlareEntity;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class FPEntities {

    public static final Registered<class_1299<FlareEntity>> FLARE = new Registered<>(class_2378.method_10230(
            class_7923.field_41177,
            RendaTro.id("flare"),
            class_1299.class_1300.<FlareEntity>method_5903(FlareEntity::new, class_1311.field_17715)
                    .method_17687(0.3f, 0.3f)
                    .method_27299(12)
                    .method_27300(4)
                    .method_19947()
                    .method_5905("flare")));

    private FPEntities() {}

    public static void init() {}
}
