/* Stand-in for Minecraft's MappedRegistry (intermediary class_2370): the plain registry behind class_2378. */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Four maps are kept in step: int ids follow registration order, and a repeated id or value is
 * rejected before any map changes. Unlike Minecraft, it never freezes, so registration stays open.
 */
public class class_2370<T> implements class_2378<T> {
    private final String name;
    private final List<T> byId = new ArrayList<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<class_2960, T> byKey = new LinkedHashMap<>();
    private final Map<T, class_2960> toKey = new IdentityHashMap<>();

    public class_2370(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(class_2960 id, T value) {
        if (byKey.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + id + "' to registry " + name);
        if (toKey.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + name);
        toId.put(value, byId.size());
        byId.add(value);
        byKey.put(id, value);
        toKey.put(value, id);
    }

    @Override
    public T method_10200(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id) : null;
    }

    @Override
    public int method_10206(T value) {
        return toId.getOrDefault(value, -1);
    }

    @Override
    public T method_10223(class_2960 id) {
        return byKey.get(id);
    }

    @Override
    public class_2960 method_10221(T value) {
        return toKey.get(value);
    }

    @Override
    public boolean method_10250(class_2960 id) {
        return byKey.containsKey(id);
    }

    @Override
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byKey.keySet());
    }

    @Override
    public int size() {
        return byId.size();
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(byId).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
