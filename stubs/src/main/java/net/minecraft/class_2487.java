package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.19.4's NbtCompound (class_2487), holding string values only. */
public class class_2487 {
    private final Map<String, String> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public String method_10558(String key) {
        return values.getOrDefault(key, "");
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        // This gives map form, key=value, not the real SNBT text.
        return values.toString();
    }
}
