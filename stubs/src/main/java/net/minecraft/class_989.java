package net.minecraft;

/** Stand-in for Minecraft 1.19.4's HeldItemFeatureRenderer (class_989), with vanilla's renderItem body. */
public class class_989 {
    private final class_759 field_38905;

    public class_989(class_759 heldItemRenderer) {
        this.field_38905 = heldItemRenderer;
    }

    /** render: the right arm's stack, then the left arm's */
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_1309 entity) {
        boolean rightHanded = entity.method_6068() == class_1306.field_6183;
        class_1799 left = rightHanded ? entity.method_6079() : entity.method_6047();
        class_1799 right = rightHanded ? entity.method_6047() : entity.method_6079();
        if (!left.method_7960() || !right.method_7960()) {
            matrices.method_22903();
            this.method_4192(entity, right, class_811.field_4320, class_1306.field_6183, matrices, vertexConsumers, light);
            this.method_4192(entity, left, class_811.field_4323, class_1306.field_6182, matrices, vertexConsumers, light);
            matrices.method_22909();
        }
    }

    /** renderItem */
    protected void method_4192(class_1309 entity, class_1799 stack, class_811 transformationMode, class_1306 arm, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (!stack.method_7960()) {
            matrices.method_22903();
            // Unlike Minecraft, which first moves the matrices to the arm's pose through the
            // context model's setArmAngle, this stub applies these rotations with no arm transform
            // at all.
            matrices.method_22907(class_7833.field_40714.rotationDegrees(-90.0F));
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F));
            boolean leftHanded = arm == class_1306.field_6182;
            matrices.method_46416((float) (leftHanded ? -1 : 1) / 16.0F, 0.125F, -0.625F);
            this.field_38905.method_3233(entity, stack, transformationMode, leftHanded, matrices, vertexConsumers, light);
            matrices.method_22909();
        }
    }
}
