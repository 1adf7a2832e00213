/*
 * Takes over held-item rendering for class_1657 entities whose in-hand ItemData asks for the
 * class_572.class_573.field_3409 arm pose, drawing the stack at a carried position instead of the
 * normal one. The injected code runs at the start of class_989's renderItem. It applies the item's
 * own transform through FlixableItemUtil.applyTransform and then fixed offsets, renders through
 * the client's item renderer, and cancels the original call. Empty stacks, other entities, missing
 * item data or any other pose return early, so normal rendering goes ahead.
 */
package com.velradex.itemsbobbing.mixin.client;

import com.velradex.itemsbobbing.ItemsBobbing;
import com.velradex.itemsbobbing.data.ItemData;
import com.velradex.itemsbobbing.utils.FlixableItemUtil;

import lombok.NonNull;

import net.minecraft.class_1306;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_572;
import net.minecraft.class_7833;
import net.minecraft.class_811;
import net.minecraft.class_989;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Integer.MAX_VALUE is the largest priority Mixin accepts, and it decides where this injector is
 * ordered against other mixins on class_989.
 */
@Mixin(
        value = class_989.class,
        priority = Integer.MAX_VALUE
)
public abstract class HeldItemFeatureRendererMixin {
    @Inject(
            method = "renderItem",
            at = @At("HEAD"),
            cancellable = true
    )
    private void itemsbobbing$scabbardRender(
            @Nullable final class_1309 entity,
            @NonNull final class_1799 stack,
            @NonNull final class_811 transformationMode,
            @NonNull final class_1306 arm,
            @NonNull final class_4587 matrices,
            @NonNull final class_4597 vertexConsumers,
            final int light,
            @NonNull final CallbackInfo ci
    ) {
        // Returning without cancelling leaves the stack to the original renderItem.
        if (stack.method_7960())
            return;

        if (entity instanceof class_1657 playerEntity) {
            final ItemData itemData = ItemsBobbing.getItemDataItemInHand(playerEntity, arm);
            if (itemData == null)
                return;

            // Only field_3409 is handled here, and any other pose falls through to normal
            // rendering.
            if (itemData.getArmPose() != class_572.class_573.field_3409)
                return;

            final boolean leftHanded = arm == class_1306.field_6182;

            // This call and method_22909 below bracket every change made to matrices, so the
            // offsets stay out of later rendering.
            matrices.method_22903();

            FlixableItemUtil.applyTransform(itemData, arm, matrices);

            // Move the item from the hand into its carried position
            matrices.method_46416(0.0F, -0.024999976F, 0.0F);
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
            // The X offset is mirrored by arm: -1 / 16 = -0.0625 for field_6182, +0.0625
            // otherwise.
            matrices.method_46416((leftHanded ? -1 : 1) / 16.0F, 0.125F, -0.625F);

            // The last argument adds the mode's ordinal to an int from the entity, giving each
            // transformation mode a different value for the same entity.
            class_310.method_1551().method_1480().method_23177(
                    entity, stack, transformationMode, leftHanded, matrices, vertexConsumers,
                    entity.method_37908(), light, class_4608.field_21444,
                    entity.method_5628() + transformationMode.ordinal()
            );

            matrices.method_22909();

            // Cancelling only after the custom draw keeps the stack from being drawn a second time
            // by the original method.
            ci.cancel();
        }
    }
}
