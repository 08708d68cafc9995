/* Stand-in for Minecraft's MenuScreens (intermediary class_3929): one screen factory per menu type; opens the screen for a menu. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> FACTORIES = new HashMap<>();

    /** Register a screen factory for a menu type. */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> factory) {
        if (FACTORIES.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    /** Creates the client menu of this type and opens its screen (what the open-screen packet does). */
    public static <T extends class_1703> boolean method_17541(class_3917<T> type, class_310 client, int containerId, class_2561 title) {
        return open(type, type.create(containerId, client.field_1724.method_31548()), client, title);
    }

    /** Opens the registered screen for a menu already made, making it the player's open menu; false if no factory. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> boolean open(class_3917<T> type, T menu, class_310 client, class_2561 title) {
        class_3930<T, ?> factory = (class_3930<T, ?>) FACTORIES.get(type);
        if (factory == null) return false;
        class_437 screen = factory.create(menu, client.field_1724.method_31548(), title);
        client.field_1724.field_7512 = menu;
        client.method_1507(screen);
        return true;
    }

    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
