// Stand-in for Minecraft's PlayerInventory: 36 main slots, then 4 armour and the offhand (intermediary class_1661), for the launcher in stubs/.
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    private final class_1657 player;
    private final class_2371<class_1799> stacks = class_2371.method_10213(MAIN_SIZE + 5, class_1799.field_8037);
    public int selectedSlot;

    public class_1661(class_1657 player) { this.player = player; }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(stacks, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(stacks, slot); }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    @Override public void method_5431() {}
    /**
     * Only the owner may use it here, while Minecraft allows any player within 8 blocks of an
     * owner that is not removed.
     */
    @Override public boolean method_5443(class_1657 p) { return p == player; }
    @Override public void method_5448() { stacks.clear(); }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    public class_1799 getMainHandStack() { return method_5438(selectedSlot); }

    /** The slot holding an equipment slot's stack. */
    public int slotOf(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> selectedSlot;
            case field_6166 -> MAIN_SIZE;
            case field_6172 -> MAIN_SIZE + 1;
            case field_6174 -> MAIN_SIZE + 2;
            case field_6169 -> MAIN_SIZE + 3;
            case field_6171 -> MAIN_SIZE + 4;
        };
    }

    /** Puts the stack into matching stacks, then empty main slots; true when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        // Merging looks at main slots 0 to 35 in order, unlike Minecraft, which tries the selected
        // slot and the offhand first.
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = stacks.get(i);
            if (!s.method_7960() && class_1799.method_31577(s, stack)) {
                int move = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                if (move > 0) {
                    s.method_7933(move);
                    stack.method_7934(move);
                }
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (stacks.get(i).method_7960()) {
                int move = Math.min(stack.method_7947(), stack.method_7914());
                stacks.set(i, stack.method_7971(move));
            }
        }
        return stack.method_7960();
    }

    public void method_7398(class_1799 stack) {
        if (!method_7394(stack)) player.method_7328(stack, false);
    }
}
