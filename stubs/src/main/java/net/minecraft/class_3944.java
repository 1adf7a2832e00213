/*
 * Fields only; vanilla's packet also serializes and applies itself.
 */
package net.minecraft;

/** Stand-in for Minecraft 1.19.4's OpenScreenS2CPacket (class_3944). */
public class class_3944 {
    private final int syncId;
    private final class_3917 type;
    private final class_2561 name;

    public class_3944(int syncId, class_3917 type, class_2561 name) {
        this.syncId = syncId;
        this.type = type;
        this.name = name;
    }

    /** getSyncId */
    public int method_17592() {
        return syncId;
    }

    /** getScreenHandlerType */
    public class_3917 method_17593() {
        return type;
    }

    /** getName */
    public class_2561 method_17594() {
        return name;
    }
}
