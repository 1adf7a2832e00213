package net.fabricmc.fabric.mixin.screen;

import net.minecraft.class_327;

/** Stand-in for Fabric API's ScreenAccessor; the stand-in Screen implements it. */
public interface ScreenAccessor {
    class_327 getTextRenderer();
}
