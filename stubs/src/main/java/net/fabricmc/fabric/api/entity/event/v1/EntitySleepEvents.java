/* Stand-in for Fabric API's EntitySleepEvents: a living entity woke up (left its bed). */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1309;
import net.minecraft.class_2338;

/**
 * Of Fabric API's several sleep events, only STOP_SLEEPING is here.
 */
public final class EntitySleepEvents {
    public static final Event<StopSleeping> STOP_SLEEPING = EventFactory.createArrayBacked(StopSleeping.class, ls -> (entity, pos) -> {
        for (StopSleeping l : ls) l.onStopSleeping(entity, pos);
    });

    private EntitySleepEvents() {}

    @FunctionalInterface
    public interface StopSleeping {
        void onStopSleeping(class_1309 entity, class_2338 sleepingPos);
    }
}
