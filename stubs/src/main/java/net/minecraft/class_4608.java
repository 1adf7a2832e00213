package net.minecraft;

/** Stand-in for Minecraft 1.19.4's OverlayTexture (class_4608). */
public final class class_4608 {
    /** DEFAULT_UV: packUv(0, 10) */
    public static final int field_21444 = 10 << 16;

    private class_4608() {
    }
}
