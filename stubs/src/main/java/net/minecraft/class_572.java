package net.minecraft;

/** Stand-in for Minecraft 1.19.4's BipedEntityModel (class_572), for its ArmPose enum. */
public class class_572 {
    /** ArmPose: EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, CROSSBOW_HOLD, SPYGLASS. */
    public enum class_573 {
        field_3409,
        field_3410,
        field_3406,
        field_3403,
        field_3407,
        field_3405,
        field_3408,
        field_27434
    }
}
