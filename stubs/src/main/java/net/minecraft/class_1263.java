package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Inventory (class_1263). */
public interface class_1263 {
    /** size */
    int method_5439();

    /** getStack */
    class_1799 method_5438(int slot);

    /** setStack */
    void method_5447(int slot, class_1799 stack);
}
