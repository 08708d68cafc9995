/* Stand-in for Minecraft's SynchedEntityData (intermediary class_2945): an entity's synched values by id, with */
/* dirty marks; class_9222 is the builder an entity defines its values with. */
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_2945 {
    /** Last id defined per entity class, so subclasses continue their superclass's numbering. */
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Map<Integer, Object> values;
    private final Set<Integer> dirty = new LinkedHashSet<>();

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        int id = 0;
        if (LAST_ID.containsKey(owner)) {
            id = LAST_ID.get(owner) + 1;
        } else {
            for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_ID.containsKey(c)) {
                    id = LAST_ID.get(c) + 1;
                    break;
                }
            }
        }
        // No upper bound is checked, unlike Minecraft, which throws IllegalArgumentException once
        // an id would pass 254.
        LAST_ID.put(owner, id);
        return new class_2940<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }

    public <T> void method_12778(class_2940<T> key, T value) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        // A changed value is only stored and marked dirty; Minecraft's set also calls the entity's
        // onSyncedDataUpdated, which this stub never does.
        if (!java.util.Objects.equals(values.get(key.id()), value)) {
            values.put(key.id(), value);
            dirty.add(key.id());
        }
    }

    public boolean method_12790() {
        return !dirty.isEmpty();
    }

    public Map<Integer, Object> all() {
        return new LinkedHashMap<>(values);
    }

    /** Applies values received from the other side. */
    public void assignValues(Map<Integer, Object> received) {
        received.forEach((id, v) -> {
            if (values.containsKey(id)) values.put(id, v);
        });
    }

    public static class class_9222 {
        private final class_1297 entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public class_9222(class_1297 entity) {
            this.entity = entity;
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            if (values.containsKey(key.id())) {
                throw new IllegalArgumentException("Duplicate id " + key.id() + " for " + entity.getClass().getSimpleName());
            }
            values.put(key.id(), value);
            return this;
        }

        public class_2945 method_56916() {
            return new class_2945(values);
        }
    }
}
