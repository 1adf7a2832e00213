package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.jupiter.api.Test;

class ServerMenuTest {
    @Test
    void theTestMenuKeepsItsTitleLaysOutItsSlotsDrawsItsOwnFrameAndSendsItsButtonsCommands() throws Exception {
        GameClient client = new GameClient();
        String slots = client.run("server open generic_9x4 test", "slots");
        assertEquals("test", client.call("currentTitle"));
        assertTrue(slots.contains("slot 0 container[0] at 8,27 ") && slots.contains("slot 4 container[4] at 78,27 ")
                && slots.contains("slot 31 container[31] at 78,81 ") && slots.contains("slot 1 container[1] at 26,-999 ")
                && slots.contains("slot 36 player[9] at 8,103 "), slots);

        String frame = client.run("render 287 60");
        assertTrue(frame.startsWith("> render 287 60\ndraw texture itemsbobbing:textures/gui/inventory_aceccory.png at 112,7 size 256x256\n"
                + "draw entity Player at 163,76 "), frame);
        assertFalse(frame.contains("generic_54") || frame.contains("\"test\"") || frame.contains("\"Inventory\""), frame);
        assertTrue(frame.contains("draw text \"\" at 160,53 color 404040\ndraw texture itemsbobbing:textures/gui/craft_hovered.png at 286,59 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/map.png at 304,59 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/person.png at 304,114 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/backpack.png at 250,59 size 16x16\ndraw tooltip \"Создание предметов\" at 287,60\n"
                + "draw text \"3\" at 260.7,89.7"), frame);

        assertTrue(client.run("click").contains("chat command /craft"));
        assertTrue(client.run("render 305 115", "click").contains("chat command /character_menu"));
        assertTrue(client.run("render 251 60", "click").contains("chat command /player_inventory"));
        assertTrue(client.run("render 305 60", "click", "tick").contains("screen opened WebMapScreen"));
        client.run("server open generic_9x4 test", "esc");
        assertEquals("test", client.call("currentTitle"), "cleared on the client thread, after the close");
        client.run("tick");
        assertEquals("", client.call("currentTitle"));
    }

    @Test
    void eachTitleGetsItsOwnSlotLayoutAndAnotherTitleStaysVanilla() throws Exception {
        GameClient client = new GameClient();
        String playerMenu = client.run("server open generic_9x4 player_menu", "slots");
        for (String slot : new String[] {"0 container[0] at 48,52", "9 container[9] at 48,70", "18 container[18] at 48,89",
                "27 container[27] at 48,107", "8 container[8] at 118,107", "1 container[1] at 26,-999", "36 player[9] at 48,129"})
            assertTrue(playerMenu.contains("slot " + slot + " "), slot);
        String frame = client.run("render 268 60");
        assertTrue(frame.startsWith("> render 268 60\ndraw texture itemsbobbing:textures/gui/custom_inventory.png at 112,7 size 256x256\n"), frame);
        assertTrue(frame.contains("draw text \"\" at 120,27 color 404040\ndraw texture itemsbobbing:textures/gui/ring_hovered.png at 268,59"), frame);
        assertTrue(client.run("click").contains("chat command /accessory_menu"));

        String character = client.run("esc", "tick", "server open generic_9x4 character", "slots");
        assertTrue(character.contains("slot 13 container[13] at 78,45 ") && character.contains("slot 14 container[14] at 98,-999 ")
                && character.contains("slot 36 player[9] at 8,103 "), character);
        assertFalse(client.run("render 10 10").contains("\"character\""));

        String chest = client.run("esc", "tick", "server open generic_9x4 Chest", "slots", "render 10 10");
        assertTrue(chest.contains("slot 1 container[1] at 26,18 ") && chest.contains("slot 36 player[9] at 8,103 "), chest);
        assertTrue(chest.contains("draw texture minecraft:textures/gui/container/generic_54.png at 152,42")
                && chest.contains("draw text \"Chest\" at 160,48") && !chest.contains("itemsbobbing:"), chest);
    }

    @Test
    void aMenuWhoseTextureIsMissingSkipsTheWholeFrame() throws Exception {
        URL[] classpath = Knot.classpath();
        for (int i = 0; i < classpath.length; i++) {
            Path entry = Path.of(classpath[i].toURI());
            if (entry.endsWith(Path.of("mod", "target", "classes"))) {
                Path copy = Files.createTempDirectory("classes");
                try (Stream<Path> files = Files.walk(entry)) {
                    for (Path file : (Iterable<Path>) files::iterator)
                        if (!file.getFileName().toString().equals("inventory_aceccory.png"))
                            Files.copy(file, copy.resolve(entry.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
                classpath[i] = copy.toUri().toURL();
            }
        }
        GameClient client = new GameClient(Files.createTempDirectory("game"), classpath);
        // HandledScreen's render is cancelled whole; only GenericContainerScreen's own tail (the dice) is left.
        client.run("server open generic_9x4 test");
        assertEquals("> render 10 10\n", client.run("render 10 10").replaceAll("draw text \"-?[0-9]+\" .*\n", ""));
        assertTrue(client.run("esc", "tick", "server open generic_9x4 player_menu", "render 10 10").contains("custom_inventory.png"));
    }
}
