/*
 * Matches vanilla's layout, but render skips vanilla's dimmed backdrop and hovered-slot tooltip.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for Minecraft 1.19.4's GenericContainerScreen (class_476): the chest menu of 1 to 6 rows. */
public class class_476 extends class_465<class_1707> {
    private static final class_2960 TEXTURE = new class_2960("textures/gui/container/generic_54.png");
    private final int rows;

    public class_476(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
        this.rows = handler.method_17388();
        this.field_2779 = 114 + this.rows * 18;
        this.field_25270 = this.field_2779 - 94;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    protected void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (this.field_22789 - this.field_2792) / 2;
        int y = (this.field_22790 - this.field_2779) / 2;
        method_25290(matrices, x, y, 0, 0, this.field_2792, this.rows * 18 + 17, 256, 256);
        method_25290(matrices, x, y + this.rows * 18 + 17, 0, 126, this.field_2792, 96, 256, 256);
    }
}
