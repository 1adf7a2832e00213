package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Stand-in for Fabric Loader's Knot client launcher. It reads every fabric.mod.json on the
 * classpath, applies their mixin configs with the real Mixin library (bootstrapped once per JVM, its
 * transformer reused by each new class loader), loads every mixin target so that a missed injection
 * point stops the start, and hands over to the game's main. The client's
 * constructor calls startClient, which runs the "main" entrypoints, then the "client" ones.
 */
public final class Knot {
    private static Knot current;
    private static boolean mixinReady;
    private static final List<Config> MIXIN_CONFIGS = new ArrayList<>();

    private final KnotClassLoader loader;
    private final List<JsonObject> mods = new ArrayList<>();

    private Knot(URL[] classpath) throws IOException, ClassNotFoundException {
        this.loader = new KnotClassLoader(classpath, Knot.class.getClassLoader());
        for (URL url : Collections.list(loader.getResources("fabric.mod.json")))
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(reader).getAsJsonObject());
            }
        current = this;
        bootstrapMixin();
        // Every mixin target is loaded now, so a missed injection point stops the start with Mixin's error;
        // Mixin reads its configs' targets on the first class it transforms, here the game's main.
        loadGame();
        for (Config config : MIXIN_CONFIGS)
            for (String target : config.getConfig().getTargets())
                Class.forName(target.replace('/', '.'), false, loader);
    }

    /** The client launcher: the arguments go to the game's main. */
    public static void main(String[] args) throws Throwable {
        Knot knot = new Knot(classpath());
        Thread.currentThread().setContextClassLoader(knot.loader);
        knot.loadGame().getMethod("main", String[].class).invoke(null, (Object) args);
    }

    /** Starts a client on the given classpath and answers the game, whose run(String) plays an action. */
    public static Object start(File gameDir, PrintStream out, URL[] classpath) throws Exception {
        Knot knot = new Knot(classpath);
        return knot.loadGame().getConstructor(File.class, PrintStream.class)
                .newInstance(gameDir, out);
    }

    private Class<?> loadGame() throws ClassNotFoundException {
        return loader.loadClass("net.minecraft.client.main.Main");
    }

    /** The JVM's own classpath. */
    public static URL[] classpath() throws IOException {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            urls.add(new File(entry).toURI().toURL());
        return urls.toArray(new URL[0]);
    }

    private void bootstrapMixin() {
        synchronized (Knot.class) {
            if (mixinReady)
                return;
            MixinBootstrap.init();
            for (JsonObject mod : mods)
                if (mod.has("mixins"))
                    for (JsonElement config : mod.getAsJsonArray("mixins"))
                        Mixins.addConfiguration(config.isJsonPrimitive() ? config.getAsString()
                                : config.getAsJsonObject().get("config").getAsString());
            MIXIN_CONFIGS.addAll(Mixins.getConfigs());
            try {
                Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                gotoPhase.setAccessible(true);
                gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
                gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin did not reach its default phase", e);
            }
            mixinReady = true;
        }
    }

    /** Fabric's hook in the client's constructor: every mod's "main" entrypoints, then its "client" ones. */
    public static void startClient() {
        current.entrypoints("main", "onInitialize");
        current.entrypoints("client", "onInitializeClient");
    }

    private void entrypoints(String kind, String method) {
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(kind))
                continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(kind)) {
                String name = entry.isJsonPrimitive() ? entry.getAsString() : entry.getAsJsonObject().get("value").getAsString();
                try {
                    Object instance = Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
                    instance.getClass().getMethod(method).invoke(instance);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("entrypoint " + name + " of " + mod.get("id").getAsString() + " failed", e);
                }
            }
        }
    }

    static ClassLoader loader() {
        return current.loader;
    }

    static IMixinTransformer transformer() {
        return KnotMixinService.transformer;
    }
}
