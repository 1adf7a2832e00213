package com.velradex.itemsbobbing;

import com.velradex.itemsbobbing.client.ItemsBobbingClient;
import com.velradex.itemsbobbing.gui.DynmapMarker;
import com.velradex.itemsbobbing.gui.DynmapMarkersLoader;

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

    /** The markers the loader reads from the Dynmap server: type id label x,y,z icon WxH. */
    public static String markers() {
        StringBuilder b = new StringBuilder();
        for (DynmapMarker m : DynmapMarkersLoader.loadMarkers())
            b.append(m.getType()).append(' ').append(m.getId()).append(' ').append(m.getLabel()).append(' ')
                    .append(m.getX()).append(',').append(m.getY()).append(',').append(m.getZ()).append(' ')
                    .append(m.getIcon()).append(' ').append(m.getIconWidth()).append('x').append(m.getIconHeight()).append('\n');
        return b.toString();
    }

    public static double armorStandRenderDistance() {
        return ItemsBobbingClient.getArmorStandRenderDistance();
    }
}
