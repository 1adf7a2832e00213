package net.minecraft;

/** Stand-in for Minecraft 1.19.4's StringVisitable (class_5348). */
public interface class_5348 {
    String getString();
}
