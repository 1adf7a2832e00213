package com.velradex.itemsbobbing;

import com.velradex.itemsbobbing.data.ItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemsBobbing implements ModInitializer {
    /**
     * Shared, mutable registry of entries; the client loader clears and refills it in place, so
     * callers holding the returned reference see each reload.
     */
    @NotNull
    private static final List<ItemData> itemDataList = new ArrayList<>();

    /**
     * Dice bonus per type (attack, defend, escape, mattack, mdefend, mescape), shown on the
     * inventory and server-menu screens; a type that is absent shows 0.
     */
    public static Map<String, Integer> diceBonuses = new HashMap<>();

    @Override
    public void onInitialize() {
    }

    /**
     * Maps the hand to an arm: field_5808 goes to field_6183, every other hand to field_6182.
     */
    public static @Nullable ItemData getItemDataItemInHand(@NonNull class_1657 playerEntity, @NonNull class_1268 hand) {
        return getItemDataItemInHand(
                playerEntity,
                hand == class_1268.field_5808 ?
                        class_1306.field_6183 :
                        class_1306.field_6182
        );
    }

    /**
     * Inverse mapping of the overload above; an empty stack in that hand yields null without
     * touching the entry list.
     */
    public static @Nullable ItemData getItemDataItemInHand(@NonNull class_1657 playerEntity, @NonNull class_1306 arm) {
        @NonNull
        final class_1268 hand = arm == class_1306.field_6183 ?
                class_1268.field_5808 :
                class_1268.field_5810;

        @NonNull
        final class_1799 itemStack = playerEntity.method_5998(hand);
        return !itemStack.method_7960() ?
                findItemData(itemStack, arm) :
                null;
    }

    /**
     * Returns the first entry whose identifier, arm and NBT tags all match, so list order
     * decides ties; null when nothing matches.
     */
    private static @Nullable ItemData findItemData(@NonNull class_1799 itemStack, @Nullable class_1306 arm) {
        @Nullable
        final class_2960 identifier = class_7923.field_41178.method_10221(itemStack.method_7909());

        if (identifier == null)
            return null;

        // Items without NBT pass a null nbt, which only entries with null tags accept.
        @Nullable
        final class_2487 nbt = itemStack.method_7969();

        return itemDataList.stream()
                .filter(itemData -> itemData.is(identifier))
                .filter(itemData -> itemData.is(arm))
                .filter(itemData -> itemData.is(nbt))
                .findFirst()
                .orElse(null);
    }

    public static @NotNull List<ItemData> getItemDataList() {
        return itemDataList;
    }
}
