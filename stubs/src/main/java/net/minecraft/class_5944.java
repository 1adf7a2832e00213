package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ShaderProgram (class_5944). */
public class class_5944 {
    private final String name;

    public class_5944(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
