package org.lwjgl.opengl;

/** Stand-in for LWJGL's GL12: the constant the mod names. */
public class GL12 extends GL11 {
    public static final int GL_CLAMP_TO_EDGE = 33071;
}
