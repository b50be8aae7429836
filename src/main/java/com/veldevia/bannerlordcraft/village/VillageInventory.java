/*
 * Holds a resizable list of item stacks behind the container interface it implements. It tracks
 * whether anything changed since the last clearDirty, so a caller can tell when the contents need
 * saving. addStack merges an incoming stack first into matching slots that have room, then into
 * empty slots, and hands back what did not fit. The overridden methods read and write the same
 * list and set the dirty flag on changes.
 */
package com.veldevia.bannerlordcraft.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

/** Koyun ortak deposu. */
public class VillageInventory implements class_1263 {

    /**
     * Empty slots hold the shared empty-stack constant rather than null.
     */
    private final List<class_1799> stacks = new ArrayList<>();
    private boolean dirty;

    public VillageInventory(int slots) {
        resize(slots);
    }

    /**
     * Growing appends empty slots; shrinking drops slots from the end along with their items, and
     * neither case sets dirty.
     */
    public void resize(int slots) {
        while (stacks.size() < slots) stacks.add(class_1799.field_8037);
        while (stacks.size() > slots) stacks.remove(stacks.size() - 1);
    }

    /**
     * Returns the live list, so edits made through it do not mark the inventory dirty.
     */
    public List<class_1799> stacks() {
        return stacks;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }

    public int usedSlots() {
        int used = 0;
        for (class_1799 s : stacks) if (!s.method_7960()) used++;
        return used;
    }

    /** Yiginlamayi dener; kabul edilemeyen artigi dondurur. */
    public class_1799 addStack(class_1799 incoming) {
        if (incoming.method_7960()) return class_1799.field_8037;
        // Works on a copy, so the caller's stack is not changed; the returned remainder is empty
        // when everything fit.
        class_1799 remainder = incoming.method_7972();
        // once var olan yiginlara
        for (int i = 0; i < stacks.size() && !remainder.method_7960(); i++) {
            class_1799 existing = stacks.get(i);
            if (!existing.method_7960() && class_1799.method_31577(existing, remainder)) {
                // Room is the smaller of the item's own stack limit and the container's slot
                // limit, minus what the slot already holds; 50 items in a 64-limit slot leave 14.
                int space = Math.min(existing.method_7914(), method_5444()) - existing.method_7947();
                if (space > 0) {
                    int move = Math.min(space, remainder.method_7947());
                    existing.method_7933(move);
                    remainder.method_7934(move);
                    dirty = true;
                }
            }
        }
        // bos slotlara
        for (int i = 0; i < stacks.size() && !remainder.method_7960(); i++) {
            if (stacks.get(i).method_7960()) {
                class_1799 copy = remainder.method_7972();
                // A new slot takes at most the item's own stack limit; 100 items put 64 in one
                // empty slot and 36 in the next.
                int move = Math.min(copy.method_7914(), remainder.method_7947());
                copy.method_7939(move);
                stacks.set(i, copy);
                remainder.method_7934(move);
                dirty = true;
            }
        }
        return remainder;
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 method_5438(int slot) {
        // Out-of-range slots read as empty instead of throwing.
        return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037;
    }

    @Override
    public class_1799 method_5434(int slot, int amount) {
        class_1799 result = class_1262.method_5430(stacks, slot, amount);
        // Dirty is set only when the helper actually removed something.
        if (!result.method_7960()) dirty = true;
        return result;
    }

    @Override
    public class_1799 method_5441(int slot) {
        // Dirty is set here even when the slot was already empty.
        dirty = true;
        return class_1262.method_5428(stacks, slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Writes to out-of-range slots are ignored without an error.
        if (slot >= 0 && slot < stacks.size()) {
            stacks.set(slot, stack);
            dirty = true;
        }
    }

    @Override
    public void method_5431() {
        dirty = true;
    }

    @Override
    public boolean method_5443(class_1657 player) {
        // Every player passes this use check.
        return true;
    }

    @Override
    public void method_5448() {
        for (int i = 0; i < stacks.size(); i++) stacks.set(i, class_1799.field_8037);
        dirty = true;
    }
}
