package net.minecraft;

import java.util.Arrays;

/** Stand-in for Minecraft 1.19.4's SimpleInventory (class_1277): a fixed number of stacks. */
public class class_1277 implements class_1263 {
    private final class_1799[] stacks;
    private final String name;

    public class_1277(int size) {
        this(size, "container");
    }

    public class_1277(int size, String name) {
        this.stacks = new class_1799[size];
        this.name = name;
        Arrays.fill(stacks, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return stacks.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // The stack is stored as given, with no count cap or change notice, unlike the real
        // inventory.
        stacks[slot] = stack;
    }

    @Override
    public String toString() {
        return name;
    }
}
