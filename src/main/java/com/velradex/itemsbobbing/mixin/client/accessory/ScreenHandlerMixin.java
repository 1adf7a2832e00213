/*
 * Guards clickSlot on the client side. When TitleHolder.currentTitle is "test" and the open
 * handler is a class_1707, a click with a cursor stack that is not tagged ACESSORY_MENU, landing
 * on a slot of the container's own inventory, is refused with a warning. The decision reads the
 * shared TitleHolder state, which ScreenMixin clears when a screen closes.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.velradex.itemsbobbing.TitleHolder;
import com.velradex.itemsbobbing.WarningMessageSetter;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1703;
import net.minecraft.class_1707;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_310;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies to every slot click the client sends, but only changes them while TitleHolder holds
 * "test". A refused click is cancelled before the handler applies it and before it is sent.
 */
@Mixin(class_636.class)
public class ScreenHandlerMixin {

    @Inject(method = "clickSlot", at = @At("HEAD"), cancellable = true)
    private void onSlotClick(int syncId, int slotIndex, int button, class_1713 actionType, class_1657 player, CallbackInfo ci) {
        // Only acts when player.method_37908().method_8608() is true.
        if (player.method_37908().method_8608()) {
            class_1703 handler = player.field_7512;

            if ("test".equals(TitleHolder.currentTitle) && handler instanceof class_1707 containerHandler) {

                class_1263 containerInventory = containerHandler.method_7629();
                class_1799 cursorStack = handler.method_34255();

                // An empty cursor stack is never blocked. The bounds check skips negative or
                // too-large indices before method_7611 is called.
                if (!cursorStack.method_7960() && slotIndex >= 0 && slotIndex < handler.field_7761.size()) {
                    class_1735 slot = handler.method_7611(slotIndex);

                    // Identity comparison: only slots backed by the container's inventory object
                    // are guarded, and slots of any other inventory pass.
                    if (slot.field_7871 == containerInventory) {
                        if (!isAccessoryItem(cursorStack)) {
                            class_310 client = class_310.method_1551();
                            // The click is cancelled only when the open screen implements
                            // WarningMessageSetter and can show the message. Otherwise it goes
                            // through unchanged.
                            if (client.field_1755 instanceof WarningMessageSetter screen) {
                                screen.setWarningMessage("Это не косметический предмет!");
                                ci.cancel();
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isAccessoryItem(class_1799 stack) {
        // A stack without NBT is never an accessory. Otherwise, either of the two string tags
        // matching "ACESSORY_MENU", ignoring case, is enough.
        if (!stack.method_7985()) return false;

        class_2487 nbt = stack.method_7969();
        String itemType = nbt.method_10558("MMOITEMS_ITEM_TYPE");
        String itemTag = nbt.method_10558("MMOITEMS_ITEM");

        return "ACESSORY_MENU".equalsIgnoreCase(itemType) ||
                "ACESSORY_MENU".equalsIgnoreCase(itemTag);
    }
}
