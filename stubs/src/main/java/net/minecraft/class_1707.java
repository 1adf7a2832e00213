package net.minecraft;

/** Stand-in for Minecraft 1.19.4's GenericContainerScreenHandler (class_1707), with vanilla's slot layout. */
public class class_1707 extends class_1703 {
    private final class_1263 inventory;
    private final int rows;

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        // There is no inventory size check or open call here, unlike the real handler.
        super(syncId);
        this.inventory = inventory;
        this.rows = rows;
        int i = (this.rows - 4) * 18;
        for (int j = 0; j < this.rows; ++j)
            for (int k = 0; k < 9; ++k)
                this.method_7621(new class_1735(inventory, k + j * 9, 8 + k * 18, 18 + j * 18));
        for (int j = 0; j < 3; ++j)
            for (int k = 0; k < 9; ++k)
                this.method_7621(new class_1735(playerInventory, k + j * 9 + 9, 8 + k * 18, 103 + j * 18 + i));
        for (int j = 0; j < 9; ++j)
            this.method_7621(new class_1735(playerInventory, j, 8 + j * 18, 161 + i));
    }

    /** getInventory */
    public class_1263 method_7629() {
        return inventory;
    }

    /** getRows */
    public int method_17388() {
        return rows;
    }
}
