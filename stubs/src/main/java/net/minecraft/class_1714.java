package net.minecraft;

/** Stand-in for Minecraft 1.19.4's CraftingScreenHandler (class_1714), with vanilla's slot layout. */
public class class_1714 extends class_1729<class_1277> {
    private final class_1277 input = new class_1277(9, "crafting");
    private final class_1277 result = new class_1277(1, "result");

    public class_1714(int syncId, class_1661 playerInventory) {
        this(syncId, playerInventory, class_3914.field_17304);
    }

    /**
     * The context is ignored, and the plain grid computes no crafting result, unlike the real
     * handler.
     */
    public class_1714(int syncId, class_1661 playerInventory, class_3914 context) {
        super(syncId);
        this.method_7621(new class_1734(playerInventory.field_7546, this.input, this.result, 0, 124, 35));
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 3; ++j)
                this.method_7621(new class_1735(this.input, j + i * 3, 30 + j * 18, 17 + i * 18));
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                this.method_7621(new class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i)
            this.method_7621(new class_1735(playerInventory, i, 8 + i * 18, 142));
    }
}
