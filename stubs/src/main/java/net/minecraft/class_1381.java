// Stand-in for Minecraft's ProjectileAttackGoal: closes to shooting range and shoots at the target at a fixed interval (intermediary class_1381), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;

public class class_1381 extends class_1352 {
    private final class_1308 mob;
    private final class_1603 owner;
    private final double mobSpeed;
    private final int interval;
    private final float maxShootRange;
    private int countdown = -1;

    public class_1381(class_1603 mob, double mobSpeed, int interval, float maxShootRange) {
        this.owner = mob;
        this.mob = (class_1308) mob;
        this.mobSpeed = mobSpeed;
        this.interval = interval;
        this.maxShootRange = maxShootRange;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805();
    }

    @Override
    public void method_6270() {
        countdown = -1;
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        double dist = mob.method_5858(t);
        mob.lookAt(t.method_23317(), t.method_23321());
        // Range alone decides moving and shooting here, unlike Minecraft, whose goal also needs
        // the mob to see the target and waits until it has seen it for a few ticks.
        if (dist <= maxShootRange * maxShootRange) mob.method_5942().method_6340();
        else mob.method_5942().method_6335(t, mobSpeed);
        if (--countdown == 0) {
            if (dist > maxShootRange * maxShootRange) return;
            float pull = (float) Math.min(1.0, Math.max(0.1, Math.sqrt(dist) / maxShootRange));
            owner.method_7105(t, pull);
            countdown = interval;
        } else if (countdown < 0) {
            countdown = interval;
        }
    }
}
