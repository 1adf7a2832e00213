/*
 * Follows vanilla's layout, toggle and click order, but render omits vanilla's dimmed backdrop,
 * recipe ghost slots and tooltips, and a click the recipe book takes does not focus it.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

/** Stand-in for Minecraft 1.19.4's CraftingScreen (class_479), with its recipe book and toggle button. */
public class class_479 extends class_465<class_1714> {
    private static final class_2960 TEXTURE = new class_2960("textures/gui/container/crafting_table.png");
    private static final class_2960 RECIPE_BUTTON_TEXTURE = new class_2960("textures/gui/recipe_button.png");
    private final class_507 recipeBook = new class_507();
    private boolean narrow;

    public class_479(class_1714 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.narrow = this.field_22789 < 379;
        this.recipeBook.method_2597(this.field_22789, this.field_22790, this.field_22787, this.narrow, this.field_2797);
        this.field_2776 = this.recipeBook.method_2595(this.field_22789, this.field_2792);
        this.method_37063(new class_344(this.field_2776 + 5, this.field_22790 / 2 - 49, 20, 18, RECIPE_BUTTON_TEXTURE, button -> {
            this.recipeBook.method_2591();
            this.field_2776 = this.recipeBook.method_2595(this.field_22789, this.field_2792);
            button.method_48229(this.field_2776 + 5, this.field_22790 / 2 - 49);
        }));
        this.method_25429(this.recipeBook);
        this.method_20085(this.recipeBook);
        this.field_25267 = 29;
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // The recipe book's update does nothing here; vanilla's refreshes its recipes and search
        // field while open.
        this.recipeBook.method_2590();
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (this.recipeBook.method_2605() && this.narrow) {
            this.method_2389(matrices, delta, mouseX, mouseY);
            this.recipeBook.method_25394(matrices, mouseX, mouseY, delta);
        } else {
            this.recipeBook.method_25394(matrices, mouseX, mouseY, delta);
            super.method_25394(matrices, mouseX, mouseY, delta);
        }
    }

    @Override
    protected void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int y = (this.field_22790 - this.field_2779) / 2;
        method_25290(matrices, this.field_2776, y, 0, 0, this.field_2792, this.field_2779, 256, 256);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.recipeBook.method_25402(mouseX, mouseY, button))
            return true;
        if (this.narrow && this.recipeBook.method_2605())
            return true;
        return super.method_25402(mouseX, mouseY, button);
    }

    /** getRecipeBookWidget */
    public class_507 method_2659() {
        return this.recipeBook;
    }
}
