/*
 * Describes one clickable icon button: its normal and hover textures, its top-left screen
 * position, hover text and a command string, plus a hit test against a fixed 16-pixel square.
 */
package com.velradex.itemsbobbing.gui;

import net.minecraft.class_2960;

public class ButtonInfo {
    public final class_2960 texture;
    public final class_2960 hoverTexture;
    public final int posX;
    public final int posY;
    public final String hoverText;
    public final String command;
    private static final int BUTTONS_SIZE = 16;

    public ButtonInfo(class_2960 texture, class_2960 hoverTexture, int posX, int posY, String hoverText, String command) {
        this.texture = texture;
        this.hoverTexture = hoverTexture;
        this.posX = posX;
        this.posY = posY;
        this.hoverText = hoverText;
        this.command = command;
    }

    /**
     * Both bounds are inclusive, so the hit area spans 17 pixels per axis: posX 10 matches mouseX
     * 10 through 26.
     */
    public boolean isHovered(int mouseX, int mouseY) {
        return mouseX >= this.posX && mouseX <= this.posX + BUTTONS_SIZE &&
                mouseY >= this.posY && mouseY <= this.posY + BUTTONS_SIZE;
    }
}
