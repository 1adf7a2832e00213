package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Stand-in for Minecraft 1.19.4's DefaultedRegistry (class_7922): every id asked for is registered. */
public class class_7922<T> {
    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Supplier<T> factory;

    public class_7922(Supplier<T> factory) {
        this.factory = factory;
    }

    /** get: answers the entry for the id, registering a new one the first time. */
    public synchronized T method_10223(class_2960 id) {
        // Minecraft gives the default entry for unknown ids.
        return byId.computeIfAbsent(id, key -> {
            T entry = factory.get();
            ids.put(entry, key);
            return entry;
        });
    }

    /** getId */
    public synchronized class_2960 method_10221(T entry) {
        return ids.get(entry);
    }
}
