/*
 * Downloads map tile images from the map server, converts their pixels and registers each one. It
 * caches the returned class_2960 id under a key built from world, map name, zoom and tile
 * coordinates. loadTileAsync checks the id cache, then starts one worker thread per request. That
 * thread builds the tile URL, fetches and decodes the PNG, and posts registration, caching and the
 * callback to the client thread. clearCache releases every cached id on the client thread and
 * empties both maps.
 */
package com.velradex.itemsbobbing.gui;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class DynmapTileLoader {
    private static final String DYNMAP_BASE_URL = System.getProperty("itemsbobbing.dynmap.url", "https://map-host.example/");
    /**
     * Only reported by getTileSize; downloaded images are not checked against it.
     */
    private static final int TILE_SIZE = 128;

    private final Map<String, class_1043> tileTextureCache = new HashMap<>();
    private final Map<String, class_2960> tileIdCache = new HashMap<>();

    public void loadTileAsync(String world, String mapName, int zoom, int x, int z, TileCallback callback) {
        // With world w, map flat, zoom 0, x 3 and z -2 the key is w_flat_0_3_-2; getCachedTexture
        // and getCachedIdentifier expect keys in this same form.
        String tileKey = String.format("%s_%s_%d_%d_%d", world, mapName, zoom, x, z);

        // A hit calls back at once on the calling thread; only finished tiles are in the cache, so
        // a tile still downloading is fetched again by a second call.
        if (tileIdCache.containsKey(tileKey)) {
            callback.onTileLoaded(tileIdCache.get(tileKey));
            return;
        }

        new Thread(() -> {
            try {
                String tileUrl = buildTileUrl(world, mapName, zoom, x, z);

                URL url = new URL(tileUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("User-Agent", "Minecraft-DynmapViewer/1.0");
                connection.setRequestProperty("Accept", "image/png");

                int responseCode = connection.getResponseCode();

                if (responseCode != 200) {
                    // Failures are handed to the client thread too, where the caller's state lives.
                    class_310.method_1551().execute(() -> callback.onTileLoaded(null));
                    return;
                }

                BufferedImage bufferedImage;
                try (InputStream inputStream = connection.getInputStream()) {
                    bufferedImage = ImageIO.read(inputStream);
                }

                // ImageIO.read gives null when no reader recognises the bytes, reported to the
                // caller as a null id.
                if (bufferedImage == null) {
                    class_310.method_1551().execute(() -> callback.onTileLoaded(null));
                    return;
                }

                class_1011 nativeImage = convertToNativeImage(bufferedImage);

                class_310.method_1551().execute(() -> {
                    try {
                        class_1043 texture = new class_1043(nativeImage);
                        class_2960 textureId = class_310.method_1551().method_1531().method_4617("dynmap_tile_" + tileKey, texture);

                        tileTextureCache.put(tileKey, texture);
                        tileIdCache.put(tileKey, textureId);

                        callback.onTileLoaded(textureId);
                    } catch (Exception ex) {
                        callback.onTileLoaded(null);
                    }
                });

            } catch (Exception e) {
                class_310.method_1551().execute(() -> callback.onTileLoaded(null));
            }
        }, "DynmapTileLoader-" + tileKey).start();
    }

    /**
     * Same ARGB to ABGR repacking as the icon loader: red and blue bytes swap, so 0x80FF0000
     * becomes 0x800000FF.
     */
    private class_1011 convertToNativeImage(BufferedImage bufferedImage) {
        int width = bufferedImage.getWidth();
        int height = bufferedImage.getHeight();

        class_1011 nativeImage = new class_1011(width, height, false);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = bufferedImage.getRGB(x, y);

                int a = (argb >> 24) & 0xFF;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;

                int abgr = (a << 24) | (b << 16) | (g << 8) | r;

                nativeImage.method_4305(x, y, abgr);
            }
        }

        return nativeImage;
    }

    /**
     * Turns a tile index into the server's file path. x is the index times 2^zoom and y is the
     * negated scaled z. The folder is both divided by 32 with >> 5, which rounds toward negative
     * infinity, and zoomed-out files get one z per level plus an underscore. Zoom 2, tile (3, -1):
     * scale 4, x 12, y 4, folder 0_0, file zz_12_4.png. Zoom 0, tile (40, 70): y -70, folder 1_-3,
     * file 40_-70.png.
     */
    private String buildTileUrl(String world, String mapName, int zoomoutlevel, int tileX, int tileZ) {
        int scale = 1 << zoomoutlevel;

        int x = scale * tileX;
        int z = scale * tileZ;
        int y = -z;

        int scaledx = x >> 5;
        int scaledy = y >> 5;

        String zoomPrefix = "";
        if (zoomoutlevel > 0) {
            zoomPrefix = "z".repeat(zoomoutlevel) + "_";
        }

        String folder = String.format("%d_%d", scaledx, scaledy);

        String file = String.format("%s%d_%d.png", zoomPrefix, x, y);

        return String.format("%stiles/%s/%s/%s/%s",
                DYNMAP_BASE_URL, world, mapName, folder, file);
    }

    /**
     * The work is only posted to the client thread, so the caches are still filled when this
     * method returns.
     */
    public void clearCache() {
        class_310.method_1551().execute(() -> {
            for (class_2960 id : tileIdCache.values()) {
                class_310.method_1551().method_1531().method_4615(id);
            }
            tileTextureCache.clear();
            tileIdCache.clear();
        });
    }

    public int getTileSize() {
        return TILE_SIZE;
    }

    /**
     * Both getters return null for keys not yet loaded.
     */
    public class_1043 getCachedTexture(String tileKey) {
        return tileTextureCache.get(tileKey);
    }

    public class_2960 getCachedIdentifier(String tileKey) {
        return tileIdCache.get(tileKey);
    }

    public interface TileCallback {
        void onTileLoaded(class_2960 textureId);
    }
}
