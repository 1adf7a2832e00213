/*
 * Unlike Minecraft's client entry point, which parses its launch options and hands control to the
 * game's own loop, this stub builds the client, world and player itself and drives them only
 * through the actions it reads.
 */
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3917;
import net.minecraft.class_3944;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_490;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for Minecraft 1.19.4's client main. It starts the client in a game directory, joins a
 * world as a client player with a 480x270 scaled window, then plays a player's actions, one a line,
 * printing what happens: screens, chat commands and every draw of a frame. Not the real game.
 */
public final class Main {
    private static final Map<String, String> SCREEN_NAMES = Map.of(
            "class_490", "InventoryScreen", "class_479", "CraftingScreen", "class_476", "GenericContainerScreen");
    private static PrintStream out = System.out;

    private final class_310 client;
    private int mouseX;
    private int mouseY;
    private int syncId;

    public Main(File gameDir, PrintStream output) {
        out = output;
        this.client = new class_310(gameDir, 480, 270);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, new class_634(client), class_2561.method_43470("Player"));
        client.field_1724.method_5814(100, 64, -50);
        log("joined world as Player at 100,64,-50, window 480x270");
    }

    /** Arguments: --gameDir DIR, then an optional file of actions; without it they come from stdin. */
    public static void main(String[] args) throws IOException {
        // Only --gameDir is read as an option; any other argument, including launch options
        // Minecraft accepts such as --username, is taken as the actions file, and the last such
        // argument wins.
        File gameDir = new File(".");
        String actions = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gameDir"))
                gameDir = new File(args[++i]);
            else
                actions = args[i];
        }
        Main game = new Main(gameDir, new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        try (BufferedReader in = actions != null ? Files.newBufferedReader(Path.of(actions))
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null && game.run(line)) {
            }
        }
        System.exit(0);
    }

    /** Plays one action; false once the player quits. */
    public boolean run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#"))
            return true;
        log("> " + line.trim());
        class_437 screen = client.field_1755;
        try {
            switch (a[0]) {
                case "hold" -> {
                    class_1268 hand = a[1].equals("main") ? class_1268.field_5808 : class_1268.field_5810;
                    client.field_1724.method_6122(hand, stack(a, 2));
                    log("holding " + client.field_1724.method_5998(hand) + " in the " + a[1] + " hand");
                }
                case "cursor" -> {
                    handler().method_34254(stack(a, 1));
                    log("cursor holds " + handler().method_34255());
                }
                case "player" -> client.method_1561().method_3954(client.field_1724, 0, 0, 0, 0, 1, new class_4587(),
                        client.method_22940().method_23000(), 15728880);
                case "inventory" -> client.method_1507(new class_490(client.field_1724));
                case "server" -> {
                    class_3917 type = class_3917.BY_NAME.get(a[2]);
                    if (type == null)
                        log("no menu type " + a[2] + "; known: " + class_3917.BY_NAME.keySet());
                    else
                        client.field_1724.field_3944.method_17587(new class_3944(++syncId, type,
                                class_2561.method_43470(line.trim().split("\\s+", 4)[3])));
                }
                case "render" -> {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                    if (screen == null)
                        log("no screen");
                    else
                        screen.method_25394(new class_4587(), mouseX, mouseY, 0);
                }
                case "click" -> log("click handled " + (screen != null && screen.method_25402(mouseX, mouseY, button(a, 1))));
                case "release" -> log("release handled " + (screen != null && screen.method_25406(mouseX, mouseY, button(a, 1))));
                case "drag" -> {
                    int x = Integer.parseInt(a[1]);
                    int y = Integer.parseInt(a[2]);
                    log("drag handled " + (screen != null && screen.method_25403(x, y, button(a, 3), x - mouseX, y - mouseY)));
                    mouseX = x;
                    mouseY = y;
                }
                case "scroll" -> {
                    mouseX = Integer.parseInt(a[1]);
                    mouseY = Integer.parseInt(a[2]);
                    log("scroll handled " + (screen != null && screen.method_25401(mouseX, mouseY, Double.parseDouble(a[3]))));
                }
                case "slots" -> {
                    for (class_1735 slot : handler().field_7761)
                        log("slot " + slot.field_7874 + " " + slot.field_7871 + "[" + slot.method_34266() + "] at "
                                + slot.field_7873 + "," + slot.field_7872 + " " + slot.method_7677());
                }
                case "tick" -> {
                    client.method_5383();
                    if (client.field_1755 != null)
                        client.field_1755.method_25393();
                }
                case "wait" -> {
                    Thread.sleep(Long.parseLong(a[1]));
                    client.method_5383();
                }
                case "esc" -> {
                    if (screen != null)
                        screen.method_25419();
                }
                case "f3" -> {
                    client.field_1690.field_1866 = !client.field_1690.field_1866;
                    log("debug " + (client.field_1690.field_1866 ? "on" : "off"));
                }
                case "quit" -> {
                    log("bye");
                    return false;
                }
                default -> log("unknown action " + a[0]);
            }
        } catch (Exception e) {
            log("error " + e);
            e.printStackTrace(out);
        }
        return true;
    }

    private class_1703 handler() {
        return client.field_1755 instanceof class_465<?> handled ? handled.method_17577() : client.field_1724.field_7512;
    }

    private static int button(String[] a, int index) {
        return a.length > index ? Integer.parseInt(a[index]) : 0;
    }

    private static class_1799 stack(String[] a, int from) {
        if (new class_2960(a[from]).equals(new class_2960("air")))
            return class_1799.field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(new class_2960(a[from])));
        if (a.length > from + 1) {
            class_2487 nbt = new class_2487();
            for (int i = from + 1; i < a.length; i++) {
                String[] pair = a[i].split("=", 2);
                nbt.method_10582(pair[0], pair.length > 1 ? pair[1] : "");
            }
            stack.method_7980(nbt);
        }
        return stack;
    }

    public static void log(String line) {
        out.println(line);
    }

    public static String describe(class_437 screen) {
        String name = screen.getClass().getSimpleName();
        return SCREEN_NAMES.getOrDefault(name, name) + " \"" + screen.method_25440().getString() + "\"";
    }

    /** A point under the matrix, on screen. */
    public static String pos(class_4587 matrices, float x, float y) {
        Vector3f p = matrices.position().transformPosition(new Vector3f(x, y, 0));
        return num(p.x) + "," + num(p.y);
    }

    /** " scale S" when the matrix scales the GUI. */
    public static String scale(class_4587 matrices) {
        float s = matrices.position().m00();
        return Math.abs(s - 1) < 1e-4 ? "" : " scale " + num(s);
    }

    /** The matrix's rows, rounded to three places. */
    public static String matrix(class_4587 matrices) {
        Matrix4f m = matrices.position();
        StringBuilder b = new StringBuilder("[");
        for (int row = 0; row < 3; row++) {
            b.append(row > 0 ? "; " : "");
            for (int col = 0; col < 4; col++)
                b.append(col > 0 ? " " : "").append(num(m.get(col, row)));
        }
        return b.append("]").toString();
    }

    public static String num(double value) {
        String s = String.format(Locale.ROOT, "%.3f", value).replaceAll("\\.?0+$", "");
        return s.equals("-0") ? "0" : s;
    }
}
