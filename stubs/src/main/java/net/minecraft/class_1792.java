package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Item (class_1792); the stand-in registry names it. */
public class class_1792 {
}
