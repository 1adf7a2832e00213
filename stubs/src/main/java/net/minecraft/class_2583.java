package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Style (class_2583): only boldness matters here. */
public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(false);

    private final boolean bold;

    private class_2583(boolean bold) {
        this.bold = bold;
    }

    /** withBold */
    public class_2583 method_10982(Boolean bold) {
        return new class_2583(Boolean.TRUE.equals(bold));
    }

    /** isBold */
    public boolean method_10984() {
        return bold;
    }
}
