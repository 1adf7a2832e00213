package net.minecraft;

/** Stand-in for Minecraft 1.19.4's CraftingResultSlot (class_1734). */
public class class_1734 extends class_1735 {
    public class_1734(class_1657 player, class_1263 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }
}
