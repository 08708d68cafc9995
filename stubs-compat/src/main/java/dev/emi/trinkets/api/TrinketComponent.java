/* Stand-in for Trinkets' TrinketComponent: an entity's trinket slots ("group/slot", e.g. "chest/back") and their stacks. */
package dev.emi.trinkets.api;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1799;

public class TrinketComponent {
    private final Map<String, class_1799> slots = new LinkedHashMap<>();

    public void setStack(String slot, class_1799 stack) {
        slots.put(slot, stack);
    }

    /** Every worn stack the predicate accepts, with the slot it is in. */
    public List<Pair<SlotReference, class_1799>> getEquipped(Predicate<class_1799> predicate) {
        List<Pair<SlotReference, class_1799>> out = new ArrayList<>();
        slots.forEach((slot, stack) -> {
            if (predicate.test(stack)) out.add(Pair.of(new SlotReference(slot), stack));
        });
        return out;
    }
}
