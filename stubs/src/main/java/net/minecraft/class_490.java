/*
 * Follows vanilla's layout and clicks, but init never switches to the creative inventory, and
 * render skips vanilla's backdrop, ghost slots and tooltips.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's InventoryScreen (class_490), with its recipe book and button. */
public class class_490 extends class_465<class_1723> {
    private static final class_2960 BACKGROUND_TEXTURE = new class_2960("textures/gui/container/inventory.png");
    private static final class_2960 RECIPE_BUTTON_TEXTURE = new class_2960("textures/gui/recipe_button.png");
    private final class_507 field_2929 = new class_507();
    private boolean field_2931;

    public class_490(class_1657 player) {
        // Vanilla passes a translatable title here, not a literal.
        super(player.field_7498, player.field_7514, class_2561.method_43470("Crafting"));
        this.field_25267 = 97;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_2931 = this.field_22789 < 379;
        this.field_2929.method_2597(this.field_22789, this.field_22790, this.field_22787, this.field_2931, this.field_2797);
        this.field_2776 = this.field_2929.method_2595(this.field_22789, this.field_2792);
        this.method_37063(new class_344(this.field_2776 + 104, this.field_22790 / 2 - 22, 20, 18, RECIPE_BUTTON_TEXTURE, button -> {
            this.field_2929.method_2591();
            this.field_2776 = this.field_2929.method_2595(this.field_22789, this.field_2792);
            button.method_48229(this.field_2776 + 104, this.field_22790 / 2 - 22);
        }));
        this.method_25429(this.field_2929);
        this.method_20085(this.field_2929);
    }

    @Override
    protected void method_2388(class_4587 matrices, int mouseX, int mouseY) {
        this.field_22793.method_30883(matrices, this.field_22785, this.field_25267, this.field_25268, 0x404040);
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.field_2929.method_2605() && this.field_2931) {
            this.method_2389(matrices, delta, mouseX, mouseY);
            this.field_2929.method_25394(matrices, mouseX, mouseY, delta);
        } else {
            this.field_2929.method_25394(matrices, mouseX, mouseY, delta);
            super.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    protected void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        method_25290(matrices, this.field_2776, this.field_2800, 0, 0, this.field_2792, this.field_2779, 256, 256);
        // Logs where vanilla's drawEntity would draw the player model turned toward the mouse.
        Main.log("draw entity " + this.field_22787.field_1724.method_5477().getString() + " at "
                + (this.field_2776 + 51) + "," + (this.field_2800 + 75) + " size 30 following the mouse");
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.field_2929.method_25402(mouseX, mouseY, button))
            return true;
        if (this.field_2931 && this.field_2929.method_2605())
            return false;
        return super.method_25402(mouseX, mouseY, button);
    }
}
