/* Stand-in for Fabric API's EntityRendererRegistry: keeps a renderer provider per entity type. */
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> PROVIDERS = new LinkedHashMap<>();

    private EntityRendererRegistry() {}

    public static <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> provider) {
        PROVIDERS.put(entityType, provider);
    }

    /** Host side: every registered provider by entity type. */
    public static Map<class_1299<?>, class_5617<?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }
}
