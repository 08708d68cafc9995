/* Stand-in for Minecraft's OptionInstance (intermediary class_7172): one option value, plus its tooltip supplier type. */
package net.minecraft;

public class class_7172<T> {
    private T value;

    public class_7172(T value) {
        this.value = value;
    }

    public T method_41753() {
        return value;
    }

    public void method_41748(T value) {
        this.value = value;
    }

    public interface class_7277<T> {
        class_7919 apply(T value);
    }
}
