/* Stand-in for Minecraft's InteractionResultHolder (intermediary class_1271): a use result with the resulting object. */
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T object;

    public class_1271(class_1269 result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> class_1271<T> method_22427(T object) {
        return new class_1271<>(class_1269.SUCCESS, object);
    }

    public static <T> class_1271<T> method_22428(T object) {
        return new class_1271<>(class_1269.CONSUME, object);
    }

    public static <T> class_1271<T> method_22431(T object) {
        return new class_1271<>(class_1269.FAIL, object);
    }

    /** Success on the client, consume on the server. */
    public static <T> class_1271<T> method_29237(T object, boolean clientSide) {
        return clientSide ? method_22427(object) : method_22428(object);
    }

    public class_1269 method_5467() {
        return result;
    }

    public T method_5466() {
        return object;
    }
}
