package org.lwjgl.opengl;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for LWJGL's GL11: the constants the mod names, and glTexParameteri on the bound texture. */
public class GL11 {
    public static final int GL_TEXTURE_2D = 3553;
    public static final int GL_TEXTURE_MAG_FILTER = 10240;
    public static final int GL_TEXTURE_MIN_FILTER = 10241;
    public static final int GL_TEXTURE_WRAP_S = 10242;
    public static final int GL_TEXTURE_WRAP_T = 10243;
    public static final int GL_NEAREST = 9728;
    public static final int GL_LINEAR = 9729;
    public static final int GL_LINEAR_MIPMAP_LINEAR = 9987;

    public static void glTexParameteri(int target, int name, int value) {
        // Real LWJGL calls OpenGL directly, not RenderSystem.
        RenderSystem.texParameter(target, name, value);
    }
}
