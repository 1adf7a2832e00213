/*
 * No model, shadow or fire is drawn, unlike vanilla; the shadow flag only tags the log line.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft 1.19.4's EntityRenderDispatcher (class_898). A living entity is recorded
 * with its pose, then its held items are drawn through HeldItemFeatureRenderer, as the player
 * renderer's feature does.
 */
public class class_898 {
    private final class_989 heldItemFeature;
    private boolean renderShadows = true;

    public class_898(class_759 heldItemRenderer) {
        this.heldItemFeature = new class_989(heldItemRenderer);
    }

    /** setRenderShadows */
    public void method_3948(boolean renderShadows) {
        this.renderShadows = renderShadows;
    }

    /** render */
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        matrices.method_22903();
        matrices.method_22904(x, y, z);
        StringBuilder line = new StringBuilder("draw entity " + entity.method_5477().getString());
        if (!RenderSystem.getModelViewStack().method_22911())
            line.append(" at ").append(Main.pos(RenderSystem.getModelViewStack(), 0, 0));
        line.append(" matrix ").append(Main.matrix(matrices)).append(" yaw ").append(Main.num(entity.method_36454()))
                .append(" pitch ").append(Main.num(entity.method_36455()));
        if (entity instanceof class_1309 living) {
            line.append(" body yaw ").append(Main.num(living.field_6283)).append(" head yaw ").append(Main.num(living.field_6241));
        }
        Main.log(line.append(renderShadows ? "" : " no shadow").toString());
        if (entity instanceof class_1309 living) {
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - living.field_6283));
            // Vanilla also applies the entity renderer's own scale right after this one.
            matrices.method_22905(-1.0F, -1.0F, 1.0F);
            matrices.method_46416(0.0F, -1.501F, 0.0F);
            heldItemFeature.method_4199(matrices, vertexConsumers, light, living);
        }
        matrices.method_22909();
    }
}
