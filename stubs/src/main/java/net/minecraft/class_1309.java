package net.minecraft;

/** Stand-in for Minecraft 1.19.4's LivingEntity (class_1309): body and head yaw, the stacks in its hands. */
public abstract class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6259;
    public float field_6241;
    /**
     * These fields are not linked to inventory slots, unlike the real game.
     */
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    protected class_1309(class_1937 world, class_2561 name) {
        super(world, name);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808)
            mainHand = stack;
        else
            offHand = stack;
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return mainHand;
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return offHand;
    }

    /** getMainArm */
    public class_1306 method_6068() {
        // This is always right; the real player's main arm follows its setting.
        return class_1306.field_6183;
    }
}
