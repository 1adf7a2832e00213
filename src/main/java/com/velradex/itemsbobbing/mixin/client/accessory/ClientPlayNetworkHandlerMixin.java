/*
 * Copies the title text of each open-screen packet into the shared TitleHolder.currentTitle before
 * the rest of onOpenScreen runs.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.velradex.itemsbobbing.TitleHolder;

import net.minecraft.class_3944;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    @Inject(at = @At("HEAD"), method = "onOpenScreen")
    private void onOpenScreenStart(class_3944 packet, CallbackInfo info) {
        // The value stays until the next packet overwrites it. The slot and screen mixins compare
        // it with "test", "player_menu" and "character".
        TitleHolder.currentTitle = packet.method_17594().getString();
    }
}
