package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ClientWorld (class_638). */
public class class_638 extends class_1937 {
    @Override
    public boolean method_8608() {
        return true;
    }
}
