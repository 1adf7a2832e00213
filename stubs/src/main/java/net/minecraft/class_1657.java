package net.minecraft;

/** Stand-in for Minecraft 1.19.4's PlayerEntity (class_1657): its inventory and menus. */
public abstract class class_1657 extends class_1309 {
    public final class_1661 field_7514;
    public final class_1723 field_7498;
    public class_1703 field_7512;

    protected class_1657(class_1937 world, class_2561 name) {
        super(world, name);
        this.field_7514 = new class_1661(this);
        this.field_7498 = new class_1723(this.field_7514, false, this);
        this.field_7512 = this.field_7498;
    }
}
