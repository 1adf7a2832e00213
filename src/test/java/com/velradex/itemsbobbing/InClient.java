package com.velradex.itemsbobbing;

import com.velradex.itemsbobbing.client.ItemsBobbingClient;

/** Runs inside the launched client (GameClient.call): the calls another mod would make. */
public final class InClient {
    private InClient() {
    }

    public static String rules() {
        return ItemsBobbing.getItemDataList().toString();
    }

    public static double armorStandRenderDistance() {
        return ItemsBobbingClient.getArmorStandRenderDistance();
    }
}
