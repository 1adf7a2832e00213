package net.minecraft;

/** Stand-in for Minecraft 1.19.4's AbstractRecipeScreenHandler (class_1729). */
public abstract class class_1729<C extends class_1263> extends class_1703 {
    protected class_1729(int syncId) {
        super(syncId);
    }
}
