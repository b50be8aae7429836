// Stand-in for Minecraft's SimpleInventory (intermediary class_1277), for the launcher in stubs/.
package net.minecraft;

public class class_1277 implements class_1263 {
    private final class_2371<class_1799> stacks;

    public class_1277(int size) { this.stacks = class_2371.method_10213(size, class_1799.field_8037); }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(stacks, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    /**
     * Stored as given; Minecraft's SimpleInventory caps the count to the slot limit and marks
     * itself dirty.
     */
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    /**
     * An empty body: Minecraft's SimpleInventory notifies its change listeners here.
     */
    @Override public void method_5431() {}
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { stacks.clear(); }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    /** Merges the stack into matching stacks, then empty slots; returns what did not fit. */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < stacks.size() && !rest.method_7960(); i++) {
            class_1799 s = stacks.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, rest)) {
                int move = Math.min(rest.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) {
                    s.method_7933(move);
                    rest.method_7934(move);
                }
            }
        }
        for (int i = 0; i < stacks.size() && !rest.method_7960(); i++) {
            if (stacks.get(i).method_7960()) {
                stacks.set(i, rest.method_7972());
                rest = class_1799.field_8037;
            }
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }
}
