/*
 * Replaces the class_479 background with a custom 256-by-256 texture and adds three icon buttons,
 * shifting both right together while method_2659().method_2605() is true. offsetX is the shared
 * state. updateOffset recomputes it at the start of each handledScreenTick and rebuilds the
 * buttons when it changes, onDrawBackground reads it every frame, and updateButtonPositions bakes
 * it into button coordinates. Button clicks run their command at the start of mouseClicked, and
 * renderButtons draws icons and a tooltip after render finishes.
 */
package com.velradex.itemsbobbing.mixin.client.crafting;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velradex.itemsbobbing.gui.ButtonInfo;
import com.velradex.itemsbobbing.gui.WebMapScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1714;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_479;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_479.class)
public abstract class CraftingScreenMixin extends class_465<class_1714> {

    private static final class_2960 CUSTOM_CRAFTING_TEXTURE = new class_2960("itemsbobbing", "textures/gui/custom_craft.png");
    /**
     * Serve as both the drawn size and the full texture size, are used to centre the background,
     * and are passed twice to method_25290.
     */
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;

    // Кнопки
    private static final class_2960 BUTTON_MAP = new class_2960("itemsbobbing", "textures/gui/map.png");
    private static final class_2960 BUTTON_MAP_HOVER = new class_2960("itemsbobbing", "textures/gui/map_hovered.png");
    private static final class_2960 BUTTON_BACKPACK = new class_2960("itemsbobbing", "textures/gui/backpack.png");
    private static final class_2960 BUTTON_BACKPACK_HOVER = new class_2960("itemsbobbing", "textures/gui/backpack_hovered.png");
    private static final class_2960 BUTTON_RING = new class_2960("itemsbobbing", "textures/gui/ring.png");
    private static final class_2960 BUTTON_RING_HOVER = new class_2960("itemsbobbing", "textures/gui/ring_hovered.png");

    private final List<ButtonInfo> buttons = new ArrayList<>();
    /**
     * Holds either 0 or 77 and is written only by updateOffset. It starts at 0, so the first tick
     * with method_2605() true moves the background and buttons.
     */
    private int offsetX = 0;

    protected CraftingScreenMixin(class_1714 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void initButtons(CallbackInfo info) {
        buttons.clear();
        // Builds from the current offsetX, which keeps its value across repeated init calls on the
        // same screen object.
        updateButtonPositions();
    }

    private void updateButtonPositions() {
        // Uses the same formula as onDrawBackground, which keeps the buttons aligned with the
        // background. For field_22789 = 427 and offsetX = 77, this gives (427 - 256) / 2 + 77 =
        // 162, so the map button sits at x 354.
        int bgX = (this.field_22789 - TEXTURE_WIDTH) / 2 + offsetX;
        int bgY = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        // Cleared here too, because updateOffset calls this method directly without going through
        // initButtons.
        buttons.clear();

        // Кнопка карта (крайняя правая)
        buttons.add(new ButtonInfo(BUTTON_MAP, BUTTON_MAP_HOVER,
                bgX + 192, bgY + 52,
                "Карта", "spawn_map"));

        // Кнопка инвентарь (крайняя левая)
        buttons.add(new ButtonInfo(BUTTON_BACKPACK, BUTTON_BACKPACK_HOVER,
                bgX + 138, bgY + 52,
                "Инвентарь", "player_inventory"));

        // Кнопка кольца/аксессуаров (центральная)
        buttons.add(new ButtonInfo(BUTTON_RING, BUTTON_RING_HOVER,
                bgX + 155, bgY + 52,
                "Аксессуары", "accessory_menu"));
    }

    /**
     * Cancelled at the head, so the original class_479 background code never runs. The custom
     * texture is drawn shifted by the same offsetX as the buttons.
     */
    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    private void onDrawBackground(class_4587 matrices, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // Всегда перехватываем и рисуем наш фон
        ci.cancel();

        RenderSystem.setShader(class_757::method_34542);
        // A colour of 1,1,1,1 draws the texture with its own colours and alpha.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, CUSTOM_CRAFTING_TEXTURE);

        int x = (this.field_22789 - TEXTURE_WIDTH) / 2 + offsetX;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    /**
     * Unlike the version in HandledScreenTextMixin, there is no title check, so every class_479
     * gets these buttons.
     */
    @Inject(method = "render", at = @At("TAIL"))
    private void renderButtons(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The first hovered button wins, so list order (map, backpack, ring) breaks ties where
        // areas overlap.
        ButtonInfo hoveredButton = null;
        for (ButtonInfo button : buttons) {
            if (button.isHovered(mouseX, mouseY)) {
                hoveredButton = button;
                break;
            }
        }

        for (ButtonInfo button : buttons) {
            // Because the catch is inside the loop, a failing button is skipped without stopping
            // the loop or skipping disableBlend.
            try {
                boolean isHovered = (button == hoveredButton);
                class_2960 texture = isHovered ? button.hoverTexture : button.texture;

                if (texture != null) {
                    RenderSystem.setShaderTexture(0, texture);
                    method_25290(matrices, button.posX, button.posY, 0, 0, 16, 16, 16, 16);
                }
            } catch (Exception e) {
                // Пропускаем ошибки текстур
            }
        }

        if (hoveredButton != null) {
            method_25424(matrices, class_2561.method_30163(hoveredButton.hoverText), mouseX, mouseY);
        }

        RenderSystem.disableBlend();
    }

    /**
     * setReturnValue(true) cancels the rest of mouseClicked, so a click on a button never reaches
     * the original handler.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        class_465<?> screen = (class_465<?>) (Object) this;

        // Always true for this mixin target. The pattern binding only gives typed access to
        // method_2659().
        if (screen instanceof class_479 craftingScreen) {
            for (ButtonInfo buttonInfo : buttons) {
                if (buttonInfo.isHovered((int)mouseX, (int)mouseY)) {
                    // Закрываем рецепт-книгу если открыта
                    if (craftingScreen.method_2659().method_2605()) {
                        craftingScreen.method_2659().method_2591();
                    }

                    // spawn_map opens WebMapScreen through execute. Any other command string goes
                    // to method_1562().method_45730.
                    if (buttonInfo.command.equals("spawn_map")) {
                        class_310.method_1551().execute(() -> {
                            class_310.method_1551().method_1507(new WebMapScreen());
                        });
                        cir.setReturnValue(true);
                        return;
                    }
                    class_310.method_1551().method_1562().method_45730(buttonInfo.command);
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    @Inject(method = "handledScreenTick", at = @At("HEAD"))
    private void updateOffset(CallbackInfo info) {
        // Сдвигаем фон и кнопки, пока открыта книга рецептов
        class_479 screen = (class_479) (Object) this;
        // The shift is 77 while method_2605() is true. With field_22789 = 427, the background
        // moves from x 85 to x 162.
        int newOffsetX = screen.method_2659().method_2605() ? 77 : 0;
        // Rebuilding only on change avoids recreating the three ButtonInfo objects every tick.
        if (newOffsetX != offsetX) {
            offsetX = newOffsetX;
            updateButtonPositions();
        }
    }
}
