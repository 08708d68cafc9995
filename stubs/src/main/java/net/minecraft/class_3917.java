/* Stand-in for Minecraft's MenuType (intermediary class_3917): a registered menu kind that builds the client menu. */
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    /** Builds the menu the client shows for this type. */
    public T create(int containerId, class_1661 inventory) {
        return factory.create(containerId, inventory);
    }

    public class_7699 requiredFeatures() {
        return requiredFeatures;
    }

    /** Stand-in for MenuType.MenuSupplier. */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int containerId, class_1661 inventory);
    }
}
