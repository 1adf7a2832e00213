package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's TextRenderer (class_327): 6 pixels a character, 7 in bold, 9 high. */
public class class_327 {
    public final int field_2000 = 9;

    /** getWidth */
    public int method_1727(String text) {
        // Each character counts a fixed six pixels, not per-glyph widths as in the real renderer.
        return text.length() * 6;
    }

    /** getWidth */
    public int method_27525(class_5348 text) {
        boolean bold = text instanceof class_2561 styled && styled.method_10866().method_10984();
        return text.getString().length() * (bold ? 7 : 6);
    }

    /** draw */
    public int method_30883(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return record(matrices, text.getString(), text.method_10866(), x, y, color, false);
    }

    /** drawWithShadow */
    public int method_30881(class_4587 matrices, class_2561 text, float x, float y, int color) {
        return record(matrices, text.getString(), text.method_10866(), x, y, color, true);
    }

    /** draw */
    public int method_1729(class_4587 matrices, String text, float x, float y, int color) {
        return record(matrices, text, class_2583.field_24360, x, y, color, false);
    }

    private int record(class_4587 matrices, String text, class_2583 style, float x, float y, int color, boolean shadow) {
        Main.log("draw text \"" + text + "\" at " + Main.pos(matrices, x, y) + " color " + Integer.toHexString(color)
                + (style.method_10984() ? " bold" : "") + (shadow ? " shadow" : "") + Main.scale(matrices));
        // The end ignores bold: five bold characters measure 35 but end 30 past x.
        return (int) x + text.length() * 6;
    }
}
