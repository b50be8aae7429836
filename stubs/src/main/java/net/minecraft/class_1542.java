// Stand-in for Minecraft's ItemEntity: a dropped stack that a player standing on it picks up (intermediary class_1542), for the launcher in stubs/.
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        this.stack = stack;
        setPosition(x, y, z);
    }

    public class_1799 getStack() { return stack; }
    public void method_6982(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void method_5773() {
        super.method_5773();
        if (pickupDelay > 0) pickupDelay--;
        // This tick adds no gravity, merging or five-minute despawn, as Minecraft's item entity
        // does; the stack just waits out its delay.
        if (pickupDelay > 0 || !(method_37908() instanceof class_3218 world)) return;
        for (class_1657 p : world.method_18456()) {
            if (p.method_5805() && p.method_5829().method_1014(1.0).intersects(method_5829())) {
                p.method_31548().method_7394(stack);
                if (stack.method_7960()) {
                    method_31472();
                    return;
                }
            }
        }
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_57358(null));
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        stack = class_1799.method_57360(null, nbt.get("Item")).orElse(class_1799.field_8037);
    }
}
