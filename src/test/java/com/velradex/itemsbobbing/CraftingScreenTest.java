/*
 * Checks the crafting menu as this mod draws it: the slots are laid out anew and its own
 * background replaces the vanilla one. Three icon buttons appear, each with a hover texture and
 * tooltip, and each sends a chat command or opens the map. The second test opens the recipe book
 * and checks that the screen shifts 77 right one tick later and shifts back once the book is
 * closed, either by a side button or by closing the screen.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CraftingScreenTest {
    @Test
    void theCraftingScreenMovesTheGridDrawsItsBackgroundAndButtonsAndSendsTheirCommands() throws Exception {
        GameClient client = new GameClient();
        String slots = client.run("server open crafting Crafting", "slots");
        // The result slot is at 124,35, and crafting[4] at 43,30 lies 17 right of and 18 below
        // crafting[0] at 26,12.
        assertTrue(slots.contains("slot 0 result[0] at 124,35"), slots);
        assertTrue(slots.contains("slot 1 crafting[0] at 26,12") && slots.contains("slot 5 crafting[4] at 43,30"), slots);
        assertTrue(slots.contains("slot 10 player[9] at 8,84"), slots);

        String frame = client.run("render 305 60");
        assertTrue(frame.startsWith("> render 305 60\ndraw texture itemsbobbing:textures/gui/custom_craft.png at 112,7 size 256x256\n"), frame);
        assertFalse(frame.contains("crafting_table.png"));
        // The mouse at 305,60 hovers the map button, which switches to map_hovered and shows its
        // tooltip; backpack and ring sit 17 apart at 250 and 267.
        assertTrue(frame.contains("itemsbobbing:textures/gui/map_hovered.png at 304,59 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/backpack.png at 250,59 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/ring.png at 267,59 size 16x16\ndraw tooltip \"Карта\" at 305,60"), frame);
        assertTrue(client.run("render 251 60").contains("draw tooltip \"Инвентарь\""));
        assertTrue(client.run("render 268 60").contains("ring_hovered.png at 267,59"));

        assertTrue(client.run("render 251 60", "click").contains("chat command /player_inventory"));
        assertTrue(client.run("render 268 60", "click").contains("chat command /accessory_menu"));
        // A click away from the buttons reaches the menu as a slot click.
        assertTrue(client.run("render 200 200", "click").contains("slot click 39"));
        // The map button opens WebMapScreen only on the next tick, not during the click.
        assertFalse(client.run("render 305 60", "click").contains("screen opened"));
        assertTrue(client.run("tick").contains("screen opened WebMapScreen"));
    }

    @Test
    void theOpenRecipeBookShiftsEverything77RightAndIsClosedByAButtonOrWhenTheScreenCloses() throws Exception {
        GameClient client = new GameClient();
        client.run("server open crafting Crafting", "render 160 90");
        // The recipe book button is under the mouse at 160,90.
        assertTrue(client.run("click").contains("recipe book opened"));
        // The layout still uses the old position until a tick passes.
        assertTrue(client.run("render 10 10").contains("custom_craft.png at 112,7"), "moves only on the next tick");
        String shifted = client.run("tick", "render 328 60");
        // Everything moves 77 right: 112+77 = 189, 250+77 = 327, 267+77 = 344, 304+77 = 381.
        assertTrue(shifted.contains("custom_craft.png at 189,7") && shifted.contains("backpack_hovered.png at 327,59")
                && shifted.contains("map.png at 381,59") && shifted.contains("ring.png at 344,59"), shifted);

        // Pressing a side button while the book is open closes the book first, then sends the
        // command.
        assertTrue(client.run("click").contains("recipe book closed\nchat command /player_inventory"));
        String back = client.run("tick", "render 251 60");
        assertTrue(back.contains("custom_craft.png at 112,7") && back.contains("backpack_hovered.png at 250,59"), back);

        // Opens the book again, so that closing the screen can be seen to close it as well.
        client.run("render 237 90", "click");
        assertTrue(client.run("esc").contains("recipe book closed\nscreen closed"));
    }
}
