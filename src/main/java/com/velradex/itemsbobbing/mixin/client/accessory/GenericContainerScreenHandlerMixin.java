/*
 * Replaces each new Slot call in the generic container handler's five-argument constructor, so
 * that slot positions depend on TitleHolder.currentTitle, the last title taken from an open-screen
 * packet. Player inventory slots move as one block. Container slots are either placed one by one
 * or sent to y = -999, far above the window. Any title not tested here leaves every slot where the
 * constructor put it.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.velradex.itemsbobbing.TitleHolder;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1707.class)
public abstract class GenericContainerScreenHandlerMixin {
    @Redirect(
            method = "<init>(Lnet/minecraft/screen/ScreenHandlerType;ILnet/minecraft/entity/player/PlayerInventory;Lnet/minecraft/inventory/Inventory;I)V",
            at = @At(
                    value = "NEW",
                    target = "(Lnet/minecraft/inventory/Inventory;III)Lnet/minecraft/screen/slot/Slot;"
            )
    )
    private class_1735 modifySlotPosition(class_1263 inventory, int index, int x, int y) {
        String currentTitle = TitleHolder.currentTitle;
        // For "player_menu", each player inventory slot moves 40 right and 26 down. "test" adds
        // zero, so it leaves them unchanged.
        if (inventory instanceof class_1661) {
            if ("player_menu".equals(currentTitle)) {
                int playerSlotsShiftX = 40;
                int playerSlotsShiftY = 26;
                x += playerSlotsShiftX;
                y += playerSlotsShiftY;
            } else if ("test".equals(currentTitle)) {
                int playerSlotsShiftX = 0;
                int playerSlotsShiftY = 0;
                x += playerSlotsShiftX;
                y += playerSlotsShiftY;
            }
        } else {
            if ("test".equals(currentTitle) || "character".equals(currentTitle)) {
                List<Integer> ALLOWED_SLOTS_TEST = Arrays.asList(0, 4, 9, 13, 18, 22, 27, 31);
                List<Integer> SHIFT_X_SLOTS_TEST = Arrays.asList(4, 13, 22, 31);

                // Only the eight listed indices stay reachable. For example, slot 4 at (x, y)
                // becomes (x - 2, y + 9), slot 0 only drops by 9, and slot 1 goes to y = -999.
                if (ALLOWED_SLOTS_TEST.contains(index)) {
                    y += 9;
                    if (SHIFT_X_SLOTS_TEST.contains(index))
                        x -= 2;
                } else
                    y = -999;
            } else if ("player_menu".equals(currentTitle)) {
                // These are absolute positions: indices 0, 9, 18 and 27 form a column at x = 48,
                // and index 8 sits at (118, 107). Every other container index is pushed to y =
                // -999.
                switch (index){
                    case 0: {
                        x = 48;
                        y = 52;

                        break;
                    }
                    case 9: {
                        x = 48;
                        y = 70;

                        break;
                    }
                    case 18: {
                        x = 48;
                        y = 89;

                        break;
                    }
                    case 27: {
                        x = 48;
                        y = 107;

                        break;
                    }
                    case 8: {
                        x = 118;
                        y = 107;

                        break;
                    }
                    default: {
                        y = -999;

                        break;
                    }
                }
            }
        }

        // Only the coordinates change. Inventory and index pass through as given, so slot
        // numbering is the same as without the redirect.
        return new class_1735(inventory, index, x, y);
    }
}
