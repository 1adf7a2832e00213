/*
 * Holds static entry points that GameClient.call invokes by name inside the launched client. Each
 * wraps a public call of the mod or a change to the game, and where it answers, the result is a
 * String, number or boolean the test can compare. Several work on the current client reached
 * through class_310.method_1551(), so they act on whatever player and screen earlier run actions
 * left.
 */
package com.velradex.itemsbobbing;

import com.velradex.itemsbobbing.client.ItemsBobbingClient;
import com.velradex.itemsbobbing.gui.DynmapMarker;
import com.velradex.itemsbobbing.gui.CustomInventoryScreen;
import com.velradex.itemsbobbing.gui.DynmapMarkersLoader;
import com.velradex.itemsbobbing.gui.MenuTextHolder;
import com.velradex.itemsbobbing.utils.AnimDetect;
import com.velradex.itemsbobbing.utils.CrosshairUtil;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.class_1268;
import net.minecraft.class_1306;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_746;

/** Runs inside the launched client (GameClient.call): the calls another mod would make. */
public final class InClient {
    private InClient() {
    }

    public static String rules() {
        // The list's toString, made of ItemData(...) entries, is what the config tests match
        // against.
        return ItemsBobbing.getItemDataList().toString();
    }

    /** Turns the player, then answers "yaw/pitch" after whatever the game does next. */
    public static void turnPlayer(float yaw, float pitch) {
        // Sets yaw, then pitch, directly on the current player; playerYawPitch reads them back.
        class_310.method_1551().field_1724.method_36456(yaw);
        class_310.method_1551().field_1724.method_36457(pitch);
    }

    public static String playerYawPitch() {
        // Joined as yaw/pitch; after turnPlayer(33, -12) this gives 33.0/-12.0.
        return class_310.method_1551().field_1724.method_36454() + "/" + class_310.method_1551().field_1724.method_36455();
    }

    public static String currentTitle() {
        return TitleHolder.currentTitle;
    }

    /** The markers the loader reads from the Dynmap server: type id label x,y,z icon WxH. */
    public static String markers() {
        StringBuilder b = new StringBuilder();
        // The marker list is loaded afresh on each call; each marker becomes one line.
        for (DynmapMarker m : DynmapMarkersLoader.loadMarkers())
            b.append(m.getType()).append(' ').append(m.getId()).append(' ').append(m.getLabel()).append(' ')
                    .append(m.getX()).append(',').append(m.getY()).append(',').append(m.getZ()).append(' ')
                    .append(m.getIcon()).append(' ').append(m.getIconWidth()).append('x').append(m.getIconHeight()).append('\n');
        return b.toString();
    }

    public static void openCharacterSheet(String title) {
        // Replaces the current screen with a new sheet under the given title.
        class_310.method_1551().method_1507(new CustomInventoryScreen(title));
    }

    public static void setMenuText(String name, String gender, String description, String rumors) {
        // The texts are stored in the holder, so a sheet opened afterwards shows them.
        MenuTextHolder.setMenuText(name, gender, description, rumors);
    }

    public static String crosshair(boolean withPlayer) {
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        // Swaps the player out when withPlayer is false, so the crosshair is read as if no player
        // were present; the finally block restores the player even if the read throws.
        client.field_1724 = withPlayer ? player : null;
        try {
            class_2960 crosshair = CrosshairUtil.getCustomCrosshair();
            // The identifier's string form, or null when there is no custom crosshair.
            return crosshair != null ? crosshair.toString() : null;
        } finally {
            client.field_1724 = player;
        }
    }

    public static void renderCrosshair(String crosshair) {
        // A null name is passed through as null; the tests see nothing drawn then.
        CrosshairUtil.renderCustomCrosshair(new class_4587(), crosshair != null ? new class_2960(crosshair) : null);
    }

    /** Adds an animation layer, active or not, when one is given; answers AnimDetect's verdict. */
    public static boolean animated(Boolean layerActive) {
        class_746 player = class_310.method_1551().field_1724;
        // With null, no layer is added and the verdict covers only layers already on the player.
        // Otherwise a layer with priority 1000 whose activity is the given value is added, and it
        // stays on the player for later calls.
        if (layerActive != null)
            PlayerAnimationAccess.getPlayerAnimLayer(player).addAnimLayer(1000, () -> layerActive);
        return AnimDetect.hasActiveAnim(player);
    }

    public static String ruleInHand(String hand) {
        // The hand is looked up with valueOf, so it must be a constant name such as field_5810;
        // String.valueOf turns "no rule" into the text "null".
        return String.valueOf(ItemsBobbing.getItemDataItemInHand(class_310.method_1551().field_1724, class_1268.valueOf(hand)));
    }

    public static String ruleOnArm(String arm) {
        // Same as ruleInHand, but looked up by arm constant name.
        return String.valueOf(ItemsBobbing.getItemDataItemInHand(class_310.method_1551().field_1724, class_1306.valueOf(arm)));
    }

    public static int ruleListIdentity() {
        // The identity hash lets a test see whether a reload kept the list object or replaced it.
        return System.identityHashCode(ItemsBobbing.getItemDataList());
    }

    public static double armorStandRenderDistance() {
        return ItemsBobbingClient.getArmorStandRenderDistance();
    }
}
