/*
 * Applies an item's configured rotations, then its translation, to the given matrices, mirroring
 * the X shift by arm.
 */
package com.velradex.itemsbobbing.utils;

import com.velradex.itemsbobbing.data.ItemData;

import lombok.NonNull;

import net.minecraft.class_1306;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

public final class FlixableItemUtil {
    public static void applyTransform(
            @NonNull final ItemData itemData,
            @NonNull final class_1306 arm,
            @NonNull final class_4587 matrices
    ) {
        // Rotations are applied in X, Y, Z order. Because rotations do not commute, reordering
        // these calls changes the pose.
        matrices.method_22907(class_7833.field_40714.rotationDegrees(itemData.getRotationX()));
        matrices.method_22907(class_7833.field_40716.rotationDegrees(itemData.getRotationY()));
        matrices.method_22907(class_7833.field_40718.rotationDegrees(itemData.getRotationZ()));

        // X is negated except for field_6182. With translateX 0.1, that arm moves by 0.1 and the
        // other by -0.1.
        matrices.method_22904(
                arm == class_1306.field_6182 ? itemData.getTranslateX() : -itemData.getTranslateX(),
                itemData.getTranslateY(),
                itemData.getTranslateZ()
        );
    }
}
