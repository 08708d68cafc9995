/* Stand-in for Curios' CuriosApi: every living entity has one curios inventory. */
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<class_1309, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static synchronized Optional<ICuriosItemHandler> getCuriosInventory(class_1309 entity) {
        // Every class_1309 gets an inventory here on first ask, where Curios gives an empty result
        // for an entity that has no curios inventory.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new Inventory()));
    }

    /** Curio slots by identifier (e.g. "back") and their stacks. */
    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, class_1799> slots = new LinkedHashMap<>();

        @Override
        public void setStackInSlot(String slot, class_1799 stack) {
            slots.put(slot, stack);
        }

        @Override
        public class_1799 getStackInSlot(String slot) {
            return slots.getOrDefault(slot, class_1799.field_8037);
        }

        @Override
        public Optional<SlotResult> findFirstCurio(Predicate<class_1799> filter) {
            return slots.entrySet().stream().filter(e -> filter.test(e.getValue()))
                    .map(e -> new SlotResult(e.getKey(), e.getValue())).findFirst();
        }
    }
}
