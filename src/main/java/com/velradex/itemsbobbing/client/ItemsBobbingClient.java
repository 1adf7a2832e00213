package com.velradex.itemsbobbing.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.velradex.itemsbobbing.ItemsBobbing;
import com.velradex.itemsbobbing.data.ItemData;
import com.velradex.itemsbobbing.data.ItemDataConfig;
import com.velradex.itemsbobbing.data.RenderDataConfig;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Supplier;

import lombok.Getter;
import lombok.SneakyThrows;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_310;

import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.jetbrains.annotations.NotNull;

public final class ItemsBobbingClient implements ClientModInitializer {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Polls the config directory every 1000 ms on its own thread; the rule list is refilled on the
     * game thread, which reads it.
     */
    private final FileAlterationMonitor monitor = new FileAlterationMonitor(1000L);
    @Getter
    private static double armorStandRenderDistance;

    @Override
    @SneakyThrows
    public void onInitializeClient() {
        // Configs live under config/velradex in the game directory; the directory is created first
        // so the default files can be written.
        final Path directory = class_310.method_1551().field_1697.toPath().resolve("config").resolve("velradex");
        Files.createDirectories(directory);

        final Path itemsConfig = directory.resolve("items.json");
        final Path rendersConfig = directory.resolve("renders.json");

        // Initial load writes default files when they are absent, before the observer starts
        // watching.
        loadItems(itemsConfig);
        loadRenders(rendersConfig);

        // Reload the configs whenever they change on disk
        final FileAlterationObserver observer = new FileAlterationObserver(directory.toFile());
        // Matches on file name only, so any other file in the directory is ignored.
        observer.addListener(new FileAlterationListenerAdaptor() {
            @Override
            public void onFileChange(File file) {
                final String name = file.getName();
                if (name.equals(itemsConfig.toFile().getName()))
                    class_310.method_1551().execute(() -> loadItems(itemsConfig));
                else if (name.equals(rendersConfig.toFile().getName()))
                    loadRenders(rendersConfig);
            }

            @Override
            public void onFileCreate(File file) {
                onFileChange(file);
            }
        });

        this.monitor.addObserver(observer);
        this.monitor.start();
    }

    /**
     * Clears then refills the shared list in place.
     */
    private static void loadItems(@NotNull Path file) {
        final ItemDataConfig cfg = readOrDefault(file, ItemDataConfig.class, ItemDataConfig::new);
        final List<ItemData> list = ItemsBobbing.getItemDataList();
        list.clear();
        list.addAll(cfg.getItemDataList());
    }

    private static void loadRenders(@NotNull Path file) {
        final RenderDataConfig cfg = readOrDefault(file, RenderDataConfig.class, RenderDataConfig::new);
        armorStandRenderDistance = cfg.getArmorStandRenderDistance();
    }

    /**
     * Missing file: writes and returns the default. JSON that parses to null, malformed JSON or an
     * IO failure also yields the default.
     */
    private static <T> T readOrDefault(@NotNull Path path, @NotNull Class<T> type, @NotNull Supplier<T> def) {
        try {
            if (!Files.exists(path)) {
                final T fresh = def.get();
                Files.writeString(path, GSON.toJson(fresh));
                return fresh;
            }

            try (final Reader r = Files.newBufferedReader(path)) {
                final T parsed = GSON.fromJson(r, type);
                return parsed != null ? parsed : def.get();
            }
        } catch (IOException | JsonParseException e) {
            return def.get();
        }
    }
}
