package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.dynmap.DynmapServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WebMapTest {
    private static final String DOWN = "http://127.0.0.1:9/";
    private static final String TILE_0_0 = "minecraft:dynamic/dynmap_tile_ivent_east_3_flat_1_0_0_1";

    @AfterEach
    void pointTheMapAtAClosedPortAgain() {
        serveAt(DOWN);
    }

    private static void serveAt(String url) {
        System.setProperty("itemsbobbing.dynmap.url", url);
        System.setProperty("itemsbobbing.skins.url", url + "skins/");
    }

    private static GameClient openMap() throws Exception {
        GameClient client = new GameClient();
        assertTrue(client.run("inventory", "render 305 60", "click", "tick").contains("screen opened WebMapScreen"));
        return client;
    }

    private static DynmapServer sampleServer() throws Exception {
        DynmapServer server = DynmapServer.start(Path.of("..", "stubs", "dynmap-sample"), 0, new PrintStream(OutputStream.nullOutputStream()));
        serveAt("http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    private static String coords(String frame) {
        return frame.replaceAll("(?s).*draw text \"(X:[^\"]*)\".*", "$1");
    }

    @Test
    void theMapShowsMarkersTilesAndThePlayerAndPansZoomsAndCloses() throws Exception {
        try (DynmapServer server = sampleServer()) {
            GameClient client = openMap();
            assertTrue(client.run("wait 500", "wait 500").contains("texture registered minecraft:dynamic/dynmap_icon_house_1"));
            String first = client.run("render 239 129");
            assertTrue(first.contains("draw fill 229,121.2 to 254.6,146.8 color ffe3c497"), first);
            String loaded = client.run("wait 800");
            assertTrue(loaded.contains("texture registered " + TILE_0_0) && loaded.contains("texture registered itemsbobbing:skins/alex"), loaded);
            assertTrue(server.requests().containsAll(List.of("GET /up/world/ivent_east_3/ 200", "GET /tiles/_markers_/marker_ivent_east_3.json 200",
                    "GET /tiles/ivent_east_3/flat/0_0/z_0_0.png 200", "GET /tiles/ivent_east_3/flat/0_0/0_0.png 200",
                    "GET /tiles/_markers_/portal.png 200", "GET /skins/Alex 200", "GET /skins/Bob 404")), server.requests().toString());

            String fading = client.run("render 239 129", "render 239 129", "render 239 129", "render 239 129");
            assertFalse(fading.contains("draw texture " + TILE_0_0));
            String frame = client.run("render 239 129");
            assertTrue(frame.contains("draw texture " + TILE_0_0 + " at 229,121.2 size 128x128 scale 0.2 alpha 0.1 filter linear"), frame);
            assertTrue(frame.contains("draw texture itemsbobbing:skins/alex at 238,127 size 8x8 uv 8,8 of 64x64 scale 0.4 alpha 0.9"), frame);
            assertTrue(frame.contains("draw texture minecraft:textures/entity/player/wide/steve.png at 233,123 size 8x8 uv 8,8"), "Bob's skin is a 404");
            assertEquals(3, frame.split("uv 8,8 ", -1).length - 1, "Alex, Bob and the local player; Ghost and Spawner are skipped");
            assertTrue(frame.contains("draw texture minecraft:dynamic/dynmap_icon_house_1 at 239,126 size 16x16 scale 0.2")
                    && frame.contains("draw text \"Home\" at 228,116") && frame.contains("draw text \"Our home\" at 222,126"), frame);
            assertTrue(frame.contains("draw texture minecraft:dynamic/dynmap_icon_portal_1 at 240,128 size 32x32 scale 0.2"), frame);
            assertFalse(frame.contains("Vault") || frame.contains("No X"));
            assertTrue(frame.contains("draw texture minecraft:textures/entity/player/wide/steve.png at 236,126 size 8x8 uv 8,8 of 64x64 scale 0.4 filter nearest\n")
                    && frame.contains("draw text \"Вы здесь\" at 215,114 color ffff00"), frame);
            assertTrue(frame.contains("draw text \"X:100 Z:-50\" at 79,-6"), frame);
            assertTrue(client.run("f3", "render 239 129").contains("draw text \"Tiles: 4 rendered, "));

            // scrolling keeps the world point under the cursor
            String under = coords(client.run("render 250 140"));
            String zoomedIn = client.run("scroll 250 140 1", "scroll 250 140 3", "scroll 250 140 3", "render 250 140");
            assertEquals(under, coords(zoomedIn));
            assertTrue(zoomedIn.contains("draw texture minecraft:dynamic/dynmap_tile_ivent_east_3_flat_0_0_0_1 ") && !zoomedIn.contains(TILE_0_0), zoomedIn);
            String zoomedOut = client.run("scroll 250 140 -2", "render 250 140");
            assertEquals(under, coords(zoomedOut));
            assertTrue(zoomedOut.contains("draw texture " + TILE_0_0) && !zoomedOut.contains("flat_0_0_0_1"), zoomedOut);

            // dragging keeps the world point that was clicked under the cursor
            String grabbed = coords(client.run("render 300 200"));
            assertEquals(grabbed, coords(client.run("click", "drag 260 170", "release", "render 260 170")));

            String closed = client.run("render 200 285", "click");
            assertTrue(closed.contains("texture destroyed " + TILE_0_0) && closed.contains("texture destroyed itemsbobbing:skins/alex")
                    && closed.contains("screen closed\nchat command /player_inventory"), closed);
            assertTrue(client.run("tick").contains("texture destroyed minecraft:dynamic/dynmap_icon_house_1"));
        }
    }

    @Test
    void theLoaderSkipsHiddenSetsMarkersWithoutXOrZHiddenWorldsAndTheSpawnPoint() throws Exception {
        try (DynmapServer server = sampleServer()) {
            assertEquals("PLAYER alex Alex 120.0,64.0,-40.0 player 16x16\n"
                    + "PLAYER Bob Bob 80.0,70.0,-70.0 player 16x16\n"
                    + "POI home Home 110.0,64.0,-60.0 house 16x16\n"
                    + "POI gate Gate 140.0,64.0,-30.0 portal 32x32\n", new GameClient().call("markers"));
        }
    }

    @Test
    void atMostSixteenTilesAreInFlightAndZoomedOutNegativeTilesUseDynmapsPaths() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 100, java.net.InetAddress.getLoopbackAddress())) {
            List<String> requests = new CopyOnWriteArrayList<>();
            List<Socket> held = new CopyOnWriteArrayList<>();
            Thread acceptor = new Thread(() -> {
                try {
                    while (true) {
                        Socket socket = silent.accept();
                        held.add(socket);
                        requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    }
                } catch (java.io.IOException closed) {
                    // the test is over
                }
            });
            acceptor.setDaemon(true);
            acceptor.start();
            serveAt("http://127.0.0.1:" + silent.getLocalPort() + "/");
            openMap().run("render 239 129", "wait 500", "render 239 129", "wait 500");
            List<String> tiles = requests.stream().filter(r -> r.contains("/tiles/ivent_east_3/")).toList();
            assertEquals(16, tiles.size(), tiles.toString());
            assertTrue(tiles.containsAll(List.of("GET /tiles/ivent_east_3/flat/0_0/z_0_0.png HTTP/1.1",
                    "GET /tiles/ivent_east_3/flat/-1_0/z_-2_0.png HTTP/1.1", "GET /tiles/ivent_east_3/flat/-1_0/z_-2_2.png HTTP/1.1",
                    "GET /tiles/ivent_east_3/flat/-1_0/-1_0.png HTTP/1.1")), tiles.toString());
            for (Socket socket : held)
                socket.close();
        }
    }

    @Test
    void aServerThatIsDownLeavesOnlyPlaceholders() throws Exception {
        String frames = openMap().run("wait 500", "render 239 129", "wait 300", "render 239 129");
        assertTrue(frames.contains("color ffe3c497") && frames.contains("draw text \"Вы здесь\""), frames);
        assertFalse(frames.contains("dynmap_") || frames.contains("Home") || frames.contains("skins/"), frames);
    }
}
