/*
 * Pixels live in a plain Java int array.
 */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft 1.19.4's NativeImage (class_1011): ABGR pixels in memory. */
public class class_1011 implements AutoCloseable {
    private final int width;
    private final int[] pixels;

    public class_1011(int width, int height, boolean useStb) {
        this.width = width;
        this.pixels = new int[width * height];
    }

    /** read: decodes a PNG */
    public static class_1011 method_4309(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null)
            throw new IOException("not an image");
        class_1011 nativeImage = new class_1011(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                nativeImage.method_4305(x, y, (argb & 0xFF00FF00) | (argb & 0xFF) << 16 | (argb >> 16) & 0xFF);
            }
        return nativeImage;
    }

    /** setColor */
    public void method_4305(int x, int y, int color) {
        // There is no bounds check, unlike the real setColor, which throws; an x past the width
        // writes into the next row.
        pixels[y * width + x] = color;
    }

    @Override
    public void close() {
    }
}
