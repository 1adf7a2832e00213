package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.loader.impl.launch.knot.Knot;
import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft 1.19.4's MinecraftClient (class_310). Its constructor ends by starting the
 * mods' entrypoints, as Fabric Loader's hook in the client's constructor does. execute queues a task
 * for the client thread; the game runs the queue on tick and wait.
 */
public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_636 field_1761 = new class_636();
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window;
    private final class_1060 textureManager = new class_1060();
    private final class_918 itemRenderer = new class_918();
    private final class_898 entityRenderDispatcher = new class_898(new class_759());
    private final class_4599 bufferBuilders = new class_4599();
    private final class_276 framebuffer = new class_276();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File runDirectory, int scaledWidth, int scaledHeight) {
        instance = this;
        this.field_1697 = runDirectory;
        this.window = new class_1041(scaledWidth, scaledHeight);
        Knot.startClient();
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen: the old screen is removed, the new one is initialised at the window's scaled size. */
    public void method_1507(class_437 screen) {
        // A null screen with no world stays null here; vanilla opens the title screen instead.
        if (this.field_1755 == null && screen == null)
            return;
        if (this.field_1755 != null)
            this.field_1755.method_25432();
        this.field_1755 = screen;
        if (screen != null) {
            Main.log("screen opened " + Main.describe(screen));
            screen.method_25423(this, window.method_4486(), window.method_4502());
        } else {
            Main.log("screen closed");
        }
    }

    public void execute(Runnable task) {
        // Always queues, even from the client thread, where the real client runs the task at once.
        tasks.add(task);
    }

    /** runTasks: the queued tasks, on the client thread */
    public void method_5383() {
        Runnable task;
        while ((task = tasks.poll()) != null)
            task.run();
    }

    /** getItemRenderer */
    public class_918 method_1480() {
        return itemRenderer;
    }

    /** getFramebuffer */
    public class_276 method_1522() {
        return framebuffer;
    }

    /** getTextureManager */
    public class_1060 method_1531() {
        return textureManager;
    }

    /** getEntityRenderDispatcher */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** getNetworkHandler */
    public class_634 method_1562() {
        return field_1724 != null ? field_1724.field_3944 : null;
    }

    /** getWindow */
    public class_1041 method_22683() {
        return window;
    }

    /** getBufferBuilders */
    public class_4599 method_22940() {
        return bufferBuilders;
    }
}
