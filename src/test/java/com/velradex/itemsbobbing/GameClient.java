/*
 * Launches a client through Knot in a game directory and drives it by text actions, capturing all
 * of its output in one buffer. run and call both clear the buffer first, so each answer holds only
 * what that call printed, and printed() reads the buffer back without clearing it. call loads
 * InClient through the game object's class loader, so its static methods work on the mod classes
 * the running client uses.
 */
package com.velradex.itemsbobbing;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.impl.launch.knot.Knot;

/** A client started through the launcher, played action by action; each call answers what it printed. */
final class GameClient {
    /**
     * Kept so a test can edit config files or start a second client on the same directory.
     */
    final Path gameDir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Object game;

    GameClient() throws Exception {
        // Each new client gets its own fresh temporary directory.
        this(Files.createTempDirectory("game"), Knot.classpath());
    }

    GameClient(Path gameDir, URL[] classpath) throws Exception {
        this.gameDir = gameDir;
        // The print stream flushes on each write and encodes UTF-8, matching how run, call and
        // printed decode the buffer.
        this.game = Knot.start(gameDir.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8), classpath);
    }

    String run(String... actions) throws Exception {
        printed.reset();
        for (String action : actions)
            game.getClass().getMethod("run", String.class).invoke(game, action);
        String out = printed.toString(StandardCharsets.UTF_8);
        // A printed line starting with "error " after a newline fails the test, with all the
        // output as the message.
        if (out.contains("\nerror "))
            throw new AssertionError(out);
        return out;
    }

    /** Calls a static method of InClient inside the client, where the mod's own classes live; printed() tells what it drew. */
    Object call(String method, Object... args) throws Exception {
        printed.reset();
        Class<?> inClient = loader().loadClass(InClient.class.getName());
        // The first public method with that name is taken, so overloads are not told apart by
        // their arguments.
        Method target = Arrays.stream(inClient.getMethods()).filter(m -> m.getName().equals(method)).findFirst().orElseThrow();
        try {
            return target.invoke(null, args);
        } catch (InvocationTargetException e) {
            // Rethrows the invoked method's own exception instead of the reflective wrapper.
            throw (Exception) e.getCause();
        }
    }

    /**
     * Does not clear the buffer, so it returns what the last call printed.
     */
    String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    ClassLoader loader() {
        return game.getClass().getClassLoader();
    }
}
