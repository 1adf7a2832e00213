package org.dynmap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server's Dynmap web server and its skin host: a small web server on loopback
 * that serves a folder. A request for a folder answers its index.json; anything missing is a 404.
 * Each request is printed and kept. Not the real Dynmap.
 */
public final class DynmapServer implements AutoCloseable {
    private final HttpServer server;
    private final Path root;
    private final PrintStream log;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private DynmapServer(Path root, int port, PrintStream log) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.log = log;
        // Binds loopback only, whereas real Dynmap by default listens on all interfaces, on port
        // 8123 as here.
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::serve);
        this.server.setExecutor(null);
        this.server.start();
    }

    /** Serves the folder on the port (0 for a free one). */
    public static DynmapServer start(Path root, int port, PrintStream log) throws IOException {
        return new DynmapServer(root, port, log);
    }

    /** Arguments: [--port N] [folder]; by default port 8123 and stubs/dynmap-sample. */
    public static void main(String[] args) throws IOException {
        int port = 8123;
        Path folder = Path.of("stubs", "dynmap-sample");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port"))
                port = Integer.parseInt(args[++i]);
            else
                folder = Path.of(args[i]);
        }
        DynmapServer server = start(folder, port, System.out);
        System.out.println("serving " + server.root + " at http://127.0.0.1:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Every request so far, as "GET /path STATUS". */
    public List<String> requests() {
        return requests;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        Path file = root.resolve(path.substring(1)).normalize();
        if (Files.isDirectory(file))
            file = file.resolve("index.json");
        boolean found = file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
        int status = found ? 200 : 404;
        // Anything found that is not .png is sent as JSON.
        exchange.getResponseHeaders().set("Content-Type", !found ? "text/plain"
                : file.toString().endsWith(".png") ? "image/png" : "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        String line = exchange.getRequestMethod() + " " + path + " " + status;
        requests.add(line);
        log.println("[dynmap] " + line);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
