package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for Minecraft 1.19.4's TexturedButtonWidget (class_344): a button drawn from a texture. */
public class class_344 extends class_4185 {
    private final class_2960 texture;

    public class_344(int x, int y, int width, int height, class_2960 texture, class_4185.class_4241 onPress) {
        super(x, y, width, height, class_2561.method_43470(""), onPress);
        this.texture = texture;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        RenderSystem.setShaderTexture(0, texture);
        // The hover offset and sheet size are fixed; the real widget takes both as arguments.
        method_25290(matrices, x, y, 0, isHovered(mouseX, mouseY) ? 19 : 0, width, height, 256, 256);
    }
}
