/*
 * Lazily fetches player skin images by name from a skin host and registers them, so callers poll
 * getPlayerSkin until it returns an id. The first call for a name starts a worker thread and
 * returns null. The worker decodes the image with method_4309 and posts its registration under an
 * itemsbobbing id to the client thread. A non-200 answer or any exception caches a fixed fallback
 * id instead. loadingSkins stops duplicate fetches, and clearCache releases ids outside the
 * minecraft namespace and empties both maps.
 */
package com.velradex.itemsbobbing.gui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class PlayerSkinLoader {
    private static final String SKIN_BASE_URL = System.getProperty("itemsbobbing.skins.url", "https://skin-host.example/SKIN/STORAGE/");
    private final Map<String, class_2960> cachedSkins = new HashMap<>();
    private final Map<String, Boolean> loadingSkins = new HashMap<>();
    // Set by clearCache; a skin that arrives later is dropped, not registered.
    private boolean cleared = false;

    /**
     * Returns the cached id, or null for a null or empty name, a first request or a name still
     * loading; once a fetch fails, later calls return the fallback rather than null.
     */
    public class_2960 getPlayerSkin(String playerName) {
        if (playerName == null || playerName.isEmpty()) {
            return null;
        }

        if (cachedSkins.containsKey(playerName)) {
            return cachedSkins.get(playerName);
        }

        // getOrDefault treats unknown names as not loading.
        if (loadingSkins.getOrDefault(playerName, false)) {
            return null;
        }

        loadingSkins.put(playerName, true);

        loadSkinAsync(playerName);

        return null;
    }

    private void loadSkinAsync(String playerName) {
        new Thread(() -> {
            try {
                String skinUrl = SKIN_BASE_URL + playerName;

                URL url = new URL(skinUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("User-Agent", "Minecraft-DynmapViewer/1.0");

                int responseCode = connection.getResponseCode();

                if (responseCode != 200) {
                    useFallbackSkin(playerName);
                    return;
                }

                class_1011 skinImage;
                try (InputStream inputStream = connection.getInputStream()) {
                    skinImage = class_1011.method_4309(inputStream);
                }

                // The id path lowercases the name, so Alex and alex share one id while keeping
                // separate cachedSkins entries; Steve_1 maps to skins/steve_1.
                class_2960 skinId = new class_2960("itemsbobbing", "skins/" + playerName.toLowerCase());

                class_310.method_1551().execute(() -> {
                    // After clearCache the decoded image is closed rather than registered.
                    if (cleared) {
                        skinImage.close();
                        return;
                    }
                    class_1043 texture = new class_1043(skinImage);
                    class_310.method_1551().method_1531().method_4616(skinId, texture);

                    cachedSkins.put(playerName, skinId);
                    loadingSkins.remove(playerName);
                });

            } catch (Exception e) {
                useFallbackSkin(playerName);
            }
        }, "PlayerSkinLoader-" + playerName).start();
    }

    /**
     * Both the non-200 path and any exception end here; the fallback is cached like a real skin,
     * so the name is not fetched again until clearCache.
     */
    private void useFallbackSkin(String playerName) {
        class_310.method_1551().execute(() -> {
            class_2960 defaultSkin = new class_2960("textures/entity/player/wide/steve.png");
            cachedSkins.put(playerName, defaultSkin);
            loadingSkins.remove(playerName);
        });
    }

    /**
     * Runs on the calling thread, unlike the texture registration, which happens on the client
     * thread. Built-in minecraft textures are left in place rather than destroyed, and skins that
     * arrive afterwards are not registered.
     */
    public void clearCache() {
        cleared = true;
        class_310 client = class_310.method_1551();

        // Each release is wrapped on its own, so one failure does not stop the rest.
        for (class_2960 skinId : cachedSkins.values()) {
            try {
                if (!skinId.method_12836().equals("minecraft")) {
                    client.method_1531().method_4615(skinId);
                }
            } catch (Exception e) {
            }
        }

        cachedSkins.clear();
        loadingSkins.clear();
    }
}
