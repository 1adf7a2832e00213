package net.minecraft;

/** Stand-in for Minecraft 1.19.4's PlayerScreenHandler (class_1723), with vanilla's slot layout. */
public class class_1723 extends class_1729<class_1277> {
    private final class_1277 craftingInput = new class_1277(4, "crafting");
    private final class_1277 craftingResult = new class_1277(1, "result");

    public class_1723(class_1661 inventory, boolean onServer, class_1657 owner) {
        super(0);
        this.method_7621(new class_1734(owner, this.craftingInput, this.craftingResult, 0, 154, 28));
        for (int i = 0; i < 2; ++i)
            for (int j = 0; j < 2; ++j)
                this.method_7621(new class_1735(this.craftingInput, j + i * 2, 98 + j * 18, 18 + i * 18));
        // These are plain slots; the real armour slots take only matching equipment.
        for (int i = 0; i < 4; ++i)
            this.method_7621(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                this.method_7621(new class_1735(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i)
            this.method_7621(new class_1735(inventory, i, 8 + i * 18, 142));
        this.method_7621(new class_1735(inventory, 40, 77, 62));
    }
}
