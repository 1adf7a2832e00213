package net.minecraft;

/** Stand-in for Minecraft 1.19.4's GameOptions (class_315). */
public class class_315 {
    /** debugEnabled: F3 */
    public boolean field_1866;
}
