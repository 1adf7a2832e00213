/*
 * Unlike vanilla, each type builds its screen as well as its handler, with no HandledScreens map,
 * and only seven types exist, kept in BY_NAME instead of a registry.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.19.4's ScreenHandlerType (class_3917), joined with HandledScreens: each
 * type builds its handler and its screen.
 */
public final class class_3917 {
    public static final Map<String, class_3917> BY_NAME = new LinkedHashMap<>();
    public static final class_3917 field_18664 = generic("generic_9x1", 1);
    public static final class_3917 field_18665 = generic("generic_9x2", 2);
    public static final class_3917 field_17326 = generic("generic_9x3", 3);
    public static final class_3917 field_18666 = generic("generic_9x4", 4);
    public static final class_3917 field_18667 = generic("generic_9x5", 5);
    public static final class_3917 field_17327 = generic("generic_9x6", 6);
    public static final class_3917 field_17333 = new class_3917("crafting", (type, syncId, player, title) ->
            new class_479(new class_1714(syncId, player.field_7514), player.field_7514, title));

    private final String name;
    private final Opener opener;

    private class_3917(String name, Opener opener) {
        this.name = name;
        this.opener = opener;
        BY_NAME.put(name, this);
    }

    private static class_3917 generic(String name, int rows) {
        return new class_3917(name, (type, syncId, player, title) -> new class_476(
                new class_1707(type, syncId, player.field_7514, new class_1277(9 * rows), rows), player.field_7514, title));
    }

    /** HandledScreens.open: the handler becomes the player's current one, and its screen is shown. */
    public void open(class_310 client, int syncId, class_2561 title) {
        class_465<?> screen = opener.create(this, syncId, client.field_1724, title);
        client.field_1724.field_7512 = screen.method_17577();
        client.method_1507(screen);
    }

    @Override
    public String toString() {
        return name;
    }

    private interface Opener {
        class_465<?> create(class_3917 type, int syncId, class_1657 player, class_2561 title);
    }
}
