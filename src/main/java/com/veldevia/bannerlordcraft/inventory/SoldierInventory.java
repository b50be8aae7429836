/*
 * Presents a soldier's gear as a nine-slot container. Indices 0–5 read and write the soldier's
 * equipment directly through the SLOTS table, and 6–8 live in a local three-entry buffer. Every
 * write goes through method_5447, which ends in method_5431. That call empties the buffer into the
 * player's inventory, dropping what does not fit, and then refreshes the soldier's attack goal, so
 * buffer slots never keep items past a write.
 */
package com.veldevia.bannerlordcraft.inventory;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/**
 * Asker envanterini (2 el + 4 zırh + 3 ara yuva) bir Inventory gibi sunar.
 * İlk altı yuva askerin gerçek ekipman slotlarına doğrudan eşleşir; son üç
 * yuvaya konan eşyalar oyuncuya geri verilir.
 */
public class SoldierInventory implements class_1263 {
    /**
     * The order fixes the mapping: container index 0 edits the first entry and index 5 the last,
     * so reordering changes which equipment slot each index touches. The length, 6, is also the
     * offset for buffer indices; for example container slot 7 is buffer entry 1.
     */
    private static final class_1304[] SLOTS = {
            class_1304.field_6173, class_1304.field_6171,
            class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166
    };

    private final SoldierEntity soldier;
    private final class_1657 player;
    private final class_2371<class_1799> buffer = class_2371.method_10213(3, class_1799.field_8037);

    public SoldierInventory(SoldierEntity soldier, class_1657 player) {
        this.soldier = soldier;
        this.player = player;
    }

    @Override
    public int method_5439() {
        return 9;
    }

    @Override
    public boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        if (slot < 0 || slot >= method_5439()) return class_1799.field_8037;
        if (slot < SLOTS.length) return soldier.method_6118(SLOTS[slot]);
        return buffer.get(slot - SLOTS.length);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < 0 || slot >= method_5439()) return;
        if (slot < SLOTS.length) {
            soldier.method_5673(SLOTS[slot], stack);
        } else {
            buffer.set(slot - SLOTS.length, stack);
        }
        method_5431();
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        // The split shrinks the stack in place. Writing it back through method_5447 stores the
        // reduced stack and triggers the buffer flush.
        class_1799 taken = stack.method_7971(amount);
        method_5447(slot, stack);
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // The copy is taken before the slot is cleared, so the returned stack does not depend on
        // what the write does with the original.
        class_1799 stack = method_5438(slot).method_7972();
        method_5447(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5431() {
        // Ara yuvalardaki eşyaları oyuncunun envanterine taşı; sığmazsa yere bırak.
        for (int i = 0; i < buffer.size(); i++) {
            class_1799 stack = buffer.get(i);
            if (stack.method_7960()) continue;
            // The entry is emptied before the hand-off, so a stack that goes to the player or the
            // ground is not also left in the buffer.
            buffer.set(i, class_1799.field_8037);
            if (!player.method_31548().method_7394(stack)) player.method_7328(stack, false);
        }
        soldier.updateAttackGoal();
    }

    @Override
    public boolean method_5443(class_1657 user) {
        return soldier.method_5805() && user.method_5858(soldier) < 100.0;
    }

    @Override
    public void method_5448() {
        for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037);
    }
}
