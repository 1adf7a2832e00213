/*
 * Unlike vanilla, it starts closed instead of following the player's recipe book, toggling is not
 * sent to the server, and any click in the open box counts.
 */
package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's RecipeBookWidget (class_507): open or closed, and where it puts the menu. */
public class class_507 implements class_364, class_4068 {
    private int parentWidth;
    private int parentHeight;
    private boolean narrow;
    private boolean open;
    private int leftOffset;

    /** initialize */
    public void method_2597(int parentWidth, int parentHeight, class_310 client, boolean narrow, class_1729<?> handler) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        this.narrow = narrow;
        this.leftOffset = narrow ? 0 : 86;
    }

    /** findLeftEdge */
    public int method_2595(int width, int backgroundWidth) {
        return open && !narrow ? 177 + (width - backgroundWidth - 200) / 2 : (width - backgroundWidth) / 2;
    }

    /** isOpen */
    public boolean method_2605() {
        return open;
    }

    /** toggleOpen */
    public void method_2591() {
        open = !open;
        Main.log("recipe book " + (open ? "opened" : "closed"));
    }

    /** update: ticks with the screen */
    public void method_2590() {
    }

    private int left() {
        return (parentWidth - 147) / 2 - leftOffset;
    }

    private int top() {
        return (parentHeight - 166) / 2;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        if (open)
            Main.log("draw recipe book at " + left() + "," + top() + " size 147x166");
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return open && mouseX >= left() && mouseX < left() + 147 && mouseY >= top() && mouseY < top() + 166;
    }
}
