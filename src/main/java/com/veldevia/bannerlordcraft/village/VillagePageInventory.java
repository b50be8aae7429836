/*
 * Shows one page-sized window of a VillageInventory as its own class_1263 so that a standard menu
 * can display it. Offset and length are fixed at construction. Each slot call then adds the offset
 * and forwards to the backing inventory, which holds all item state, so edits made through a page
 * appear there at once.
 */
package com.veldevia.bannerlordcraft.village;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/**
 * Bir köyün 54'lük standart depo sayfası. Çoklu sayfalı depoyu normal menü altyapısıyla
 * kullanmak için tek sayfalık küçük bir Inventory adaptörüdür; veriyi
 * {@link VillageInventory}'ye devreder.
 */
public class VillagePageInventory implements class_1263 {
    private final VillageInventory backing;
    private final int offset;
    private final int size;

    public VillagePageInventory(VillageInventory backing, int page) {
        this.backing = backing;
        // Example with 108 backing slots: page 1 starts at 54 and spans 54 slots. Page 2 would
        // start at 108, but it is clamped to 54 and repeats the last full page. A backing
        // inventory shorter than 54 gives offset 0 and its full length.
        int start = page * VillageUpgrade.PAGE_SIZE;
        // Depo kısa ise sayfa başlangıcını kırp.
        this.offset = Math.max(0, Math.min(start, Math.max(0, backing.method_5439() - VillageUpgrade.PAGE_SIZE)));
        this.size = Math.min(VillageUpgrade.PAGE_SIZE, Math.max(0, backing.method_5439() - offset));
    }

    @Override
    public int method_5439() {
        return size;
    }

    @Override
    public boolean method_5442() {
        for (int i = 0; i < size; i++) {
            if (!method_5438(i).method_7960()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return backing.method_5438(offset + slot);
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        return backing.method_5434(offset + slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        return backing.method_5441(offset + slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        backing.method_5447(offset + slot, stack);
    }

    @Override
    public void method_5431() {
        backing.method_5431();
    }

    /**
     * The player argument is ignored, so every player passes this check.
     */
    @Override
    public boolean method_5443(class_1657 player) {
        return true;
    }

    @Override
    public void method_5448() {
        // Empties only this page's range, and slots on other pages of the backing inventory keep
        // their items.
        for (int i = 0; i < size; i++) {
            backing.method_5447(offset + i, class_1799.field_8037);
        }
    }
}
