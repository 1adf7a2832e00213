/*
 * Replaces the look of generic container screens titled "test" or "player_menu". method_25426
 * resizes and centres the layout. The background hook cancels the usual drawing and instead draws
 * a 256×256 texture and a posed model of the local player. After the rest of render, six bonus
 * numbers from ItemsBobbing.diceBonuses are printed over the texture. Slot positions come from
 * GenericContainerScreenHandlerMixin, which uses the same 40/26 shift. Screens with any other
 * title keep their usual drawing.
 */
package com.velradex.itemsbobbing.mixin.client.accessory;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velradex.itemsbobbing.ItemsBobbing;
import com.velradex.itemsbobbing.TitleHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_476;
import net.minecraft.class_757;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_476.class)
public abstract class GenericContainerScreenMixin extends class_465<class_1707> {
    private static final class_2960 CUSTOM_CHEST_TEXTURE = new class_2960("itemsbobbing", "textures/gui/inventory_aceccory.png");
    private static final class_2960 CUSTOM_INVENTORY_TEXTURE = new class_2960("itemsbobbing", "textures/gui/custom_inventory.png");

    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;

    // Поля для хранения последнего состояния брони
    private class_1799 lastHelmet;
    private class_1799 lastChestplate;
    private class_1799 lastLeggings;
    private class_1799 lastBoots;

    /**
     * These offsets are added to the centred origin only for the "test" title; the same 40/26
     * values appear as the player-slot shift in GenericContainerScreenHandlerMixin.
     */
    private int offsetX = 40;
    private int offsetY = 26;

    protected GenericContainerScreenMixin(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        // super runs first, so the assignments below override the size and origin it computed.
        // Example for a 480×270 window: "test" gives an origin of ((480-256)/2+40, (270-256)/2+26)
        // = (152, 33), and "player_menu" gives (112, 7).
        super.method_25426();
        if (this.field_22785.getString().equals("test")) {
            this.field_2792 = TEXTURE_WIDTH;
            this.field_2779 = TEXTURE_HEIGHT;
            this.field_2776 = (this.field_22789 - this.field_2792) / 2 + offsetX;
            this.field_2800 = (this.field_22790 - this.field_2779) / 2 + offsetY;
        } else if ("player_menu".equals(TitleHolder.currentTitle)) {
            this.field_2792 = TEXTURE_WIDTH;
            this.field_2779 = TEXTURE_HEIGHT;
            this.field_2776 = (this.field_22789 - this.field_2792) / 2;
            this.field_2800 = (this.field_22790 - this.field_2779) / 2;
        }
    }

    @Inject(method = "drawBackground", at = @At("HEAD"), cancellable = true)
    private void onDrawBackground(class_4587 matrices, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // ci.cancel() skips the usual background. The texture is drawn centred without
        // offsetX/offsetY, even though for "test" the origin set in method_25426 includes them.
        if (this.field_22785.getString().equals("test")) {
            ci.cancel();
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShaderTexture(0, CUSTOM_CHEST_TEXTURE);
            int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
            int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

            class_1657 player = class_310.method_1551().field_1724;
            if (player != null) {
                drawEntity(x + 51, y + 69, 30, player);
            }
        } else if (this.field_22785.getString().equals("player_menu")) {
            ci.cancel(); // Отменяем ванильный рендеринг
            RenderSystem.setShader(class_757::method_34542);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.setShaderTexture(0, CUSTOM_INVENTORY_TEXTURE);
            int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
            int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            // Рендерим фон
            method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

            class_1657 player = class_310.method_1551().field_1724;
            if (player != null) {
                drawEntity(x + 51, y + 69, 30, player);
            }
        }
    }

    @Inject(method = "render", at = @At("TAIL"))
    private void renderDice(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The hook sits at TAIL, so the numbers are drawn after, and on top of, everything else on
        // the screen.
        if (this.field_22785.getString().equals("test") || this.field_22785.getString().equals("player_menu")) {
            renderDiceBonuses(matrices);
        }
    }

    // Удобная структура для хранения позиций всех параметров
    private static final Map<String, float[]> BONUS_POSITIONS = Map.of(
            "attack", new float[] { 148, 82, 0.7f },    // x, y, scale
            "defend", new float[] { 174, 82, 0.7f },
            "escape", new float[] { 199, 82, 0.7f },
            "mattack", new float[] { 148, 94, 0.7f },
            "mdefend", new float[] { 174, 94, 0.7f },
            "mescape", new float[] { 199, 94, 0.7f }
    );

    /**
     * For each of the six types, this looks up the bonus (0 when absent) and takes its offset and
     * scale from BONUS_POSITIONS relative to the centred texture corner. It then draws the number
     * twice: first a translucent shadow one unit lower-right, then the main text.
     */
    private void renderDiceBonuses(class_4587 matrices) {
        int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        // Рендеринг для каждого типа бонуса
        List<String> types = Arrays.asList("attack", "defend", "escape", "mattack", "mdefend", "mescape");
        for (String type : types) {
            int bonus = ItemsBobbing.diceBonuses.getOrDefault(type, 0);
            String diceText = String.valueOf(bonus);

            // Получаем позицию и размер из словаря
            float[] pos = BONUS_POSITIONS.get(type);
            float diceX = x + pos[0];
            float diceY = y + pos[1];
            // Example: "attack" in a 480×270 window lands at (112 + 148, 7 + 82) = (260, 89).
            float scale = pos[2];

            int color = 0xFF2D2825; // основной цвет текста
            int shadowColor = 0x202D2825; // цвет тени

            // Each iteration pushes and later pops, so the 0.7 scale never compounds across the
            // six numbers.
            matrices.method_22903();
            // Positions are divided by the scale because the matrix multiplies them back: 260 /
            // 0.7 ≈ 371.4, and scaled by 0.7 that is 260 again. The shadow's +1 is applied in
            // scaled space, so it is 0.7 pixels on screen.
            matrices.method_22905(scale, scale, 1.0f);

            // Тень числа
            this.field_22793.method_1729(matrices, diceText,
                    (diceX / scale) + 1,
                    (diceY / scale) + 1,
                    shadowColor);

            // Основное число
            this.field_22793.method_1729(matrices, diceText,
                    diceX / scale,
                    diceY / scale,
                    color);

            matrices.method_22909();
        }
    }

    /**
     * Draws the entity in a fixed pose. The global model-view stack is moved to (x, y) at depth
     * 1050 with z flipped. A fresh matrix then adds depth 1000, scales by size, and turns the
     * model π around Z and 10° around Y.
     */
    private void drawEntity(int x, int y, int size, class_1657 entity) {
        class_4587 matrixStack = RenderSystem.getModelViewStack();
        matrixStack.method_22903();
        matrixStack.method_46416(x, y, 1050.0f);
        matrixStack.method_22905(1.0f, 1.0f, -1.0f);
        RenderSystem.applyModelViewMatrix();

        class_4587 entityMatrices = new class_4587();
        entityMatrices.method_46416(0.0f, 0.0f, 1000.0f);
        entityMatrices.method_22905(size, size, size);

        // Фиксированные значения
        final float FIXED_BODY_YAW = 10f;
        final float FIXED_HEAD_YAW = -20f;
        final float FIXED_PITCH = 0f;

        Quaternionf quaternion = new Quaternionf().rotateZ((float) Math.PI);
        quaternion.mul(new Quaternionf().rotateY((float) Math.toRadians(FIXED_BODY_YAW)));
        entityMatrices.method_22907(quaternion);

        // Store original values
        float originalBodyYaw = entity.field_6283;
        float originalYaw = entity.method_36454();
        float originalPitch = entity.method_36455();
        float originalPrevHeadYaw = entity.field_6259;
        float originalHeadYaw = entity.field_6241;

        // Set fixed values
        entity.field_6283 = 180f + FIXED_BODY_YAW;
        // Body yaw becomes 190 and yaw becomes 160. Both head-yaw fields copy the 160 so the
        // current and previous head yaw agree.
        entity.method_36456(180f + FIXED_HEAD_YAW);
        entity.method_36457(FIXED_PITCH);
        entity.field_6241 = entity.method_36454();
        entity.field_6259 = entity.method_36454();

        class_308.method_34742();
        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        // method_3948 is false only around this render and is set back to true right after it.
        entityRenderDispatcher.method_3948(false);
        class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
        RenderSystem.runAsFancy(() -> {
            entityRenderDispatcher.method_3954(entity, -1.35, -1.7, 0.0, 0.0f, 1.0f, entityMatrices, immediate, 15728880);
        });
        // This call runs while the pushed model-view matrix and the overridden pose are still in
        // effect, before either is undone.
        immediate.method_22993();
        entityRenderDispatcher.method_3948(true);

        // Restore original values
        entity.field_6283 = originalBodyYaw;
        entity.method_36456(originalYaw);
        entity.method_36457(originalPitch);
        entity.field_6259 = originalPrevHeadYaw;
        entity.field_6241 = originalHeadYaw;

        // Popping and re-applying the model-view stack keeps the translation and z flip out of
        // later GUI drawing.
        matrixStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24211();
    }

    /**
     * Uses the same fixed pose and save/restore of the player's rotation as drawEntity, but draws
     * through the caller's matrices at (x, y) and depth 1050 with zero render offsets, instead of
     * through the global model-view stack.
     */
    private void drawPlayerModelWithEquipment(class_4587 matrices, class_1657 player, int x, int y, int size) {
        class_898 dispatcher = class_310.method_1551().method_1561();
        class_4597.class_4598 vertexConsumerProvider = class_310.method_1551().method_22940().method_23000();

        matrices.method_22903();
        matrices.method_46416(x, y, 1050.0f);
        matrices.method_22905(1.0f, 1.0f, -1.0f);
        class_308.method_34742();

        // Фиксированные значения
        final float FIXED_BODY_YAW = 10f;
        final float FIXED_HEAD_YAW = -20f;
        final float FIXED_PITCH = 0f;

        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        rotation.mul(new Quaternionf().rotateY((float) Math.toRadians(FIXED_BODY_YAW)));

        // Сохраняем оригинальные значения
        float originalBodyYaw = player.field_6283;
        float originalYaw = player.method_36454();
        float originalPitch = player.method_36455();
        float originalPrevHeadYaw = player.field_6259;
        float originalHeadYaw = player.field_6241;

        // Устанавливаем фиксированные значения
        player.field_6283 = 180f + FIXED_BODY_YAW;
        player.method_36456(180f + FIXED_HEAD_YAW);
        player.method_36457(FIXED_PITCH);
        player.field_6241 = player.method_36454();
        player.field_6259 = player.method_36454();

        dispatcher.method_3948(false);
        dispatcher.method_3954(player, 0, 0, 0, 0.0f, 1.0f, matrices, vertexConsumerProvider, 15728880);

        // Восстанавливаем оригинальные значения
        player.field_6283 = originalBodyYaw;
        player.method_36456(originalYaw);
        player.method_36457(originalPitch);
        player.field_6259 = originalPrevHeadYaw;
        player.field_6241 = originalHeadYaw;

        dispatcher.method_3948(true);
        matrices.method_22909();
        class_308.method_24211();
    }
}
