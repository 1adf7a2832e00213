/*
 * Gson shape of items.json: the pose values and the rule list, with one sample rule seeded by the
 * constructor.
 */
package com.velradex.itemsbobbing.data;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import net.minecraft.class_572;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Data
public final class ItemDataConfig {
    private @Nullable class_572.class_573 @Nullable [] armPoses = class_572.class_573.values();
    private @NotNull List<ItemData> itemDataList = new ArrayList<>();

    public ItemDataConfig() {
        // Gson calls this constructor before it sets fields, so the seed stays only when the JSON
        // omits itemDataList.
        if (this.itemDataList.isEmpty()) {
            ItemData itemData = new ItemData();
            // The sample entry only matches swords whose NBT has a Bobbing key.
            itemData.getTags().add("Bobbing");
            this.itemDataList.add(itemData);
        }
    }
}
