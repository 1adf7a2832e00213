package com.velradex.itemsbobbing;

import com.velradex.itemsbobbing.client.ItemsBobbingClient;

import net.minecraft.class_310;

/** Runs inside the launched client (GameClient.call): the calls another mod would make. */
public final class InClient {
    private InClient() {
    }

    public static String rules() {
        return ItemsBobbing.getItemDataList().toString();
    }

    /** Turns the player, then answers "yaw/pitch" after whatever the game does next. */
    public static void turnPlayer(float yaw, float pitch) {
        class_310.method_1551().field_1724.method_36456(yaw);
        class_310.method_1551().field_1724.method_36457(pitch);
    }

    public static String playerYawPitch() {
        return class_310.method_1551().field_1724.method_36454() + "/" + class_310.method_1551().field_1724.method_36455();
    }

    public static String currentTitle() {
        return TitleHolder.currentTitle;
    }

    public static double armorStandRenderDistance() {
        return ItemsBobbingClient.getArmorStandRenderDistance();
    }
}
