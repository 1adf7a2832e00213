package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Framebuffer (class_276). */
public class class_276 {
}
