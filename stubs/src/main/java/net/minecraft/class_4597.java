package net.minecraft;

/** Stand-in for Minecraft 1.19.4's VertexConsumerProvider (class_4597); nothing is buffered. */
public interface class_4597 {
    /** Immediate */
    class class_4598 implements class_4597 {
        /** draw: flushes the batch; the stand-in renderer records each draw at once. */
        public void method_22993() {
        }
    }
}
