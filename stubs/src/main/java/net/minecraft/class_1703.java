package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.19.4's ScreenHandler (class_1703): the slots of a menu and the cursor stack. */
public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    /** addSlot: the slot's id is its place in the list */
    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    /** getSlot */
    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    /** getCursorStack */
    public class_1799 method_34255() {
        return cursorStack;
    }

    /** setCursorStack */
    public void method_34254(class_1799 stack) {
        this.cursorStack = stack;
    }

    /** onSlotClick: vanilla's pickup, which swaps the cursor stack with the slot's stack. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Ignores button, action type and player and always swaps, where vanilla merges matching
        // stacks and handles other actions.
        if (slotIndex < 0 || slotIndex >= field_7761.size())
            return;
        class_1735 slot = method_7611(slotIndex);
        class_1799 taken = slot.method_7677();
        slot.method_7673(cursorStack);
        cursorStack = taken;
    }
}
