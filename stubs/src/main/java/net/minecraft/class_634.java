/*
 * Commands are logged instead of sent to the server.
 */
package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's ClientPlayNetworkHandler (class_634): screen packets and commands. */
public class class_634 {
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    /** onOpenScreen */
    public void method_17587(class_3944 packet) {
        packet.method_17593().open(client, packet.method_17592(), packet.method_17594());
    }

    /** sendChatCommand */
    public void method_45730(String command) {
        Main.log("chat command /" + command);
    }

    /** sendCommand */
    public boolean method_45731(String command) {
        Main.log("chat command /" + command);
        return true;
    }
}
