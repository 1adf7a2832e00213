/*
 * Checks the character sheet opened through InClient.openCharacterSheet. It covers the frame the
 * sheet draws: background, player entity, a text panel clipped by a scissor, edit buttons,
 * scrollbar and side buttons. It also covers the chat command each button sends and how the wheel
 * and the scrollbar handle move the panel. Each test builds a fresh client with sheet(),
 * optionally filling the four texts first. Positions are read out of the printed draw lines, and
 * imageY pulls out the panel image's y to measure the scroll.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CharacterSheetTest {
    /**
     * Sets the four texts, when asked, before the sheet opens; without them the sheet shows
     * defaults such as Default Name.
     */
    private static GameClient sheet(boolean withText) throws Exception {
        GameClient client = new GameClient();
        if (withText)
            client.call("setMenuText", "Арагорн", "Мужской", "Следопыт с севера Сверхдлинноесловобезпробелов и наследник", "Говорят что он король");
        client.call("openCharacterSheet", "Персонаж");
        return client;
    }

    private static String imageY(String frame) {
        // Keeps only the y of the scrolling_image draw at x 215, which may be negative; with no
        // such line, replaceAll leaves the whole frame unchanged and the comparison fails.
        return frame.replaceAll("(?s).*scrolling_image.png at 215,(-?[0-9]+) .*", "$1");
    }

    @Test
    void theSheetDrawsItsPanelTextAndButtonsAndTheButtonsSendTheirCommands() throws Exception {
        GameClient client = sheet(true);
        String frame = client.run("render 160 145");
        // The mouse at 160,145 is over the first side button, which is why it is drawn as
        // left_button_rost_hovered at 159,141.
        assertTrue(frame.startsWith("> render 160 145\ndraw fill 0,0 to 480,270 color c0808080\n"
                + "draw texture itemsbobbing:textures/gui/characterr.png at 112,7 size 256x256\ndraw entity Player at 146,82 "), frame);
        assertTrue(frame.contains("draw scissor 210,65 to 335,190\ndraw texture itemsbobbing:textures/gui/scrolling_image.png at 215,70 size 120x256\n"
                + "draw text \"Имя персонажа:\" at 222.78,72.615 color ff533b2a bold scale 0.705\n"
                + "draw text \"Арагорн\" at 222.78,80.37 color ff1d1211 scale 0.705\n"), frame);
        assertTrue(frame.contains("\"Пол персонажа:\"") && frame.contains("\"Описание:\"") && frame.contains("\"Слухи:\" "), frame);
        // The description is wrapped by width, and a word without spaces is cut mid-word. Lines
        // step 7.755 apart: 130.425, 138.18, 145.935, the same step as the name's 72.615 to 80.37.
        assertTrue(frame.contains("\"Следопыт с севера\" at 222.78,130.425")
                && frame.contains("\"Сверхдлинноесловобезп\" at 222.78,138.18") && frame.contains("\"робелов и наследник\" at 222.78,145.935"), frame);
        // The edit buttons sit at x 303 with y 73, 97 and 119, drawn inside the scissor; the
        // scrollbar and side buttons come after the scissor is switched off.
        assertTrue(frame.contains("change_disc.png at 303,73 size 10x10\ndraw texture itemsbobbing:textures/gui/change_disc.png at 303,97 size 10x10\n"
                + "draw texture itemsbobbing:textures/gui/change_disc.png at 303,119 size 10x10\ndraw scissor off\n"
                + "draw texture itemsbobbing:textures/gui/scrollbar_background.png at 327,75 size 4x110\n"
                + "draw texture itemsbobbing:textures/gui/scrollbar_handle_normal.png at 321,75 size 16x16\n"
                + "draw texture itemsbobbing:textures/gui/left_button_rost_hovered.png at 159,141 size 53x14\n"
                + "draw texture itemsbobbing:textures/gui/left_button.png at 159,173 size 53x14\n"
                + "draw texture itemsbobbing:textures/gui/left_button_skills.png at 159,157 size 53x14\n"), frame);

        // The mouse is still at 160,145, over the first side button.
        assertTrue(client.run("click").contains("chat command /rost_menu"));
        assertTrue(client.run("render 160 175", "click").contains("chat command /player_inventory"));
        assertTrue(client.run("render 160 160", "click").contains("chat command /menu"));
        // An edit button sends /set with its field and closes the screen, so the sheet is reopened
        // before each following button.
        assertTrue(client.run("render 305 75", "click").contains("chat command /set name\nscreen closed"));
        for (String[] change : new String[][] {{"305 99", "gender"}, {"305 121", "description"}}) {
            client.call("openCharacterSheet", "Персонаж");
            assertTrue(client.run("render " + change[0], "click").contains("chat command /set " + change[1] + "\nscreen closed"));
        }
        client.call("openCharacterSheet", "Персонаж");
        // Unscrolled, the rumors button lies below the visible panel and the click is not handled.
        // Scrolled to the bottom by 136, it moves from 228 to 228-136 = 92.
        assertTrue(client.run("render 305 228", "click").endsWith("click handled false\n"), "the rumors button is hidden below the panel");
        assertTrue(client.run("scroll 250 100 -20", "render 305 92", "click").contains("chat command /set rumors\nscreen closed"));
    }

    @Test
    void theWheelOverThePanelAndTheHandleScrollWithinZeroAnd136() throws Exception {
        GameClient client = sheet(false);
        assertTrue(client.run("render 10 10").contains("draw text \"Default Name\"") , "the defaults");
        // One wheel notch down moves the image from 70 to 60, so a notch is 10.
        assertEquals("60", imageY(client.run("scroll 250 100 -1", "render 10 10")));
        // Twenty notches would be 200, but the scroll stops at 136: 70-136 = -66.
        String bottom = client.run("scroll 250 100 -20", "render 10 10");
        assertEquals("-66", imageY(bottom));
        // At the bottom the name button would be at 73-136 = -63; it is not drawn at all, rather
        // than drawn off the panel.
        assertTrue(bottom.contains("change_disc.png at 303,90 ") && !bottom.contains("change_disc.png at 303,-"), "only buttons inside the panel");
        // Scrolling up past the top stops at 0, with the image back at 70.
        assertEquals("70", imageY(client.run("scroll 250 100 50", "render 10 10")));
        // The wheel is handled only over the panel; at x 100 it is refused and nothing moves.
        assertTrue(client.run("scroll 100 100 -1").contains("scroll handled false"));
        assertEquals("70", imageY(client.run("render 10 10")));

        // Pressing on the handle at 330,80 and dragging to y 122 sets the scroll to 68, half of
        // 136, so the image ends at 70-68 = 2.
        client.run("render 330 80", "click", "drag 330 122");
        assertEquals("2", imageY(client.run("render 10 10")), "half the track is half of 136");
        // Dragging past the end of the track stops at the bottom.
        assertEquals("-66", imageY(client.run("drag 330 400", "render 10 10")));
        // After release, a drag back up to 75 no longer moves the panel.
        assertEquals("-66", imageY(client.run("release", "drag 330 75", "render 10 10")), "released");
    }
}
