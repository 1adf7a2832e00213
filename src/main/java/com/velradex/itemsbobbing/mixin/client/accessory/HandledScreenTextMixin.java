/*
 * Adds a set of clickable icon buttons to class_465 screens whose method_25440() string is "test",
 * "character" or "player_menu", and replaces their drawForeground output. The hooks share one
 * per-screen buttons list. initButtons fills it at the end of init, renderButtons draws the icons
 * and a tooltip at the end of render, and onMouseClicked runs a button's command at the start of
 * mouseClicked. Button coordinates are fixed when init runs and are not recomputed elsewhere. The
 * title test is repeated in every hook, so a new title has to be added to each one.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velradex.itemsbobbing.gui.ButtonInfo;
import com.velradex.itemsbobbing.gui.WebMapScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.mixin.screen.ScreenAccessor;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class HandledScreenTextMixin extends class_437 {

    /**
     * Each icon comes as a normal and a hovered texture in the itemsbobbing namespace.
     * renderButtons picks one texture of the pair each frame from the hover test.
     */
    private static final class_2960 BUTTON_CRAFT = new class_2960("itemsbobbing", "textures/gui/craft.png");
    private static final class_2960 BUTTON_CRAFT_HOVER = new class_2960("itemsbobbing", "textures/gui/craft_hovered.png");
    private static final class_2960 BUTTON_MAP = new class_2960("itemsbobbing", "textures/gui/map.png");
    private static final class_2960 BUTTON_MAP_HOVER = new class_2960("itemsbobbing", "textures/gui/map_hovered.png");
    private static final class_2960 BUTTON_PERSONE = new class_2960("itemsbobbing", "textures/gui/person.png");
    private static final class_2960 BUTTON_PERSONE_HOVER = new class_2960("itemsbobbing", "textures/gui/person_hovered.png");
    private static final class_2960 BUTTON_BACKPACK = new class_2960("itemsbobbing", "textures/gui/backpack.png");
    private static final class_2960 BUTTON_BACKPACK_HOVER = new class_2960("itemsbobbing", "textures/gui/backpack_hovered.png");
    private static final class_2960 BUTTON_RING = new class_2960("itemsbobbing", "textures/gui/ring.png");
    private static final class_2960 BUTTON_RING_HOVER = new class_2960("itemsbobbing", "textures/gui/ring_hovered.png");

    /**
     * Per-screen state that every initButtons call rebuilds from empty, and that renderButtons and
     * onMouseClicked read. Both of those stop at the first hovered entry, so list order decides
     * which button wins when two report hovered.
     */
    private final List<ButtonInfo> buttons = new ArrayList<>();

    protected HandledScreenTextMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void initButtons(CallbackInfo info) {
        class_465<?> screen = (class_465<?>) (Object) this;
        // These are the offsets of a 256-by-256 area centred in field_22789 by field_22790, using
        // integer division. For field_22789 = 427, (427 - 256) / 2 = 85, so the craft button lands
        // at x 85 + 174 = 259.
        int bgX = (this.field_22789 - 256) / 2;
        int bgY = (this.field_22790 - 256) / 2;

        // Cleared first so a repeated init does not append a second set of buttons after the
        // first.
        buttons.clear();

        // Для test и character
        if (screen.method_25440().getString().equals("test") || screen.method_25440().getString().equals("character")) {
            // Кнопка создания предметов
            buttons.add(new ButtonInfo(BUTTON_CRAFT, BUTTON_CRAFT_HOVER,
                    bgX + 174, bgY + 52,
                    "Создание предметов", "craft"));

            // Кнопка карта
            buttons.add(new ButtonInfo(BUTTON_MAP, BUTTON_MAP_HOVER,
                    bgX + 192, bgY + 52,
                    "Карта", "spawn_map"));

            // This button sits below the map button, with the same x offset of 192 but a y offset
            // of 107 instead of 52.
            buttons.add(new ButtonInfo(BUTTON_PERSONE, BUTTON_PERSONE_HOVER,
                    bgX + 192, bgY + 107,
                    "Персонаж", "character_menu"));

            // Кнопка инвентаря
            buttons.add(new ButtonInfo(BUTTON_BACKPACK, BUTTON_BACKPACK_HOVER,
                    bgX + 138, bgY + 52,
                    "Инвентарь", "player_inventory"));
        }
        // Для player_menu верхний ряд кнопок от 156 до 192
        else if (screen.method_25440().getString().equals("player_menu")) {
            // Кнопка 1 (слева) - 156
            buttons.add(new ButtonInfo(BUTTON_RING, BUTTON_RING_HOVER,
                    bgX + 156, bgY + 52,
                    "Аксессуары", "accessory_menu"));

            // Кнопка 2 (центр) - 174
            buttons.add(new ButtonInfo(BUTTON_CRAFT, BUTTON_CRAFT_HOVER,
                    bgX + 174, bgY + 52,
                    "Создание предметов", "craft"));

            // Кнопка 3 (справа) - 192
            buttons.add(new ButtonInfo(BUTTON_MAP, BUTTON_MAP_HOVER,
                    bgX + 192, bgY + 52,
                    "Карта", "spawn_map"));

            buttons.add(new ButtonInfo(BUTTON_PERSONE, BUTTON_PERSONE_HOVER,
                    bgX + 192, bgY + 107,
                    "Персонаж", "character_menu"));
        }
    }

    /**
     * Runs at the end of render, so the icons and the tooltip are drawn after everything render
     * drew.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderButtons(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_465<?> screen = (class_465<?>) (Object) this;

        // Если кнопки не добавлены - не рендерим
        if (!screen.method_25440().getString().equals("test") &&
                !screen.method_25440().getString().equals("character") &&
                !screen.method_25440().getString().equals("player_menu")) {
            // Returning before enableBlend keeps the enable/disable pair balanced. On other titles
            // initButtons has added nothing, so the list is empty anyway.
            return;
        }

        // Включаем прозрачность
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Сначала проверяем, наведена ли мышка на кнопку
        ButtonInfo hoveredButton = null;
        // Hover is resolved once, before drawing. Only the first matching button gets the hover
        // texture and the tooltip, even if button areas overlap.
        for (ButtonInfo button : buttons) {
            if (button.isHovered(mouseX, mouseY)) {
                hoveredButton = button;
                break;
            }
        }

        // Рендерим кнопки
        for (ButtonInfo button : buttons) {
            // The try sits inside the loop, so an exception while drawing one button skips only
            // that button and the rest still draw.
            try {
                // Compared by reference with the single hovered button, so at most one icon uses
                // its hover texture.
                boolean isHovered = (button == hoveredButton);
                class_2960 texture = isHovered ? button.hoverTexture : button.texture;

                if (texture != null) {
                    // Texture slot 0 is rebound before every draw because each button has its own
                    // image. The last four arguments of method_25290 are all 16.
                    RenderSystem.setShaderTexture(0, texture);
                    // Рисуем кнопку с полной текстурой
                    method_25290(matrices, button.posX, button.posY, 0, 0, 16, 16, 16, 16);
                }
            } catch (Exception e) {
                // Пропускаем ошибки текстур
            }
        }

        // Рисуем тултип наведенной кнопки
        if (hoveredButton != null) {
            // Drawn after every icon, so no icon covers the tooltip.
            method_25424(matrices, class_2561.method_30163(hoveredButton.hoverText), mouseX, mouseY);
        }

        // Выключаем прозрачность
        RenderSystem.disableBlend();
    }

    /**
     * Runs at the head of mouseClicked. setReturnValue(true) on this cancellable callback skips
     * the rest of mouseClicked. Any mouse button counts, because the button argument is never
     * checked.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        class_465<?> screen = (class_465<?>) (Object) this;

        if (screen.method_25440().getString().equals("test") ||
                screen.method_25440().getString().equals("character") ||
                screen.method_25440().getString().equals("player_menu")) {

            for (ButtonInfo buttonInfo : buttons) {
                // Coordinates are truncated to int before isHovered, so 259.9 becomes 259.
                if (buttonInfo.isHovered((int)mouseX, (int)mouseY)) {
                    if (buttonInfo.command.equals("spawn_map")) {
                        // spawn_map is handled locally: opening WebMapScreen is handed to execute
                        // as a task rather than done inline.
                        class_310.method_1551().execute(() -> {
                            class_310.method_1551().method_1507(new WebMapScreen());
                        });
                        cir.setReturnValue(true);
                        return;
                    }
                    // Every other command string, such as "craft" or "player_inventory", is passed
                    // unchanged to method_1562().method_45730, and the click is consumed.
                    class_310.method_1551().method_1562().method_45730(buttonInfo.command);
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    /**
     * Runs at the head of drawForeground. For the three titles it cancels the original body and
     * draws debugText at (8, 20) in colour 0x404040 instead. Other titles draw as normal.
     */
    @Inject(method = "drawForeground", at = @At("HEAD"), cancellable = true)
    private void modifyForegroundText(class_4587 matrices, int mouseX, int mouseY, CallbackInfo ci) {
        class_465<?> screen = (class_465<?>) (Object) this;

        if (screen.method_25440().getString().equals("test") ||
                screen.method_25440().getString().equals("character") ||
                screen.method_25440().getString().equals("player_menu")) {

            ci.cancel();

            // Простой текст темно-серым цветом
            String debugText = "";
            int x = 8;
            int y = 20;

            // The text renderer is fetched by casting the screen to ScreenAccessor.
            class_327 textRenderer = ((ScreenAccessor) screen).getTextRenderer();
            textRenderer.method_30883(matrices, class_2561.method_43470(debugText), x, y, 0x404040);
        }
    }
}
