package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Slot (class_1735): one inventory index at a place in the menu. */
public class class_1735 {
    private final int field_7875;
    public final class_1263 field_7871;
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.field_7875 = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    /** getIndex */
    public int method_34266() {
        return field_7875;
    }

    /** getStack */
    public class_1799 method_7677() {
        return field_7871.method_5438(field_7875);
    }

    /** setStack */
    public void method_7673(class_1799 stack) {
        field_7871.method_5447(field_7875, stack);
    }
}
