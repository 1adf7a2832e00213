package net.minecraft;

/** Stand-in for Minecraft 1.19.4's NativeImageBackedTexture (class_1043). */
public class class_1043 extends class_1044 {
    private final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }
}
