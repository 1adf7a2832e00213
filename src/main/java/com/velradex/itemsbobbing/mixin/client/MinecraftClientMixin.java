/*
 * Hooks the start of setScreen: when the open screen is being cleared (null passed) while a
 * class_479 is showing, method_2591 is first called on that screen's class_507, but only if it is
 * non-null and method_2605 returns true.
 */
package com.velradex.itemsbobbing.mixin.client;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_479;
import net.minecraft.class_507;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
    @Shadow public @Nullable class_437 field_1755;

    @Inject(
            method = "setScreen",
            at = @At("HEAD")
    )
    private void closeRecipeBookOnScreenChange(class_437 screen, CallbackInfo ci) {
        // The hook runs at HEAD, so field_1755 still holds the outgoing screen, not the new null
        // one.
        if (this.field_1755 instanceof class_479 craftingScreen && screen == null) {
            class_507 recipeBook = craftingScreen.method_2659();
            if (recipeBook != null && recipeBook.method_2605())
                recipeBook.method_2591();
        }
    }
}
