// Stand-in for Minecraft's PersistentProjectileEntity: flies by its velocity and hurts the first living entity it reaches (intermediary class_1665), for the launcher in stubs/.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private double damage = 2.0;
    private byte pierceLevel;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) { super(type, world); }

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world, class_1309 owner) {
        this(type, world);
        setOwner(owner);
        setPosition(owner.method_23317(), owner.getEyeY() - 0.1, owner.method_23321());
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!(method_37908() instanceof class_3218 world)) return;
        class_243 from = method_19538(), vel = getVelocity(), to = from.method_1019(vel);
        // The path of this tick is checked in small steps for the first living entity it touches.
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(vel.squaredDistanceTo(class_243.field_1353)) / 0.25));
        class_238 sweep = new class_238(from.field_1352, from.field_1351, from.field_1350, to.field_1352, to.field_1351, to.field_1350).method_1014(0.5);
        var candidates = world.method_8390(class_1309.class, sweep, e -> e.method_5805() && e != method_24921());
        for (int i = 1; i <= steps; i++) {
            class_243 p = from.method_1019(vel.method_1021((double) i / steps));
            class_238 point = new class_238(p.field_1352 - 0.1, p.field_1351 - 0.1, p.field_1350 - 0.1, p.field_1352 + 0.1, p.field_1351 + 0.1, p.field_1350 + 0.1);
            for (class_1309 e : candidates) {
                if (e.method_5829().intersects(point)) {
                    float amount = (float) Math.ceil(Math.sqrt(vel.squaredDistanceTo(class_243.field_1353)) * damage);
                    // Unlike Minecraft, PierceLevel is never read here, so every arrow stops at
                    // the first entity it hits.
                    e.method_64397(world, class_1282.arrow(this, method_24921()), amount);
                    method_31472();
                    return;
                }
            }
            // Minecraft's arrow sticks in a block and can be picked up, while this one is just
            // removed on touching any non-air block.
            if (!world.method_8320(class_2338.method_49638(p)).method_26215()) {
                method_31472();
                return;
            }
        }
        setPosition(to.field_1352, to.field_1351, to.field_1350);
        setVelocity(new class_243(vel.field_1352 * 0.99, vel.field_1351 * 0.99 - 0.05, vel.field_1350 * 0.99));
        if (field_6012 > 200) method_31472();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10567("PierceLevel", pierceLevel);
        nbt.putDouble("damage", damage);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        pierceLevel = (byte) nbt.method_10550("PierceLevel");
        if (nbt.method_10545("damage")) damage = nbt.getDouble("damage");
    }
}
