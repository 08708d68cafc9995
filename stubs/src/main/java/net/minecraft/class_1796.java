/* Stand-in for Minecraft's ItemCooldowns (intermediary class_1796): per-item use cooldowns counted in ticks. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    private final Map<class_1792, Integer> ticksLeft = new HashMap<>();

    public void method_7906(class_1792 item, int ticks) {
        ticksLeft.put(item, ticks);
    }

    public boolean method_7904(class_1792 item) {
        return ticksLeft.containsKey(item);
    }

    public void tick() {
        ticksLeft.replaceAll((i, t) -> t - 1);
        ticksLeft.values().removeIf(t -> t <= 0);
    }
}
