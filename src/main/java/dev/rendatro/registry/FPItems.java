/*
 * Registers two parachute items and one flare item per FlareColor when the class loads, each
 * wrapped in a Registered through register. The empty init exists so that a call to it forces the
 * loading.
 */
package dev.rendatro.registry;

import dev.rendatro.RendaTro;
import dev.rendatro.item.FlareColor;
import dev.rendatro.item.FlareItem;
import dev.rendatro.item.ParachuteItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

public final class FPItems {

    public static final Registered<ParachuteItem> PARACHUTE = register("parachute",
            new ParachuteItem(new class_1792.class_1793().method_7889(1).method_7895(64)));

    /**
     * The two parachutes differ only in the value given to method_7895: 64 for the main one, 16
     * for the reserve.
     */
    public static final Registered<ParachuteItem> RESERVE_PARACHUTE = register("reserve_parachute",
            new ParachuteItem(new class_1792.class_1793().method_7889(1).method_7895(16)));

    public static final Map<FlareColor, Registered<FlareItem>> FLARES = new EnumMap<>(FlareColor.class);

    static {
        // FLARES is declared above this block, so its map already exists when the loop fills it,
        // one entry per enum constant in enum order.
        for (FlareColor color : FlareColor.values()) {
            FLARES.put(color, register(color.itemName(),
                    new FlareItem(color, new class_1792.class_1793().method_7889(16))));
        }
    }

    private FPItems() {}

    public static void init() {}

    private static <T extends class_1792> Registered<T> register(String name, T item) {
        return new Registered<>(class_2378.method_10230(class_7923.field_41178, RendaTro.id(name), item));
    }
}
