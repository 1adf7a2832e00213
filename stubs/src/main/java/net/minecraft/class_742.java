package net.minecraft;

/** Stand-in for Minecraft 1.19.4's AbstractClientPlayerEntity (class_742). */
public abstract class class_742 extends class_1657 {
    protected class_742(class_638 world, class_2561 name) {
        super(world, name);
    }

    /** getSkinTexture: the default skin, as for a player whose skin is not loaded */
    public class_2960 method_3117() {
        // Always Steve, not chosen by UUID.
        return new class_2960("textures/entity/player/wide/steve.png");
    }
}
