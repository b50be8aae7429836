// Stand-in for Minecraft's GenericContainerScreenHandler: the container's slots, then the player's 36 (intermediary class_1707), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1707 {
    /** A slot of a screen handler: one index of one inventory. */
    public record Slot(class_1263 inventory, int index) {
        public class_1799 getStack() { return inventory.method_5438(index); }
    }

    public final int syncId;
    private final class_3917 type;
    private final class_1263 inventory;
    private final int rows;
    public final List<Slot> slots = new ArrayList<>();

    public class_1707(class_3917 type, int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        this.type = type;
        this.syncId = syncId;
        this.inventory = inventory;
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) slots.add(new Slot(inventory, i));
        // Adds player indices 0 to 35 in order; Minecraft adds 9 to 35 first, then hotbar 0 to 8.
        for (int i = 0; i < class_1661.MAIN_SIZE; i++) slots.add(new Slot(playerInventory, i));
    }

    public class_1263 getInventory() { return inventory; }
    public int getRows() { return rows; }

    /**
     * Moves the whole stack of one slot onto another slot, merging with a matching stack or
     * swapping with a different one, through the inventories' own getStack/setStack/removeStack.
     */
    public void moveStack(int from, int to) {
        Slot a = slots.get(from), b = slots.get(to);
        class_1799 moving = a.inventory().method_5441(a.index());
        if (moving.method_7960()) return;
        class_1799 there = b.getStack();
        if (there.method_7960()) {
            b.inventory().method_5447(b.index(), moving);
        } else if (class_1799.method_31577(there, moving)) {
            int fit = Math.min(moving.method_7947(), Math.min(there.method_7914(), b.inventory().method_5444()) - there.method_7947());
            there.method_7933(fit);
            moving.method_7934(fit);
            b.inventory().method_5447(b.index(), there);
            if (!moving.method_7960()) a.inventory().method_5447(a.index(), moving);
        } else {
            b.inventory().method_5447(b.index(), moving);
            a.inventory().method_5447(a.index(), there);
        }
        a.inventory().method_5431();
        b.inventory().method_5431();
    }
}
