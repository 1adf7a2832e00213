package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Minecraft 1.19.4's MatrixStack (class_4587), doing the real matrix math with JOML. */
public class class_4587 {
    /**
     * Only position matrices are kept; Minecraft's entries also carry a normal matrix.
     */
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop */
    public void method_22909() {
        stack.pop();
    }

    /** translate (double) */
    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    /** translate (float) */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** multiply */
    public void method_22907(Quaternionf quaternion) {
        stack.peek().rotate(quaternion);
    }

    /** The top matrix (peek().getPositionMatrix() in vanilla). */
    public Matrix4f position() {
        return stack.peek();
    }

    /** Whether only the identity-rooted entry is left (vanilla's isEmpty). */
    public boolean method_22911() {
        return stack.size() == 1;
    }
}
