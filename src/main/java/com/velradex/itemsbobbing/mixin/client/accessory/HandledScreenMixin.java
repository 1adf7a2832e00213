/*
 * Adds a timed warning text and two render hooks to every handled screen. At the start of render,
 * a screen titled "test" or "player_menu" skips all drawing while method_4619 returns null for its
 * custom texture. At the end of render, a message passed to setWarningMessage is drawn beside the
 * cursor for one second and then cleared.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.velradex.itemsbobbing.WarningMessageSetter;

import java.util.Collections;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_465.class)
public class HandledScreenMixin implements WarningMessageSetter {
    /**
     * Each screen instance has its own message and its own expiry time in epoch milliseconds, so a
     * new screen starts with no message.
     */
    private String warningMessage = null;
    private long messageTimeout = 0;

    private static final class_2960 CUSTOM_CHEST_TEXTURE = new class_2960("itemsbobbing", "textures/gui/inventory_aceccory.png");
    private static final class_2960 CUSTOM_INVENTORY_TEXTURE = new class_2960("itemsbobbing", "textures/gui/custom_inventory.png");

    @Inject(method = "render", at = @At("HEAD"), cancellable = true)
    private void onRenderStart(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_465<?> screen = (class_465<?>) (Object) this;
        String title = screen.method_25440().getString();

        // Проверяем, является ли экран нашим кастомным или экраном игрока
        if ("test".equals(title)) {
            if (class_310.method_1551().method_1531().method_4619(CUSTOM_CHEST_TEXTURE) == null) {
                // Cancelling at HEAD also skips the TAIL hook, so no warning is drawn on such a
                // frame.
                ci.cancel();
                return;
            }
        } else if ("player_menu".equals(title)) {
            if (class_310.method_1551().method_1531().method_4619(CUSTOM_INVENTORY_TEXTURE) == null) {
                ci.cancel();
                return;
            }
        }
    }

    @Override
    public void setWarningMessage(String message) {
        this.warningMessage = message;
        // Calling this again replaces the text and restarts the 1000 ms window.
        this.messageTimeout = System.currentTimeMillis() + 1000; // 1 секунда
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void renderWarning(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Example: a message set at t = 5000 ms is drawn on frames before 6000 ms. The first frame
        // at 6000 or later sets it to null.
        if (this.warningMessage != null && System.currentTimeMillis() < this.messageTimeout) {
            class_310 client = class_310.method_1551();
            // Рендерим рядом с позицией курсора
            int textX = mouseX + 1;
            int textY = mouseY - 1;
            // The message is passed as a one-line list to the current screen's method_25417, at
            // the cursor shifted by (1, -1).
            client.field_1755.method_25417(matrices,
                    Collections.singletonList(class_2561.method_30163(this.warningMessage).method_30937()),
                    textX,
                    textY
            );
        } else {
            this.warningMessage = null;
        }
    }
}
