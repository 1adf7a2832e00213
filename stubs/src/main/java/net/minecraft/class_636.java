package net.minecraft;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft 1.19.4's ClientPlayerInteractionManager (class_636). A slot click is
 * applied to the player's open menu, then sent to the server, which is printed as "slot click".
 */
public class class_636 {
    /** clickSlot */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        // Ignores syncId, which Minecraft checks.
        player.field_7512.method_7593(slotId, button, actionType, player);
        Main.log("slot click " + slotId);
    }
}
