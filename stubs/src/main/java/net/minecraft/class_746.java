/*
 * Keeps only vanilla's networkHandler field.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.19.4's ClientPlayerEntity (class_746). */
public class class_746 extends class_742 {
    public final class_634 field_3944;

    public class_746(class_638 world, class_634 networkHandler, class_2561 name) {
        super(world, name);
        this.field_3944 = networkHandler;
    }
}
