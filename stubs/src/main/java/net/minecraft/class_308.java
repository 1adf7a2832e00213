package net.minecraft;

/** Stand-in for Minecraft 1.19.4's DiffuseLighting (class_308); the stand-in renderer has no lighting. */
public final class class_308 {
    private class_308() {
    }

    public static void method_34742() {
    }

    public static void method_24211() {
    }
}
