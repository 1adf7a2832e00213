/*
 * One config rule for a held item plus how to draw it: pose, whether it attaches to the hand or
 * back, and rotation and translation offsets. The three is overloads are separate filters on the
 * item identifier, the hand and the NBT tag keys, and a rule applies only when all of them pass.
 * The field defaults make a rule for minecraft:diamond_sword.
 */
package com.velradex.itemsbobbing.data;

import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import net.minecraft.class_1306;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_572;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public final class ItemData {
    private @NotNull String namespace = "minecraft";
    private @NotNull String path = "diamond_sword";
    private @NonNull class_572.class_573 armPose = class_572.class_573.field_3409;
    private @Nullable class_1306 hand = class_1306.field_6182;
    private @Nullable List<String> tags = new ArrayList<>();
    private @NotNull String attachTo = ATTACH_HAND;
    private float rotationX = -40F;
    private float rotationY = 0F;
    private float rotationZ = 0F;
    private double translateX = .315;
    private double translateY = .10D;
    private double translateZ = .25;

    public static final String ATTACH_HAND = "HAND";
    public static final String ATTACH_BACK = "BACK";

    public boolean is(@NonNull class_2960 identifier) {
        // A new identifier is built from namespace and path on each call and compared with the
        // argument part by part.
        @NonNull final class_2960 need = new class_2960(this.namespace, this.path);
        return Objects.equal(need.method_12832(), identifier.method_12832())
                &&
                Objects.equal(need.method_12836(), identifier.method_12836());
    }

    public boolean is(@Nullable class_1306 hand) {
        // A null hand accepts either hand, and also a null argument.
        if (this.hand == null)
            return true;

        return this.hand == hand;
    }

    // Matches when every configured tag key is present in the item's NBT
    @SuppressWarnings("ConstantValue")
    public boolean is(@Nullable class_2487 nbt) {
        // Tags null: any NBT matches, even none. Tags set but NBT null: no match, even for an
        // empty list. Otherwise every key must be present, so ["Bobbing"] needs a Bobbing key, and
        // an empty list matches any non-null NBT.
        if (this.tags == null && nbt == null)
            return true;
        else if (this.tags != null && nbt == null)
            return false;
        else if (this.tags == null)
            return true;

        return this.tags.stream().allMatch(nbt::method_10545);
    }

    public boolean isBack() {
        // Case-insensitive, so "back" counts too; any other value means the hand.
        return ATTACH_BACK.equalsIgnoreCase(this.attachTo);
    }
}
