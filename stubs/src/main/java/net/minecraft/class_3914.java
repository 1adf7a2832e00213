package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ScreenHandlerContext (class_3914). */
public interface class_3914 {
    class_3914 field_17304 = new class_3914() {
    };
}
