/*
 * Checks the player inventory as this mod draws it: its own background, the player model at fixed
 * angles, icon buttons and stat numbers. It also checks that the vanilla crafting label and recipe
 * button are hidden. The buttons send chat commands or open the map on the next tick. The second
 * test pins the hover area of a ButtonInfo.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velradex.itemsbobbing.gui.ButtonInfo;

import org.junit.jupiter.api.Test;

class InventoryScreenTest {
    @Test
    void theInventoryDrawsItsBackgroundModelButtonsAndDiceAndHidesTheCraftingParts() throws Exception {
        GameClient client = new GameClient();
        client.run("inventory");
        // Turning the player before rendering shows that the drawn model uses fixed angles, yaw
        // 160 and body yaw 190, and that the player's own yaw and pitch keep their values.
        client.call("turnPlayer", 33f, -12f);
        String frame = client.run("render 268 60");
        assertTrue(frame.startsWith("> render 268 60\ndraw texture itemsbobbing:textures/gui/custom_inventory.png at 112,7 size 256x256 filter nearest\n"
                + "draw entity Player at 163,76 "), frame);
        assertTrue(frame.contains("yaw 160 pitch 0 body yaw 190 head yaw 160 no shadow\ndraw slots 5,6,7,"), frame);
        assertEquals("33.0/-12.0", client.call("playerYawPitch"));
        // The vanilla crafting label and recipe button are not drawn.
        assertFalse(frame.contains("\"Crafting\"") || frame.contains("recipe_button"), frame);
        // The mouse at 268,60 hovers the ring button, which also draws a label: a white fill, a
        // black fill inset by one pixel, then the text.
        assertTrue(frame.contains("ring_hovered.png at 267,59 size 16x16\ndraw texture itemsbobbing:textures/gui/craft.png at 286,59 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/map.png at 304,59 size 16x16\ndraw texture itemsbobbing:textures/gui/person.png at 304,114 size 16x16\n"
                + "draw fill 275,47 to 341,61 color ffffffff\ndraw fill 276,48 to 340,60 color ff000000\ndraw text \"Аксессуары\" at 278,50 color ffffff\n"), frame);
        // attack and mdefend come from the test mod's entrypoint; the other four are absent and show 0
        assertTrue(frame.contains("draw text \"3\" at 260.7,89.7 color 202d2825 scale 0.7\ndraw text \"3\" at 260,89 color ff2d2825 scale 0.7\n"
                + "draw text \"0\" at 286.7,89.7 color 202d2825 scale 0.7\ndraw text \"0\" at 286,89 color ff2d2825 scale 0.7\n"), frame);
        // Stat rows are 12 apart, at y 89 and 101. Each value is drawn first 0.7 right and down in
        // a faint color, then at its place in full color.
        assertTrue(frame.contains("draw text \"-2\" at 286,101 color ff2d2825 scale 0.7\ndraw text \"0\" at 311.7,101.7"), frame);
        // The result and grid slots still exist, at 154,28 and 98,18, though their drawing is
        // hidden.
        assertTrue(client.run("slots").contains("slot 0 result[0] at 154,28 empty\nslot 1 crafting[0] at 98,18"));

        // The mouse is still on the ring button at 268,60.
        assertTrue(client.run("click").contains("chat command /accessory_menu"));
        assertTrue(client.run("render 287 60", "click").contains("chat command /craft"));
        assertTrue(client.run("render 305 115", "click").contains("chat command /character_menu"));
        // With the draw lines removed, only the echoed actions and the unhandled click at an empty
        // spot remain.
        assertEquals("> render 260 120\n> click\nclick handled false\n", client.run("render 260 120", "click").replaceAll("draw .*\n", ""));
        client.run("render 305 60", "click");
        // The map click only schedules the map; it opens on the tick.
        assertTrue(client.run("tick").contains("screen opened WebMapScreen"));
    }

    @Test
    void aButtonIsHoveredFromItsCornerToSixteenPastItOnBothAxes() {
        // A button at 10,20 counts as hovered from 10 to 26 and from 20 to 36, both ends included.
        ButtonInfo button = new ButtonInfo(null, null, 10, 20, "", "");
        assertTrue(button.isHovered(10, 20));
        assertTrue(button.isHovered(26, 36));
        assertFalse(button.isHovered(9, 20));
        assertFalse(button.isHovered(27, 20));
        assertFalse(button.isHovered(10, 19));
        assertFalse(button.isHovered(10, 37));
    }
}
