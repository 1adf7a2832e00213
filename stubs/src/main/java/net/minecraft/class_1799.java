package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ItemStack (class_1799): an item, a count and optional NBT. */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private class_2487 nbt;

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7985() {
        return !method_7960() && nbt != null;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public void method_7980(class_2487 nbt) {
        this.nbt = nbt;
    }

    @Override
    public String toString() {
        if (method_7960())
            return "empty";
        // The real stack prints its count and item; this prints the registry id and NBT, with no
        // count.
        return class_7923.field_41178.method_10221(item) + (nbt != null ? nbt.toString() : "");
    }
}
