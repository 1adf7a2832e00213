/*
 * Checks the calls another mod would make into this one, through InClient, in a joined client.
 * These cover the custom crosshair for a held stack, whether an animation layer counts as active,
 * which item rule applies to a hand or an arm, and the render distance. It also checks that a
 * reload after a null items.json keeps the same rule list object.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PublicCallsTest {
    private static final String CROSSHAIR = "itemsbobbing:textures/gui/crosshair_custom.png";

    @Test
    void anotherModsCallsWorkInTheJoinedClient() throws Exception {
        GameClient client = new GameClient();
        client.run("hold main minecraft:bow CustomCrosshair=custom");
        // A bow in the main hand with CustomCrosshair=custom gives the mod's crosshair.
        assertEquals(CROSSHAIR, client.call("crosshair", true));
        client.call("renderCrosshair", CROSSHAIR);
        // The crosshair is drawn 32x32 and centred: 224+16 = 240 and 119+16 = 135, the middle of
        // the 480x270 screen.
        assertEquals("draw texture " + CROSSHAIR + " at 224,119 size 32x32\n", client.printed());

        // No layer yet gives false; the active layer added next gives true.
        assertFalse((Boolean) client.call("animated", (Boolean) null));
        assertTrue((Boolean) client.call("animated", true));

        client.run("hold off minecraft:diamond_sword Bobbing=1", "hold main minecraft:diamond_sword Bobbing=1");
        // Hand field_5810 gives the sword rule, which needs arm field_6182; ruleOnArm with that
        // arm gives the same rule, and hand field_5808 gives none.
        assertTrue(client.call("ruleInHand", "field_5810").toString().startsWith("ItemData(namespace=minecraft, path=diamond_sword"));
        assertEquals(client.call("ruleOnArm", "field_6182"), client.call("ruleInHand", "field_5810"));
        assertEquals("null", client.call("ruleInHand", "field_5808"), "the main hand is the right arm");

        Object list = client.call("ruleListIdentity");
        // After a null items.json the same list object remains, as ruleListIdentity shows, while
        // renders.json is still reloaded.
        Files.writeString(client.gameDir.resolve("config/velradex/items.json"), "null");
        Files.writeString(client.gameDir.resolve("config/velradex/renders.json"), "{\"armorStandRenderDistance\": 3.25}");
        client.run("wait 2100");
        assertEquals(list, client.call("ruleListIdentity"));
        assertEquals(3.25, client.call("armorStandRenderDistance"));
    }

    @Test
    void theCrosshairNeedsTheExactCustomValueAStackWithNbtAndAPlayer() throws Exception {
        GameClient client = new GameClient();
        // The value is compared with case, the key must be CustomCrosshair, and a stack without
        // NBT gets no crosshair.
        for (String stack : new String[] {"minecraft:bow CustomCrosshair=Custom", "minecraft:bow Other=custom", "minecraft:bow"}) {
            client.run("hold main " + stack);
            assertNull(client.call("crosshair", true), stack);
        }
        client.run("hold main minecraft:bow CustomCrosshair=custom");
        // Without a player there is no crosshair, even with the right stack held.
        assertNull(client.call("crosshair", false));
        client.call("renderCrosshair", (String) null);
        // Rendering a null crosshair prints nothing.
        assertEquals("", client.printed());
    }

    @Test
    void anInactiveAnimationLayerIsNoAnimation() throws Exception {
        GameClient client = new GameClient();
        // A layer that reports itself inactive does not count as an animation.
        assertFalse((Boolean) client.call("animated", false));
        assertTrue((Boolean) client.call("animated", true));
    }
}
