package net.minecraft;

/** Stand-in for Minecraft 1.19.4's GameRenderer (class_757), for its shader programs. */
public final class class_757 {
    private static final class_5944 POSITION_TEX = new class_5944("position_tex");

    private class_757() {
    }

    /** getPositionTexProgram */
    public static class_5944 method_34542() {
        return POSITION_TEX;
    }
}
