/*
 * Keeps vanilla Screen's split between children, which get clicks, and drawables, which render,
 * but there is no narration, and tooltips are logged line by line instead of drawn.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.mixin.screen.ScreenAccessor;
import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's Screen (class_437): children, drawables, tooltips and close. */
public class class_437 extends class_332 implements class_364, class_4068, ScreenAccessor {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height) */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** tick */
    public void method_25393() {
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : drawables)
            drawable.method_25394(matrices, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike vanilla, the child that takes the click is not made focused or dragging.
        for (class_364 child : List.copyOf(children))
            if (child.method_25402(mouseX, mouseY, button))
                return true;
        return false;
    }

    /** close */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** removed */
    public void method_25432() {
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** getTitle */
    public class_2561 method_25440() {
        return field_22785;
    }

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    /** addSelectableChild */
    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    /** setInitialFocus */
    protected void method_20085(class_364 element) {
    }

    /** renderOrderedTooltip */
    public void method_25417(class_4587 matrices, List<? extends class_5481> lines, int x, int y) {
        for (class_5481 line : lines)
            Main.log("draw tooltip \"" + line.string() + "\" at " + Main.pos(matrices, x, y));
    }

    /** renderTooltip */
    public void method_25424(class_4587 matrices, class_2561 text, int x, int y) {
        method_25417(matrices, List.of(text.method_30937()), x, y);
    }

    @Override
    public class_327 getTextRenderer() {
        return field_22793;
    }
}
