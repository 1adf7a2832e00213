package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's ItemRenderer (class_918): records each item it draws. */
public class class_918 {
    /** renderItem */
    public void method_23177(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, class_1937 world, int light, int overlay, int seed) {
        // Only logs the stack and matrix; the real ItemRenderer draws the item's model here.
        Main.log("draw item " + stack + " by ItemRenderer left-handed " + leftHanded + " matrix " + Main.matrix(matrices));
    }
}
