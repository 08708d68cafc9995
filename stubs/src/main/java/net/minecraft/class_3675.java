/* Stand-in for Minecraft's InputConstants (intermediary class_3675): input types and keys by code. */
package net.minecraft;

public class class_3675 {
    /** The "no key" value (code -1). */
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public enum class_307 {
        field_1668;

        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int value;

        public class_306(class_307 type, int value) {
            this.type = type;
            this.value = value;
        }

        public class_307 getType() {
            return type;
        }

        public int method_1444() {
            return value;
        }
    }
}
