package net.minecraft;

/** Stand-in for Minecraft 1.19.4's SlotActionType (class_1713): PICKUP. */
public enum class_1713 {
    field_7790
}
