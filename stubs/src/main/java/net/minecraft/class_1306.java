package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Arm (class_1306): LEFT, RIGHT. */
public enum class_1306 {
    field_6182,
    field_6183
}
