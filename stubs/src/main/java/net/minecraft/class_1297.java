package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Entity (class_1297): position, rotation, world, id and name. */
public abstract class class_1297 {
    private static int nextId;
    /**
     * This is a plain static counter, not atomic as in the real entity.
     */
    private final int id = ++nextId;
    private final class_1937 world;
    private final class_2561 name;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    protected class_1297(class_1937 world, class_2561 name) {
        this.world = world;
        this.name = name;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    /**
     * Any value is stored; the real setter rejects non-finite angles.
     */
    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    /** getWorld */
    public class_1937 method_37908() {
        return world;
    }

    /** getId */
    public int method_5628() {
        return id;
    }

    /** getName */
    public class_2561 method_5477() {
        return name;
    }
}
