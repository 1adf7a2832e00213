/*
 * Downloads marker icon images by name from a map server and registers each one, caching the
 * returned class_2960 id, the image size and a per-name load state. The server base comes from a
 * system property. loadIconAsync answers from those caches when it can. Otherwise it marks the
 * name as loading and starts a worker thread that tries several URL layouts in turn, converts the
 * decoded pixels and posts registration plus the callback through execute. clearCache releases
 * every cached id and sets a flag that makes later arrivals close their image instead of
 * registering it.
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

/**
 * Fetches marker icons off-thread and registers them as textures on the client thread. The maps
 * are plain HashMaps, so the workers hand every write over to the client thread.
 */
public class DynmapIconLoader {
    /**
     * Read once at class load and prefixed directly to relative paths, so the value needs its
     * trailing slash.
     */
    private static final String DYNMAP_BASE_URL = System.getProperty("itemsbobbing.dynmap.url", "https://map-host.example/");

    private final Map<String, class_1043> iconTextureCache = new HashMap<>();
    private final Map<String, class_2960> iconIdCache = new HashMap<>();
    // 1 = loading, 2 = loaded, -1 = failed
    private final Map<String, Integer> iconLoadingState = new HashMap<>();
    /**
     * Holds each icon's decoded width and height as {width, height}, for example {32, 24}; absent
     * until the icon has loaded.
     */
    private final Map<String, int[]> iconSizeCache = new HashMap<>();
    // Set by clearCache; an icon that arrives later is dropped, not registered.
    private boolean cleared = false;

    /**
     * Results arrive only through the callback: synchronously on the caller's thread for a cached,
     * loading or failed name, otherwise later on the client thread, except that no callback
     * follows if clearCache ran before registration.
     */
    public void loadIconAsync(String iconName, IconCallback callback) {
        if (iconIdCache.containsKey(iconName)) {
            callback.onIconLoaded(iconIdCache.get(iconName));
            return;
        }

        Integer state = iconLoadingState.get(iconName);
        // A fetch is already in flight for this name, so this caller gets null now and is not
        // called again when that fetch completes.
        if (state != null && state == 1) {
            callback.onIconLoaded(null);
            return;
        }

        // Failures are remembered, so a failed name is not retried until clearCache empties the
        // state map.
        if (state != null && state == -1) {
            callback.onIconLoaded(null);
            return;
        }

        // Set before the thread starts so calls made meanwhile hit the in-flight check above.
        iconLoadingState.put(iconName, 1);

        new Thread(() -> {
            try {
                // Candidate locations are tried in this order; the first that answers 200 with a
                // decodable image wins.
                String[] possiblePaths = {
                        DYNMAP_BASE_URL + "tiles/_markers_/" + iconName + ".png",
                        DYNMAP_BASE_URL + "tiles/markers/" + iconName + ".png",
                        DYNMAP_BASE_URL + "images/markers/" + iconName + ".png",
                        DYNMAP_BASE_URL + "markers/" + iconName + ".png"
                };

                BufferedImage bufferedImage = null;

                for (String iconUrl : possiblePaths) {
                    try {
                        URL url = new URL(iconUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setRequestMethod("GET");
                        // Each attempt may wait 15 s to connect and 15 s per read, so four
                        // unreachable paths can hold this thread for over a minute.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        connection.setRequestProperty("User-Agent", "Minecraft-DynmapViewer/1.0");
                        connection.setRequestProperty("Accept", "image/png");

                        int responseCode = connection.getResponseCode();

                        if (responseCode == 200) {
                            try (InputStream inputStream = connection.getInputStream()) {
                                bufferedImage = ImageIO.read(inputStream);
                            }

                            // ImageIO.read returns null when no reader recognises the data, so a
                            // 200 answer with non-image content falls through to the next path.
                            if (bufferedImage != null) {
                                break;
                            }
                        }

                    } catch (Exception e) {
                        // Continue to next path
                    }
                }

                if (bufferedImage == null) {
                    // Every path failed, so the icon is marked failed on the client thread.
                    class_310.method_1551().execute(() -> {
                        iconLoadingState.put(iconName, -1);
                        callback.onIconLoaded(null);
                    });
                    return;
                }

                // Dimensions are captured here, off the client thread, for iconSizeCache.
                int realWidth = bufferedImage.getWidth();
                int realHeight = bufferedImage.getHeight();

                // Pixel conversion runs on the worker, so the client-thread task only wraps and
                // registers the result.
                class_1011 nativeImage = convertToNativeImage(bufferedImage);

                class_310.method_1551().execute(() -> {
                    // After clearCache the decoded image is closed instead of registered, and the
                    // callback is not called.
                    if (cleared) {
                        nativeImage.close();
                        return;
                    }
                    try {
                        class_1043 texture = new class_1043(nativeImage);
                        // The class_2960 returned by method_4617 is what gets cached and passed to
                        // callers; the name handed in is built from the icon name.
                        class_2960 textureId = class_310.method_1551().method_1531().method_4617("dynmap_icon_" + iconName, texture);

                        iconTextureCache.put(iconName, texture);
                        iconIdCache.put(iconName, textureId);
                        iconSizeCache.put(iconName, new int[]{realWidth, realHeight});
                        // State 2 is written in the same task as the id, so isIconLoaded and
                        // getCachedIcon agree once it runs.
                        iconLoadingState.put(iconName, 2);

                        callback.onIconLoaded(textureId);

                    } catch (Exception ex) {
                        // A registration failure is treated like a download failure: the name is
                        // marked -1 and not retried.
                        iconLoadingState.put(iconName, -1);
                        callback.onIconLoaded(null);
                    }
                });

            } catch (Exception e) {
                // Reached if building the candidates or converting pixels throws; handled the same
                // as every path failing.
                class_310.method_1551().execute(() -> {
                    iconLoadingState.put(iconName, -1);
                    callback.onIconLoaded(null);
                });
            }

        }, "DynmapIconLoader-" + iconName).start();
    }

    /**
     * Repacks each pixel from ImageIO's ARGB int into ABGR order by swapping the red and blue
     * bytes: 0xFF112233 (a FF, r 11, g 22, b 33) becomes 0xFF332211, with alpha and green unmoved.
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

    public class_2960 getCachedIcon(String iconName) {
        return iconIdCache.get(iconName);
    }

    /**
     * True only after registration completed; loading, failed and unknown names all give false.
     */
    public boolean isIconLoaded(String iconName) {
        Integer state = iconLoadingState.get(iconName);
        return state != null && state == 2;
    }

    /**
     * Returns the cached array itself, or null for any icon not yet loaded.
     */
    public int[] getIconSize(String iconName) {
        return iconSizeCache.get(iconName);
    }

    /**
     * Destroys every registered texture and resets all state on the client thread. Icons that
     * arrive afterwards are not registered.
     */
    public void clearCache() {
        // Set at once on the calling thread, so workers that finish before the posted clear runs
        // already drop their images.
        cleared = true;
        class_310.method_1551().execute(() -> {
            for (class_2960 id : iconIdCache.values()) {
                class_310.method_1551().method_1531().method_4615(id);
            }
            iconTextureCache.clear();
            iconIdCache.clear();
            iconLoadingState.clear();
            iconSizeCache.clear();
        });
    }

    /**
     * Receives a class_2960 id or null; null means either still loading or failed, and callers
     * cannot tell which from the value alone.
     */
    public interface IconCallback {
        void onIconLoaded(class_2960 textureId);
    }
}
