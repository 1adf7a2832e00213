/*
 * Chooses a crosshair texture from an NBT tag on the item stack taken from
 * field_1724.method_6047() and draws it at the screen centre. getCustomCrosshair returns either
 * the one texture or null, and renderCustomCrosshair does nothing when given null.
 */
package com.velradex.itemsbobbing.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4587;

public class CrosshairUtil {
    private static final class_310 client = class_310.method_1551();

    private static final class_2960 CUSTOM_CROSSHAIR = new class_2960("itemsbobbing", "textures/gui/crosshair_custom.png");

    // Возвращает текстуру прицела для предмета в руке или null
    public static class_2960 getCustomCrosshair() {
        if (client.field_1724 == null) {
            return null;
        }

        class_1799 item = client.field_1724.method_6047();

        // Проверяем NBT-тег
        if (item.method_7985()) {
            class_2487 nbt = item.method_7969();

            if (nbt != null && nbt.method_10545("CustomCrosshair")) {
                String crosshairType = nbt.method_10558("CustomCrosshair");

                // Only the exact, case-sensitive value "custom" selects the texture; any other tag
                // value returns null.
                if (crosshairType.equals("custom")) {
                    return CUSTOM_CROSSHAIR;
                }
            }
        }

        return null;
    }

    // Отображаем прицел
    public static void renderCustomCrosshair(class_4587 matrices, class_2960 crosshair) {
        if (crosshair == null) {
            return;
        }

        // Drawing is skipped while field_1687 or method_1522() is null.
        if (client.field_1687 == null || client.method_1522() == null) {
            return;
        }

        int width = client.method_22683().method_4486();
        int height = client.method_22683().method_4502();

        int size = 32;

        // The texture is bound to slot 0 before the draw call below samples it.
        RenderSystem.setShaderTexture(0, CUSTOM_CROSSHAIR);

        // Включаем поддержку прозрачных текстур
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Рисуем прицел по центру экрана
        class_332.method_25290(matrices, (width - size) / 2, (height - size) / 2, 0.0F, 0.0F, size, size, size, size);

        // После рисования отключаем прозрачность, чтобы не повлиять на другие текстуры
        RenderSystem.disableBlend();
    }
}
