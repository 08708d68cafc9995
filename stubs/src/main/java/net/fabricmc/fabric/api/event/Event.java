/* Stand-in for Fabric API's Event: keeps its listeners in order and hands out an invoker that calls them all. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<T[], T> combiner;
    private final T[] empty;
    private T invoker;

    Event(T[] empty, Function<T[], T> combiner) {
        this.empty = empty;
        this.combiner = combiner;
        this.invoker = combiner.apply(empty);
    }

    public void register(T listener) {
        listeners.add(listener);
        invoker = combiner.apply(listeners.toArray(empty));
    }

    public T invoker() {
        return invoker;
    }
}
