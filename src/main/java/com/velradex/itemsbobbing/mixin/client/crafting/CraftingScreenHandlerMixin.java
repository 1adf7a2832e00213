package com.velradex.itemsbobbing.mixin.client.crafting;

import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1714.class)
public abstract class CraftingScreenHandlerMixin {

    /**
     * Swaps every slot created in the crafting handler constructor so the crafting slots line up
     * with the custom background texture.
     */
    @Redirect(method = "<init>(ILnet/minecraft/entity/player/PlayerInventory;Lnet/minecraft/screen/ScreenHandlerContext;)V",
            at = @At(value = "NEW", target = "(Lnet/minecraft/inventory/Inventory;III)Lnet/minecraft/screen/slot/Slot;"))
    private class_1735 modifyCraftingSlots(class_1263 inventory, int index, int x, int y) {
        // Корректируем позиции слотов под свою текстуру
        // Важно: x и y уже относительные координаты внутри GUI, а не абсолютные

        int newX = x;
        int newY = y;

        // Основная сетка крафта (0-8), слоты инвентаря игрока не трогаем
        if (index >= 0 && index < 11 && !(inventory instanceof class_1661)) {
            // Left-column slots move 4 pixels left, the others 5, and all move 5 up; a slot at
            // 30,17 ends up at 26,12.
            if (index == 0) {newX = x - 4; newY = y - 5;}      // левый верхний
            else if (index == 1) {newX = x - 5; newY = y - 5;}   // центральный верхний
            else if (index == 2) {newX = x - 5; newY = y - 5;}   // правый верхний
            else if (index == 3) {newX = x - 4; newY = y - 5;}   // левый центральный
            else if (index == 4) {newX = x - 5; newY = y - 5;}   // центр
            else if (index == 5) {newX = x - 5; newY = y - 5;}   // правый центральный
            else if (index == 6) {newX = x - 4; newY = y - 5;}   // левый нижний
            else if (index == 7) {newX = x - 5; newY = y - 5;}   // центральный нижний
            else if (index == 8) {newX = x - 5; newY = y - 5;}   // правый нижний
            else if (index == 9) {newY = y + 10;}
        }

        // The slot is built with the original inventory and index, so only the position changes.
        return new class_1735(inventory, index, newX, newY);
    }
}
