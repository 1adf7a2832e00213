/*
 * After any class_437 close() finishes, queues a task through class_310.method_1551().execute that
 * empties TitleHolder.currentTitle. Once that task has run, ScreenHandlerMixin stops filtering
 * clicks.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.velradex.itemsbobbing.TitleHolder;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenMixin {

    @Inject(at = @At("TAIL"), method = "close()V")
    private void clearTitleOnClose(CallbackInfo info) {
        class_310.method_1551().execute(() -> TitleHolder.currentTitle = "");
    }

}
