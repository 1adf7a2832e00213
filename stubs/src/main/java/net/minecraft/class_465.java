/*
 * Slot items and the cursor stack are logged, not drawn, with no hover highlight. Clicks always
 * use one action type, with none of vanilla's shift, double-click, middle-click or drag handling.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;

/**
 * Stand-in for Minecraft 1.19.4's HandledScreen (class_465): a menu over a screen handler. Render
 * draws the background, the children, the slots and the foreground, in that order; a click that no
 * child takes goes to the interaction manager's clickSlot with the slot under the mouse.
 */
public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected final class_2561 field_29347;
    protected int field_25269 = 8;
    protected int field_25270;
    protected final T field_2797;
    protected int field_2776;
    protected int field_2800;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        // Vanilla takes this title from the inventory's display name.
        this.field_29347 = class_2561.method_43470("Inventory");
        this.field_25270 = this.field_2779 - 94;
    }

    /** getScreenHandler */
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        int x = this.field_2776;
        int y = this.field_2800;
        this.method_2389(matrices, delta, mouseX, mouseY);
        RenderSystem.disableDepthTest();
        super.method_25394(matrices, mouseX, mouseY, delta);
        matrices.method_22903();
        matrices.method_46416(x, y, 0.0F);
        List<String> drawn = new ArrayList<>();
        for (class_1735 slot : this.field_2797.field_7761) {
            drawn.add(String.valueOf(slot.field_7874));
            if (!slot.method_7677().method_7960())
                Main.log("draw item " + slot.method_7677() + " in slot " + slot.field_7874 + " at "
                        + Main.pos(matrices, slot.field_7873, slot.field_7872));
        }
        Main.log("draw slots " + String.join(",", drawn));
        this.method_2388(matrices, mouseX, mouseY);
        matrices.method_22909();
        class_1799 cursor = this.field_2797.method_34255();
        if (!cursor.method_7960())
            Main.log("draw item " + cursor + " on the cursor at " + mouseX + "," + mouseY);
        RenderSystem.enableDepthTest();
    }

    /** drawBackground */
    protected abstract void method_2389(class_4587 matrices, float delta, int mouseX, int mouseY);

    /** drawForeground */
    protected void method_2388(class_4587 matrices, int mouseX, int mouseY) {
        this.field_22793.method_30883(matrices, this.field_22785, this.field_25267, this.field_25268, 0x404040);
        this.field_22793.method_30883(matrices, this.field_29347, this.field_25269, this.field_25270, 0x404040);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button))
            return true;
        class_1735 slot = null;
        for (class_1735 candidate : this.field_2797.field_7761)
            if (isPointOverSlot(candidate, mouseX, mouseY))
                slot = candidate;
        boolean outside = mouseX < field_2776 || mouseY < field_2800
                || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        int slotId = slot != null ? slot.field_7874 : outside ? -999 : -1;
        if (slotId != -1)
            this.field_22787.field_1761.method_2906(this.field_2797.field_7763, slotId, button, class_1713.field_7790, this.field_22787.field_1724);
        return true;
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - this.field_2776;
        double y = mouseY - this.field_2800;
        return x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17;
    }

    /** handledScreenTick */
    protected void method_37432() {
    }

    @Override
    public final void method_25393() {
        // Vanilla ticks the subclass only while the player is alive, and otherwise closes the
        // menu.
        super.method_25393();
        this.method_37432();
    }

    @Override
    public void method_25419() {
        // Vanilla's closeHandledScreen also tells the server; here only the handler is reset.
        this.field_22787.field_1724.field_7512 = this.field_22787.field_1724.field_7498;
        super.method_25419();
    }
}
