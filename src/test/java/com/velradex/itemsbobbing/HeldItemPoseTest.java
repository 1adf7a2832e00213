/*
 * Checks when a held item is drawn in a configured pose instead of the vanilla way. The first test
 * uses the sample rule written on first start. The second writes its own items.json before launch
 * and compares the matrix each "player" action prints for ItemRenderer or HeldItemRenderer draws.
 * The last test calls ItemData.is directly on identifiers, arms and NBT compounds to pin down what
 * a rule matches.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velradex.itemsbobbing.data.ItemData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.class_1306;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class HeldItemPoseTest {
    /**
     * The draw the vanilla HeldItemRenderer prints for an off-hand item when no rule applies.
     */
    private static final String VANILLA_LEFT = "by HeldItemRenderer left-handed true matrix [-1 0 0 0.062; 0 0 1 0.876; 0 1 0 0.125]";

    @Test
    void theSampleRuleDrawsATaggedOffHandSwordInItsPoseAndAnythingElseTheVanillaWay() throws Exception {
        GameClient client = new GameClient();
        // The sample rule needs diamond_sword, the Bobbing key and the off hand; the 0.643 and
        // 0.766 entries are sin and cos of its 40-degree X rotation.
        assertTrue(client.run("hold off minecraft:diamond_sword Bobbing=1", "player").contains("draw item minecraft:diamond_sword{Bobbing=1} "
                + "by ItemRenderer left-handed true matrix [-1 0 0 0.377; 0 0.643 0.766 0.884; 0 0.766 -0.643 0.354]"));
        // Without the tag, or with another item, the rule does not apply and HeldItemRenderer
        // draws as usual.
        assertTrue(client.run("hold off minecraft:diamond_sword", "player").contains("draw item minecraft:diamond_sword " + VANILLA_LEFT));
        assertTrue(client.run("hold off minecraft:stick Bobbing=1", "player").contains("draw item minecraft:stick{Bobbing=1} " + VANILLA_LEFT));
        // An empty hand draws nothing.
        assertFalse(client.run("hold off minecraft:air", "player").contains("draw item"));
    }

    @Test
    void aMainHandRuleMirrorsXTheFirstMatchWinsAndAnotherArmPoseKeepsTheVanillaDraw() throws Exception {
        Path dir = Files.createTempDirectory("game");
        Files.createDirectories(dir.resolve("config/velradex"));
        // Two stick rules come first; only the first applies, since its 90-degree Y rotation shows
        // in both stick matrices below.
        Files.writeString(dir.resolve("config/velradex/items.json"), "{\"itemDataList\":["
                + "{\"path\":\"stick\",\"hand\":null,\"tags\":null,\"rotationX\":0,\"rotationY\":90,\"translateX\":0.5,\"translateY\":0,\"translateZ\":0},"
                + "{\"path\":\"stick\",\"hand\":null,\"tags\":null,\"rotationX\":10},"
                + "{\"path\":\"bow\",\"armPose\":\"field_3410\",\"hand\":null,\"tags\":null},"
                + "{\"path\":\"diamond_sword\",\"hand\":\"field_6183\",\"tags\":[\"Bobbing\"]}]}");
        GameClient client = new GameClient(dir, Knot.classpath());
        String sticks = client.run("hold main minecraft:stick", "hold off minecraft:stick", "player");
        // For the same rule, the main-hand and off-hand draws differ only in the sign of the X
        // translation, -0.562 against 0.562.
        assertTrue(sticks.contains("by ItemRenderer left-handed false matrix [0 -1 0 -0.125; 0 0 1 0.901; -1 0 0 -0.562]"), sticks);
        assertTrue(sticks.contains("by ItemRenderer left-handed true matrix [0 -1 0 -0.125; 0 0 1 0.901; -1 0 0 0.562]"), sticks);
        // The main-hand sword is drawn with X translation -0.377, the mirror of the sample rule's
        // 0.377 in the off hand.
        assertTrue(client.run("hold off minecraft:air", "hold main minecraft:diamond_sword Bobbing=1", "player").contains(
                "by ItemRenderer left-handed false matrix [-1 0 0 -0.377; 0 0.643 0.766 0.884; 0 0.766 -0.643 0.354]"));
        // The bow rule names another arm pose, so the vanilla draw stays.
        assertTrue(client.run("hold main minecraft:bow", "player").contains("draw item minecraft:bow by HeldItemRenderer"));
    }

    @Test
    void aRuleMatchesOnTheExactIdentifierItsArmOrAnyArmAndEveryTagKey() {
        // A new ItemData matches minecraft:diamond_sword and arm field_6182, as the checks below
        // show.
        ItemData rule = new ItemData();
        assertTrue(rule.is(new class_2960("minecraft", "diamond_sword")));
        assertFalse(rule.is(new class_2960("other", "diamond_sword")));
        // Namespace and path must match exactly; another namespace or a longer path fails.
        assertFalse(rule.is(new class_2960("minecraft", "diamond_swords")));

        assertTrue(rule.is(class_1306.field_6182));
        assertFalse(rule.is(class_1306.field_6183));
        // A null hand matches either arm.
        rule.setHand(null);
        assertTrue(rule.is(class_1306.field_6183));

        class_2487 nbt = new class_2487();
        nbt.method_10582("Bobbing", "1");
        // Every listed key must be present and values are ignored, even an empty one; a null
        // compound fails while tags are listed.
        rule.setTags(List.of("Bobbing", "Other"));
        assertFalse(rule.is(nbt));
        assertFalse(rule.is((class_2487) null));
        nbt.method_10582("Other", "");
        assertTrue(rule.is(nbt));
        // Null tags match any compound, and no compound at all.
        rule.setTags(null);
        assertTrue(rule.is((class_2487) null));
        assertTrue(rule.is(nbt));
    }
}
