/*
 * Fetches the current player list and the static marker sets for one fixed world from the map
 * server and flattens both into DynmapMarker objects. loadMarkers makes two blocking HTTP requests
 * in sequence, appending player markers and then POI markers to one shared list. It swallows
 * exceptions, so callers get a list, possibly partial or empty, rather than an exception.
 * loadMarkersAsync runs the same work on a new thread and hands the list to the callback on that
 * thread.
 */
package com.velradex.itemsbobbing.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class DynmapMarkersLoader {
    private static final String DYNMAP_BASE_URL = System.getProperty("itemsbobbing.dynmap.url", "https://map-host.example/");
    /**
     * Used in both request paths and in the player world filter below.
     */
    private static final String WORLD_NAME = "ivent_east_3";

    public static List<DynmapMarker> loadMarkers() {
        List<DynmapMarker> markers = new ArrayList<>();

        try {
            String apiUrl = DYNMAP_BASE_URL + "up/world/" + WORLD_NAME + "/";
            URL url = new URL(apiUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // 30 s connect and 30 s read timeouts per request; with two requests this call can
            // block its thread for over a minute.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("User-Agent", "Minecraft-DynmapViewer/1.0");

            int responseCode = connection.getResponseCode();

            // A non-200 answer returns before the static markers are requested, so this case
            // yields an empty list.
            if (responseCode != 200) {
                return markers;
            }

            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws, which the outer catch turns into an empty
            // list.
            String jsonString = scanner.useDelimiter("\\A").next();
            scanner.close();

            JsonObject json = JsonParser.parseString(jsonString).getAsJsonObject();

            if (json.has("players")) {
                JsonArray players = json.getAsJsonArray("players");

                for (JsonElement playerElement : players) {
                    JsonObject player = playerElement.getAsJsonObject();

                    // name, x, y and z are required: a player missing one throws, which ends the
                    // loop and skips the static markers but keeps players already added.
                    String name = player.get("name").getAsString();
                    // The marker id falls back to the display name when no account field is
                    // present.
                    String account = player.has("account") ? player.get("account").getAsString() : name;
                    double x = player.get("x").getAsDouble();
                    double y = player.get("y").getAsDouble();
                    double z = player.get("z").getAsDouble();

                    // Players without a world field are kept.
                    if (player.has("world")) {
                        String world = player.get("world").getAsString();
                        // Players in another world, or whose world name contains either
                        // substring, are skipped.
                        if (!world.equals(WORLD_NAME) || world.contains("hidden") || world.contains("bogus")) {
                            continue;
                        }
                    }

                    // Exact double comparison: only a position of precisely 0, 64, 0 is dropped.
                    if (x == 0 && y == 64 && z == 0) {
                        continue;
                    }

                    DynmapMarker marker = new DynmapMarker(
                            DynmapMarker.MarkerType.PLAYER,
                            account,
                            name,
                            x, y, z,
                            "player",
                            "Игрок: " + name
                    );
                    markers.add(marker);
                }
            }

            // Reached only after the player list parsed fully; it appends into the same list and
            // catches its own errors, so a static-marker failure never removes players.
            loadStaticMarkers(markers);

        } catch (Exception e) {
        }

        return markers;
    }

    /**
     * Reads every set in the world's marker file and appends one POI marker per entry that has x
     * and z; a failure partway stops the rest but keeps what was already added to the shared list.
     */
    private static void loadStaticMarkers(List<DynmapMarker> markers) {
        try {
            String markersUrl = DYNMAP_BASE_URL + "tiles/_markers_/marker_" + WORLD_NAME + ".json";
            URL url = new URL(markersUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            int responseCode = connection.getResponseCode();

            if (responseCode != 200) {
                return;
            }

            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8");
            String jsonString = scanner.useDelimiter("\\A").next();
            scanner.close();

            JsonObject json = JsonParser.parseString(jsonString).getAsJsonObject();

            if (!json.has("sets")) {
                return;
            }

            JsonObject sets = json.getAsJsonObject("sets");

            for (String setId : sets.keySet()) {
                JsonObject set = sets.getAsJsonObject(setId);
                // Sets with hide true are skipped whole; a missing flag counts as shown.
                if (set.has("hide") && set.get("hide").getAsBoolean()) {
                    continue;
                }

                if (!set.has("markers")) {
                    continue;
                }

                JsonObject setMarkers = set.getAsJsonObject("markers");

                for (String markerId : setMarkers.keySet()) {
                    JsonObject markerObj = setMarkers.getAsJsonObject(markerId);

                    if (markerObj.has("x") && markerObj.has("z")) {
                        double x = markerObj.get("x").getAsDouble();
                        // Defaults when absent: y 64, label the marker's key, an empty description
                        // and the icon name default.
                        double y = markerObj.has("y") ? markerObj.get("y").getAsDouble() : 64;
                        double z = markerObj.get("z").getAsDouble();

                        String label = markerObj.has("label") ? markerObj.get("label").getAsString() : markerId;
                        String desc = markerObj.has("desc") ? markerObj.get("desc").getAsString() : "";

                        String icon = markerObj.has("icon") ? markerObj.get("icon").getAsString() : "default";

                        int iconWidth = 16;
                        int iconHeight = 16;

                        // dim is parsed as WIDTHxHEIGHT: 32x24 gives 32 and 24, and a value that
                        // does not split into exactly two parts keeps 16 by 16. For 32xabc the
                        // width is set to 32 before the height parse throws, leaving the height at
                        // 16.
                        if (markerObj.has("dim")) {
                            try {
                                String dim = markerObj.get("dim").getAsString();
                                String[] parts = dim.split("x");
                                if (parts.length == 2) {
                                    iconWidth = Integer.parseInt(parts[0]);
                                    iconHeight = Integer.parseInt(parts[1]);
                                }
                            } catch (Exception e) {
                            }
                        }

                        DynmapMarker marker = new DynmapMarker(
                                DynmapMarker.MarkerType.POI,
                                markerId,
                                label,
                                x, y, z,
                                icon,
                                desc,
                                iconWidth,
                                iconHeight
                        );
                        markers.add(marker);
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Unlike the icon and tile loaders, the callback runs on this new worker thread, not the
     * client thread, so it has to hand any client-side changes over itself.
     */
    public static void loadMarkersAsync(MarkerCallback callback) {
        new Thread(() -> {
            List<DynmapMarker> markers = loadMarkers();
            callback.onMarkersLoaded(markers);
        }, "DynmapMarkersLoader").start();
    }

    /**
     * Receives the list from loadMarkers, which is non-null and empty when nothing could be
     * loaded.
     */
    public interface MarkerCallback {
        void onMarkersLoaded(List<DynmapMarker> markers);
    }
}
