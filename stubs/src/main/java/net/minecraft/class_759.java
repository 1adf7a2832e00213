package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's HeldItemRenderer (class_759): records each held item it draws. */
public class class_759 {
    /** renderItem */
    public void method_3233(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, int light) {
        Main.log("draw item " + stack + " by HeldItemRenderer left-handed " + leftHanded + " matrix " + Main.matrix(matrices));
    }
}
