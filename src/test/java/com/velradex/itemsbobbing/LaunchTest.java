/*
 * Starts a client and checks that every client mixin listed in itemsbobbing.mixins.json was merged
 * into its targets. It also checks that both config files were written and that the inventory
 * shows the mod's background, and that quit prints only bye. targets reads a mixin's @Mixin value
 * from its class bytes with ASM. Loaded target classes are then searched for methods marked
 * @MixinMerged with that mixin's name.
 */
package com.velradex.itemsbobbing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class LaunchTest {
    @Test
    void startAppliesEveryMixinAndWritesBothConfigs() throws Exception {
        GameClient client = new GameClient();
        JsonObject config;
        try (InputStreamReader reader = new InputStreamReader(
                client.loader().getResourceAsStream("itemsbobbing.mixins.json"), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String pkg = config.get("package").getAsString();
        for (var entry : config.getAsJsonArray("client")) {
            // Mixins are listed relative to the config's package, so the full name is package plus
            // entry.
            String mixin = pkg + "." + entry.getAsString();
            Set<String> merged = new HashSet<>();
            // A mixin counts as applied when some declared method of one of its targets carries
            // @MixinMerged naming it.
            for (Type target : targets(client.loader(), mixin))
                for (Method method : client.loader().loadClass(target.getClassName()).getDeclaredMethods())
                    if (method.isAnnotationPresent(MixinMerged.class))
                        merged.add(method.getAnnotation(MixinMerged.class).mixin());
            assertTrue(merged.contains(mixin), mixin + " was not applied");
        }
        assertTrue(Files.readString(client.gameDir.resolve("config/velradex/items.json")).contains("diamond_sword"));
        assertTrue(Files.readString(client.gameDir.resolve("config/velradex/renders.json")).contains("armorStandRenderDistance"));

        String frame = client.run("inventory", "render 200 120");
        assertTrue(frame.contains("draw texture itemsbobbing:textures/gui/custom_inventory.png at 112,7 size 256x256"), frame);
        // quit prints bye and nothing else besides the echoed action.
        assertEquals("bye\n", client.run("quit").replace("> quit\n", ""));
    }

    /** The value of a mixin's @Mixin, read from its bytes: a mixin class may not be loaded. */
    @SuppressWarnings("unchecked")
    private static List<Type> targets(ClassLoader loader, String mixin) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            // SKIP_CODE is enough, since only the class annotations are read.
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        // @Mixin is kept in the class file but not at run time, so ASM lists it among the
        // invisible annotations.
        AnnotationNode annotation = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
        // ASM stores annotation values as a flat name, value list, so the entry after "value" is
        // the list of target Types.
        return (List<Type>) annotation.values.get(annotation.values.indexOf("value") + 1);
    }
}
