/*
 * Drives a launched client through a generic_9x4 menu titled "test" to check that its container
 * slots refuse a cursor stack without the accessory marker. A refused click sends nothing to the
 * server and shows a warning tooltip for about a second. Player slots, and a menu with another
 * title, take any stack. Each scenario is a sequence of GameClient.run actions whose printed
 * output is searched for draw, slot and click lines.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class AccessorySlotTest {
    /**
     * The tooltip line a refusal prints; with the mouse at 161,61 it is drawn at 162,60.
     */
    private static final String WARNING = "draw tooltip \"Это не косметический предмет!\" at 162,60";

    @Test
    void aNonAccessoryDroppedIntoTheTestMenuIsRefusedWithAOneSecondWarning() throws Exception {
        GameClient client = new GameClient();
        // render sets the mouse position that the following click uses; the slots listing shows
        // that spot is container slot 0.
        client.run("server open generic_9x4 test", "cursor minecraft:stick", "render 161 61");
        // The stick has no marker, so the click must not produce a slot click line.
        assertFalse(client.run("click").contains("slot click"), "a refused click is not sent to the server");
        assertTrue(client.run("slots").contains("slot 0 container[0] at 8,27 empty"));
        String frame = client.run("render 161 61");
        assertTrue(frame.contains("draw item minecraft:stick on the cursor at 161,61\n" + WARNING), frame);
        // After 1100 ms of waiting the warning is no longer drawn, so it lasts less than 1.1 s.
        assertFalse(client.run("wait 1100", "render 161 61").contains(WARNING));

        // The value acessory_menu under MMOITEMS_ITEM_TYPE lets the same stick in, and the click
        // reaches the server.
        assertTrue(client.run("cursor minecraft:stick MMOITEMS_ITEM_TYPE=acessory_menu", "click").contains("slot click 0"));
        assertTrue(client.run("slots").contains("slot 0 container[0] at 8,27 minecraft:stick{MMOITEMS_ITEM_TYPE=acessory_menu}"));
    }

    @Test
    void theCheckReadsEitherKeyInAnyCaseAndOnlyGuardsTheTestMenusOwnSlots() throws Exception {
        GameClient client = new GameClient();
        client.run("server open generic_9x4 test", "render 161 61");
        // The value is compared ignoring case, and MMOITEMS_ITEM is read as well as
        // MMOITEMS_ITEM_TYPE; another key, another value or no NBT is refused.
        assertTrue(placed(client, "minecraft:stick MMOITEMS_ITEM=Acessory_Menu"));
        assertFalse(placed(client, "minecraft:stick OTHER=ACESSORY_MENU"));
        assertFalse(placed(client, "minecraft:stick MMOITEMS_ITEM_TYPE=ring"));
        assertFalse(placed(client, "minecraft:stick"));

        // The mouse at 161,137 is over player slot 36, which takes a plain stick.
        client.run("render 161 137", "cursor minecraft:stick", "click");
        assertTrue(client.run("slots").contains("slot 36 player[9] at 8,103 minecraft:stick\n"), "player slots are not checked");

        // The screen is closed and a tick passes before a menu titled Chest opens; only the title
        // differs, and its slot 0 takes the plain stick.
        client.run("esc", "tick", "server open generic_9x4 Chest", "render 161 61", "cursor minecraft:stick", "click");
        assertTrue(client.run("slots").contains("slot 0 container[0] at 8,18 minecraft:stick\n"), "other menus are not checked");
    }

    /** Drops the stack on the empty container slot 0 and answers whether it went in; the slot is emptied again. */
    private static boolean placed(GameClient client, String stack) throws Exception {
        client.run("cursor " + stack, "click");
        // Any contents other than the empty-slot line count as placed.
        boolean placed = !client.run("slots").contains("slot 0 container[0] at 8,27 empty");
        // Air on the cursor makes the click pick the stack back up.
        if (placed)
            client.run("cursor minecraft:air", "click");
        return placed;
    }
}
