package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Registries (class_7923). */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_1792::new);

    private class_7923() {
    }
}
