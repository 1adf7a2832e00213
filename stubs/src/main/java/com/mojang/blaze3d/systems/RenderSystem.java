package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;

/**
 * Stand-in for Minecraft 1.19.4's RenderSystem. There is no GPU: it keeps the state that the
 * recorded draws print (bound texture, shader colour, texture filtering, model-view).
 */
public final class RenderSystem {
    private static class_2960 shaderTexture;
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static final Map<class_2960, Integer> minFilters = new HashMap<>();
    private static final class_4587 modelViewStack = new class_4587();

    private RenderSystem() {
    }

    public static void setShader(Supplier<class_5944> shader) {
        shader.get();
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }

    public static void setShaderTexture(int unit, class_2960 texture) {
        shaderTexture = texture;
    }

    public static class_2960 getShaderTexture(int unit) {
        return shaderTexture;
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    /** Applies to the bound texture, as glTexParameteri does; only GL_TEXTURE_MIN_FILTER is kept. */
    public static void texParameter(int target, int name, int value) {
        if (name == 10241 && shaderTexture != null)
            minFilters.put(shaderTexture, value);
    }

    /** The min filter set on a texture: 9728 nearest, 9729 linear, 9987 linear mipmap linear. */
    public static Integer getMinFilter(class_2960 texture) {
        return minFilters.get(texture);
    }

    public static class_4587 getModelViewStack() {
        return modelViewStack;
    }

    public static void applyModelViewMatrix() {
    }

    public static void runAsFancy(Runnable runnable) {
        runnable.run();
    }
}
