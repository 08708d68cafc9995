package dev.rendatro.registry;

import java.util.function.Supplier;

/** Holds an already registered object and supplies it. */
public final class Registered<T> implements Supplier<T> {

    private final T value;

    Registered(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
