/*
 * Checks the two JSON files under config/velradex: items.json with the item rules and renders.json
 * with armorStandRenderDistance. The first test lets a fresh client write the sample files, then
 * edits them and starts a second client on the same game directory to see the edits read. The
 * second test edits the files while one client runs and waits past the poll for a reload. It also
 * writes truncated JSON and a literal null to see the sample rule come back.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * A rule giving only path, with hand and tags null; the other fields keep the ItemData
     * defaults, namespace minecraft among them, as the later toString match shows.
     */
    private static final String STICK_RULE = "{\"itemDataList\":[{\"path\":\"stick\",\"hand\":null,\"tags\":null}]}";

    @Test
    void firstStartWritesTheSampleRuleAndALaterStartReadsTheEditedFiles() throws Exception {
        GameClient first = new GameClient();
        Path dir = first.gameDir.resolve("config/velradex");
        JsonObject rule = JsonParser.parseString(Files.readString(dir.resolve("items.json"))).getAsJsonObject()
                .getAsJsonArray("itemDataList").get(0).getAsJsonObject();
        assertTrue(JsonParser.parseString(Files.readString(dir.resolve("items.json"))).getAsJsonObject()
                .getAsJsonArray("armPoses").size() > 0);
        // The sample rule exactly as serialized, field order and number formatting included, so a
        // change to the ItemData defaults or field layout shows up here.
        assertEquals("{\"namespace\":\"minecraft\",\"path\":\"diamond_sword\",\"armPose\":\"field_3409\",\"hand\":\"field_6182\","
                + "\"tags\":[\"Bobbing\"],\"attachTo\":\"HAND\",\"rotationX\":-40.0,\"rotationY\":0.0,\"rotationZ\":0.0,"
                + "\"translateX\":0.315,\"translateY\":0.1,\"translateZ\":0.25}", rule.toString());
        assertEquals(2.0, first.call("armorStandRenderDistance"));

        Files.writeString(dir.resolve("items.json"), STICK_RULE);
        Files.writeString(dir.resolve("renders.json"), "{\"armorStandRenderDistance\": 4.5}");
        // Reuses the first client's game directory, so the second client starts from the edited
        // files.
        GameClient second = new GameClient(first.gameDir, Knot.classpath());
        assertTrue(second.call("rules").toString().matches("\\[ItemData\\(namespace=minecraft, path=stick, .*\\)]"));
        assertEquals(4.5, second.call("armorStandRenderDistance"));
    }

    @Test
    void editsWhileTheGameRunsAreReloadedAfterThePollAndNullOrBrokenJsonGivesTheDefaults() throws Exception {
        GameClient client = new GameClient();
        Path dir = client.gameDir.resolve("config/velradex");
        Files.writeString(dir.resolve("items.json"), STICK_RULE);
        Files.writeString(dir.resolve("renders.json"), "{\"armorStandRenderDistance\": 7.5}");
        // 2100 ms of client time is enough for the poll to have picked up both edits.
        client.run("wait 2100");
        assertTrue(client.call("rules").toString().contains("path=stick"));
        assertEquals(7.5, client.call("armorStandRenderDistance"));

        // Truncated JSON and a literal null both give the sample rule back, and the next valid
        // edit is still reloaded, so a bad file does not stop later reloads.
        for (String broken : new String[] {"{\"itemDataList\": [", "null"}) {
            Files.writeString(dir.resolve("items.json"), broken);
            client.run("wait 2100");
            assertTrue(client.call("rules").toString().matches("\\[ItemData\\(namespace=minecraft, path=diamond_sword, .*tags=\\[Bobbing].*\\)]"));
            Files.writeString(dir.resolve("items.json"), STICK_RULE);
            client.run("wait 2100");
            assertTrue(client.call("rules").toString().contains("path=stick"), "the next edit is reloaded too");
        }
    }
}
