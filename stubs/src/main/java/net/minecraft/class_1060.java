package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft 1.19.4's TextureManager (class_1060). getTexture loads an id from the
 * classpath's assets (assets/namespace/path) or answers null.
 */
public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();
    private final Map<String, Integer> dynamicIds = new HashMap<>();

    /** getTexture */
    public class_1044 method_4619(class_2960 id) {
        class_1044 texture = textures.get(id);
        // The real manager never answers null, because it registers a resource texture for any id;
        // here a missing asset gives null.
        if (texture == null && class_1060.class.getClassLoader()
                .getResource("assets/" + id.method_12836() + "/" + id.method_12832()) != null) {
            texture = new class_1049(id);
            textures.put(id, texture);
        }
        return texture;
    }

    /** registerTexture */
    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
        Main.log("texture registered " + id);
    }

    /** registerDynamicTexture */
    public class_2960 method_4617(String prefix, class_1043 texture) {
        int n = dynamicIds.merge(prefix, 1, Integer::sum);
        class_2960 id = new class_2960("dynamic/" + prefix + "_" + n);
        method_4616(id, texture);
        return id;
    }

    /** destroyTexture */
    public void method_4615(class_2960 id) {
        if (textures.remove(id) != null)
            Main.log("texture destroyed " + id);
    }
}
