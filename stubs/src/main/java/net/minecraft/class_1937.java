package net.minecraft;

/** Stand-in for Minecraft 1.19.4's World (class_1937). */
public abstract class class_1937 {
    /** isClient */
    public abstract boolean method_8608();
}
