/*
 * Nothing is drawn, unlike the real helper; each call only logs one line describing it.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's DrawableHelper (class_332): each draw is recorded and printed. */
public class class_332 {
    /** drawTexture: a textured quad with the bound texture. */
    public static void method_25290(class_4587 matrices, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        class_2960 texture = RenderSystem.getShaderTexture(0);
        StringBuilder line = new StringBuilder("draw texture " + texture + " at " + Main.pos(matrices, x, y)
                + " size " + width + "x" + height);
        if (u != 0 || v != 0)
            line.append(" uv ").append(Main.num(u)).append(",").append(Main.num(v));
        if (textureWidth != width || textureHeight != height)
            line.append(" of ").append(textureWidth).append("x").append(textureHeight);
        line.append(Main.scale(matrices));
        float alpha = RenderSystem.getShaderColor()[3];
        if (alpha != 1)
            line.append(" alpha ").append(Main.num(alpha));
        Integer filter = RenderSystem.getMinFilter(texture);
        if (filter != null)
            line.append(filter == 9728 ? " filter nearest" : " filter linear");
        Main.log(line.toString());
    }

    /** fill */
    public static void method_25294(class_4587 matrices, int x1, int y1, int x2, int y2, int color) {
        // Corners are logged as passed; the real fill orders them itself, so either order draws
        // the same.
        Main.log("draw fill " + Main.pos(matrices, x1, y1) + " to " + Main.pos(matrices, x2, y2)
                + " color " + Integer.toHexString(color));
    }

    /** drawTextWithShadow */
    public static int method_27535(class_4587 matrices, class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return textRenderer.method_30881(matrices, text, x, y, color);
    }

    /** enableScissor */
    public static void method_44379(int x1, int y1, int x2, int y2) {
        Main.log("draw scissor " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    /** disableScissor */
    public static void method_44380() {
        Main.log("draw scissor off");
    }
}
