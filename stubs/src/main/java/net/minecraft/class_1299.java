/* Stand-in for Minecraft's EntityType (intermediary class_1299): how to make an entity, its size and category; class_1300 builds one. */
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = new class_1299<>(null, class_1311.field_17715, 0.6f, 1.8f, 32, 2, false, "player");
    public static final class_1299<class_1542> field_6052 =
            new class_1299<>(class_1542::new, class_1311.field_17715, 0.25f, 0.25f, 6, 20, false, "item");

    private final class_4049<T> factory;
    private final class_1311 category;
    private final float width;
    private final float height;
    private final int trackingRange;
    private final int updateInterval;
    private final boolean fireImmune;
    private final String name;

    private class_1299(class_4049<T> factory, class_1311 category, float width, float height, int trackingRange,
            int updateInterval, boolean fireImmune, String name) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.trackingRange = trackingRange;
        this.updateInterval = updateInterval;
        this.fireImmune = fireImmune;
        this.name = name;
    }

    /** A new entity of this type in the level, or null for types made another way (players). */
    public T method_5883(class_1937 level) {
        // Unlike the game's create, which first returns null when the type's feature flags are not
        // enabled in the level, this only checks whether a factory was given.
        return factory == null ? null : factory.create(this, level);
    }

    public float method_17685() {
        return width;
    }

    public float method_17686() {
        return height;
    }

    @Override
    public String toString() {
        return "EntityType{" + name + "}";
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 level);
    }

    public static class class_1300<T extends class_1297> {
        private final class_4049<T> factory;
        private final class_1311 category;
        private float width = 0.6f;
        private float height = 1.8f;
        private int trackingRange = 5;
        private int updateInterval = 3;
        private boolean fireImmune;

        private class_1300(class_4049<T> factory, class_1311 category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 category) {
            return new class_1300<>(factory, category);
        }

        public class_1300<T> method_17687(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public class_1300<T> method_27299(int range) {
            this.trackingRange = range;
            return this;
        }

        public class_1300<T> method_27300(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public class_1300<T> method_19947() {
            this.fireImmune = true;
            return this;
        }

        public class_1299<T> method_5905(String name) {
            return new class_1299<>(factory, category, width, height, trackingRange, updateInterval, fireImmune, name);
        }
    }
}
