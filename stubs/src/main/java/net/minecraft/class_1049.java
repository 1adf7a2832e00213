package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ResourceTexture (class_1049): a texture found in the assets. */
public class class_1049 extends class_1044 {
    public final class_2960 field_5224;

    public class_1049(class_2960 location) {
        this.field_5224 = location;
    }
}
