/*
 * Replaces the drawing and click handling of the inventory screen it is mixed into. Init stops
 * where a drawable child would be added; the shadowed field_2929 object is then set up by hand and
 * four textured buttons are built. The background becomes one 256 by 256 texture with a posed
 * player model. Each render hides the slots with index 0 to 4 at its head and restores the full
 * list at its tail, then draws the buttons, a tooltip and six bonus numbers. A click on a button
 * either opens WebMapScreen or passes the button's command string on, and is consumed.
 */
package com.velradex.itemsbobbing.mixin.client.inventory;

import com.mojang.blaze3d.systems.RenderSystem;
import com.velradex.itemsbobbing.ItemsBobbing;
import com.velradex.itemsbobbing.gui.ButtonInfo;
import com.velradex.itemsbobbing.gui.WebMapScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1723;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_507;
import net.minecraft.class_757;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.lwjgl.opengl.GL11;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_490.class)
public abstract class InventoryScreenMixin extends class_465<class_1723> {
    private static final class_2960 CUSTOM_INVENTORY_TEXTURE = new class_2960("itemsbobbing", "textures/gui/custom_inventory.png");
    /**
     * TEXTURE_* set the size that is drawn and the region that is sampled, while ACTUAL_* give the
     * full texture size, so with all four at 256 the whole image is drawn at one texel per unit.
     */
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    private static final int ACTUAL_TEXTURE_WIDTH = 256;
    private static final int ACTUAL_TEXTURE_HEIGHT = 256;

    private static final class_2960 BUTTON_RING = new class_2960("itemsbobbing", "textures/gui/ring.png");
    private static final class_2960 BUTTON_RING_HOVER = new class_2960("itemsbobbing", "textures/gui/ring_hovered.png");

    private static final class_2960 BUTTON_CRAFT = new class_2960("itemsbobbing", "textures/gui/craft.png");
    private static final class_2960 BUTTON_CRAFT_HOVER = new class_2960("itemsbobbing", "textures/gui/craft_hovered.png");

    private static final class_2960 BUTTON_MAP = new class_2960("itemsbobbing", "textures/gui/map.png");
    private static final class_2960 BUTTON_MAP_HOVER = new class_2960("itemsbobbing", "textures/gui/map_hovered.png");

    private static final class_2960 BUTTON_PERSONE = new class_2960("itemsbobbing", "textures/gui/person.png");
    private static final class_2960 BUTTON_PERSONE_HOVER = new class_2960("itemsbobbing", "textures/gui/person_hovered.png");

    /**
     * Filled by initButtons on every init and read by renderButtons and onMouseClicked; list order
     * matters because in both the first entry under the cursor wins.
     */
    private final List<ButtonInfo> buttons = new ArrayList<>();
    private static final int BUTTONS_SIZE = 16;
    /**
     * Cleared at the head of every render and set at its tail, so the buttons are drawn once per
     * frame.
     */
    private boolean hasRenderedButtons = false;

    /**
     * The origin centres field_2792 by field_2779 in the screen, which is not the 256-square
     * origin used for the background; for example width 427 with field_2792 176 gives x = 125, so
     * the first button sits at 240. The list is cleared first so a repeated init does not
     * duplicate buttons.
     */
    private void initButtons() {
        int x = (field_22789 - field_2792) / 2;
        int y = (field_22790 - field_2779) / 2;

        buttons.clear();

        buttons.add(new ButtonInfo(
                BUTTON_RING,
                BUTTON_RING_HOVER,
                x + 115,
                y + 7,
                "Аксессуары",
                "accessory_menu"
        ));

        buttons.add(new ButtonInfo(
                BUTTON_CRAFT,
                BUTTON_CRAFT_HOVER,
                x + 134,
                y + 7,
                "Создание предметов",
                "craft"
        ));

        buttons.add(new ButtonInfo(
                BUTTON_MAP,
                BUTTON_MAP_HOVER,
                x + 152,
                y + 7,
                "Карта",
                "spawn_map"
        ));

        buttons.add(new ButtonInfo(
                BUTTON_PERSONE,
                BUTTON_PERSONE_HOVER,
                x + 152,
                y + 62,
                "Персонаж",
                "character_menu"
        ));
    }

    /**
     * Snapshot of the handler's slot list, taken on the first render while it is still complete
     * and used at every render tail to put the hidden slots back.
     */
    private List<class_1735> originalSlots = new ArrayList<>();

    protected InventoryScreenMixin(class_1723 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Inject(
            method = "drawBackground",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onDrawBackground(class_4587 matrices, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        // Cancelling at HEAD means the base background is never drawn, only what follows.
        ci.cancel();

        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, CUSTOM_INVENTORY_TEXTURE);
        // GL_TEXTURE_2D: фильтрация GL_NEAREST для MIN и MAG
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        RenderSystem.texParameter(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);

        // Centres the texture rather than the handler area; for a 427 by 240 screen x = (427 -
        // 256) / 2 = 85 and y = -16 / 2 = -8, since Java division truncates toward zero.
        int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, ACTUAL_TEXTURE_WIDTH, ACTUAL_TEXTURE_HEIGHT);

        class_1657 player = class_310.method_1551().field_1724;

        if (player != null) {
            // With the example origin the model is anchored at (136, 61), scale 30.
            drawEntity(x + 51, y + 69, 30, player);
        }
    }

    /**
     * Both shadowed fields are used only by cancelRecipeButtonAddition, which performs by hand the
     * setup that its cancel skips.
     */
    @Shadow private class_507 field_2929;
    @Shadow private boolean field_2931;

    @Redirect(
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/font/TextRenderer;draw(Lnet/minecraft/client/util/math/MatrixStack;Lnet/minecraft/text/Text;FFI)I"),
            method = "drawForeground"
    )
    private int redirectDrawText(class_327 textRenderer, class_4587 matrices, class_2561 text, float x, float y, int color) {
        // Every draw call in drawForeground passes through here; only text equal to one of the two
        // literals is dropped, and 0 is returned in place of the drawn width.
        if (!text.getString().equals("Crafting") && !text.getString().equals("Создание")) {
            return textRenderer.method_30883(matrices, text, x, y, color);
        }

        return 0;
    }

    @Inject(
            method = "render",
            at = @At("HEAD")
    )
    private void modifySlotsBeforeRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The snapshot is taken only while empty, so later renders never copy the already filtered
        // list.
        if (originalSlots.isEmpty()) {
            originalSlots = new ArrayList<>(field_2797.field_7761);
        }

        List<class_1735> filteredSlots = new ArrayList<>();
        for (class_1735 slot : field_2797.field_7761) {
            if (!isCraftingSlot(slot)) {
                filteredSlots.add(slot);
            }
        }

        // The handler's own list is changed in place rather than replaced, so the base render
        // between HEAD and TAIL iterates the filtered slots.
        field_2797.field_7761.clear();
        field_2797.field_7761.addAll(filteredSlots);

        hasRenderedButtons = false;
    }

    @Inject(
            method = "render",
            at = @At("TAIL")
    )
    private void restoreSlotsAfterRender(class_4587 matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Restoring before render returns keeps the slots with index 0 to 4 in the list for
        // everything outside this render call.
        if (!originalSlots.isEmpty()) {
            field_2797.field_7761.clear();
            field_2797.field_7761.addAll(originalSlots);
        }

        if (!hasRenderedButtons) {
            renderButtons(matrices, mouseX, mouseY);
            hasRenderedButtons = true;
        }

        // Drawn after the buttons so the numbers sit over them.
        renderDiceBonuses(matrices);
    }

    /**
     * Each array is x offset, y offset and text scale, relative to the same 256-square origin as
     * the background.
     */
    private static final Map<String, float[]> BONUS_POSITIONS = new HashMap<>();
    static {
        BONUS_POSITIONS.put("attack",   new float[]{148f, 82f, 0.7f});
        BONUS_POSITIONS.put("defend",   new float[]{174f, 82f, 0.7f});
        BONUS_POSITIONS.put("escape",   new float[]{199f, 82f, 0.7f});
        BONUS_POSITIONS.put("mattack",  new float[]{148f, 94f, 0.7f});
        BONUS_POSITIONS.put("mdefend",  new float[]{174f, 94f, 0.7f});
        BONUS_POSITIONS.put("mescape",  new float[]{199f, 94f, 0.7f});
    }

    private void renderDiceBonuses(class_4587 matrices) {
        int x = (field_22789 - TEXTURE_WIDTH) / 2;
        int y = (field_22790 - TEXTURE_HEIGHT) / 2;

        List<String> types = Arrays.asList("attack", "defend", "escape", "mattack", "mdefend", "mescape");

        for (String type : types) {
            // A type missing from diceBonuses is shown as 0.
            int bonus = ItemsBobbing.diceBonuses.getOrDefault(type, 0);
            String diceText = String.valueOf(bonus);
            float[] pos = BONUS_POSITIONS.get(type);

            float diceX = x + pos[0];
            float diceY = y + pos[1];
            float scale = pos[2];

            int color = 0xFF2D2825;
            int shadowColor = 0x202D2825;

            // Coordinates are divided by the scale so that after scaling they land back on the
            // intended point; attack with x = 85 gives 233 / 0.7 ≈ 332.9, which is drawn at 233.
            // The shadow is offset by 1 in scaled space, about 0.7 on screen, and uses a low alpha
            // in the top byte.
            matrices.method_22903();
            matrices.method_22905(scale, scale, 1f);
            this.field_22793.method_1729(matrices, diceText, diceX / scale + 1, diceY / scale + 1, shadowColor);
            this.field_22793.method_1729(matrices, diceText, diceX / scale, diceY / scale, color);
            matrices.method_22909();
        }
    }

    private void renderButtons(class_4587 matrices, int mouseX, int mouseY) {
        class_310 client = class_310.method_1551();
        // Flushes batched geometry, such as the entity and text, before the blend state changes,
        // so it is not drawn with these settings.
        client.method_22940().method_23000().method_22993();

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Only the first hovered button is chosen, so overlapping buttons never highlight together
        // and one tooltip is shown.
        ButtonInfo hoveredButton = null;
        for (ButtonInfo button : buttons) {
            if (button.isHovered(mouseX, mouseY)) {
                hoveredButton = button;
                break;
            }
        }

        for (ButtonInfo button : buttons) {
            // A failure while drawing one button skips only that button and the loop goes on with
            // the rest.
            try {
                boolean isHovered = (button == hoveredButton);
                class_2960 texture = isHovered ? button.hoverTexture : button.texture;

                if (texture != null) {
                    RenderSystem.setShaderTexture(0, texture);

                    method_25290(
                            matrices,
                            button.posX, button.posY,
                            0, 0,
                            BUTTONS_SIZE, BUTTONS_SIZE,
                            BUTTONS_SIZE, BUTTONS_SIZE
                    );
                }
            } catch (Exception ignored) {}
        }

        // The tooltip is drawn after all buttons so no button covers it.
        if (hoveredButton != null) {
            renderHoverText(matrices, mouseX, mouseY, hoveredButton.hoverText);
        }

        RenderSystem.disableBlend();
    }

    private void renderHoverText(class_4587 matrices, int mouseX, int mouseY, String text) {
        // The text starts 10 right of and 10 above the cursor; the 8 for height is a fixed line
        // height, not measured.
        int textX = mouseX + 10;
        int textY = mouseY - 10;

        int padding = 2;
        int textWidth = field_22793.method_1727(text);
        int textHeight = 8;

        int borderWidth = 1;
        // The white rectangle reaches 3 past the text on each side and the black one 2, so drawing
        // black over white leaves a one-unit white border; for text 40 wide at (110, 50) the outer
        // box is (107, 47) to (153, 61).
        method_25294(matrices,
                textX - padding - borderWidth,
                textY - padding - borderWidth,
                textX + textWidth + padding + borderWidth,
                textY + textHeight + padding + borderWidth,
                0xFFFFFFFF
        );

        method_25294(matrices,
                textX - padding,
                textY - padding,
                textX + textWidth + padding,
                textY + textHeight + padding,
                0xFF000000
        );

        field_22793.method_1729(matrices, text, textX, textY, 0xFFFFFF);
    }

    @Inject(
            method = "mouseClicked",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Button positions are ints, so the double mouse position is truncated before the test.
        for (ButtonInfo buttonInfo : buttons) {
            if (buttonInfo.isHovered((int)mouseX, (int)mouseY)) {
                if (buttonInfo.command.equals("spawn_map")) {
                    // Используем MC клиент для открытия экрана в главном потоке
                    class_310.method_1551().execute(() -> {
                        class_310.method_1551().method_1507(new WebMapScreen());
                    });
                    // Setting the return value cancels the base click handling, so a button click
                    // never reaches the slots beneath.
                    cir.setReturnValue(true);
                    return;
                }
                // Остальные кнопки отправляют свою команду на сервер
                class_310.method_1551().method_1562().method_45730(buttonInfo.command);
                cir.setReturnValue(true);
                return;
            }
        }

        // Клики по области кнопки книги рецептов игнорируются
        int recipeButtonX = this.field_2776 + 104;
        // For a 240-high screen recipeButtonY is 98; the test is inclusive, so the area is 21 by
        // 19.
        int recipeButtonY = this.field_22790 / 2 - 22;

        if (mouseX >= recipeButtonX && mouseX <= recipeButtonX + 20 &&
                mouseY >= recipeButtonY && mouseY <= recipeButtonY + 18) {
            // The click is cancelled with false, so base handling never runs for this area.
            cir.setReturnValue(false);
        }
    }

    @Inject(
            method = "init",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screen/ingame/InventoryScreen;addDrawableChild(Lnet/minecraft/client/gui/Element;)Lnet/minecraft/client/gui/Element;"
            ),
            cancellable = true
    )
    private void cancelRecipeButtonAddition(CallbackInfo ci) {
        // Cancelling at this call stops the rest of init, including the add itself, so the
        // statements below redo the setup that would have happened.
        ci.cancel();

        this.field_2929.method_2597(
                this.field_22789,
                this.field_22790,
                this.field_22787,
                this.field_2931,
                this.field_2797
        );

        // field_2776 takes the result of method_2595; onMouseClicked later uses it as the x origin
        // of the ignored recipe area.
        this.field_2776 = this.field_2929.method_2595(
                this.field_22789,
                this.field_2792
        );


        // The object is registered through both calls so that it is drawn and receives input.
        this.method_25429(this.field_2929);
        this.method_20085(this.field_2929);

        // Buttons are built last, once the screen size fields are set, and are rebuilt on every
        // init, for example after a resize.
        initButtons();
    }

    // Слоты 0-4: результат и сетка крафта 2x2
    private boolean isCraftingSlot(class_1735 slot) {
        // The range is inclusive and bounded both ways, so negative indexes are kept.
        return slot.field_7874 >= 0 && slot.field_7874 <= 4;
    }

    /**
     * Draws the entity with a fixed pose and restores its rotation fields afterwards, so the live
     * values are unchanged once it returns.
     */
    private void drawEntity(int x, int y, int size, class_1657 entity) {
        class_4587 matrixStack = RenderSystem.getModelViewStack();
        matrixStack.method_22903();
        // The model-view stack is moved to the anchor at depth 1050 with z flipped, and the pose
        // stack then adds depth 1000 and the uniform size scale.
        matrixStack.method_46416(x, y, 1050.0F);
        matrixStack.method_22905(1.0F, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();
        class_4587 entityMatrices = new class_4587();
        entityMatrices.method_46416(0.0F, 0.0F, 1000.0F);
        entityMatrices.method_22905(size, size, size);

        float fixedBodyYaw = 10.0F;
        float fixedHeadYaw = -20.0F;
        float fixedPitch = 0.0F;

        // A half turn around Z flips the model upright for the y-down screen, then a 10-degree Y
        // turn matches fixedBodyYaw.
        Quaternionf rotation = new Quaternionf().rotateZ((float)Math.PI);
        Quaternionf bodyYawRotation = new Quaternionf().rotateY((float)Math.toRadians(fixedBodyYaw));
        rotation.mul(bodyYawRotation);

        entityMatrices.method_22907(rotation);

        float originalBodyYaw = entity.field_6283;
        float originalYaw = entity.method_36454();
        float originalPitch = entity.method_36455();
        float originalPrevHeadYaw = entity.field_6259;
        float originalHeadYaw = entity.field_6241;

        // Adding 180 turns the model to face the viewer: body yaw 190, head yaw 160, pitch 0; both
        // head fields copy the yaw so no interpolation between old and new values shows.
        entity.field_6283 = 180.0F + fixedBodyYaw;
        entity.method_36456(180.0F + fixedHeadYaw);
        entity.method_36457(fixedPitch);
        entity.field_6241 = entity.method_36454();
        entity.field_6259 = entity.method_36454();

        class_308.method_34742();

        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        // This flag is switched off only around this draw and set back right after the flush.
        entityRenderDispatcher.method_3948(false);
        final class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();

        RenderSystem.runAsFancy(() -> {
            entityRenderDispatcher.method_3954(entity,
                    -1.35,
                    -1.7,
                    0,
                    0.0F, 1.0F, entityMatrices, immediate, 15728880);
        });

        // The buffer is flushed before the rotation fields are restored and the flag reset, so the
        // batch is drawn in the overridden state.
        immediate.method_22993();
        entityRenderDispatcher.method_3948(true);

        entity.field_6283 = originalBodyYaw;
        entity.method_36456(originalYaw);
        entity.method_36457(originalPitch);
        entity.field_6259 = originalPrevHeadYaw;
        entity.field_6241 = originalHeadYaw;

        matrixStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        // The stack pop and matrix re-apply return the model-view matrix to its earlier state for
        // the drawing that follows.
        class_308.method_24211();
    }
}
