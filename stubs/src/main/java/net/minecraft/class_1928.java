/* Stand-in for Minecraft's GameRules (intermediary class_1928): named boolean rules per level. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Rules that were never set read as the key's default; Minecraft holds a typed value object for
 * every rule.
 */
public class class_1928 {
    public static final class_4313 field_19389 = new class_4313("keepInventory", false);
    private final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    public void set(class_4313 key, boolean value) {
        values.put(key, value);
    }

    /** A rule key with its default. */
    public static final class class_4313 {
        private final String id;
        private final boolean defaultValue;

        public class_4313(String id, boolean defaultValue) {
            this.id = id;
            this.defaultValue = defaultValue;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
