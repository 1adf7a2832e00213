/*
 * Unlike vanilla, there is no active or visible flag, tooltip or narration, and render logs the
 * label and bounds instead of drawing.
 */
package net.minecraft;

import net.minecraft.client.main.Main;

/** Stand-in for Minecraft 1.19.4's ButtonWidget (class_4185): a pressable rectangle with a label. */
public class class_4185 extends class_332 implements class_364, class_4068 {
    protected int x;
    protected int y;
    protected final int width;
    protected final int height;
    private final class_2561 message;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** setPosition */
    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    protected boolean isHovered(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        Main.log("draw button \"" + message.getString() + "\" at " + x + "," + y + " size " + width + "x" + height
                + (isHovered(mouseX, mouseY) ? " hovered" : ""));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !isHovered(mouseX, mouseY))
            return false;
        // Vanilla plays the click sound before pressing.
        onPress.onPress(this);
        return true;
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
