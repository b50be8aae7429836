// Stand-in for Minecraft's RevengeGoal: targets whoever hit the mob, and calls mobs of the given classes nearby to help (intermediary class_1399), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;

public class class_1399 extends class_1405 {
    private int lastSeenAttackTime;
    private Class<?>[] helpers;

    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob, true);
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    public class_1399 method_6318(Class<?>... helpers) {
        // Alerts mobs of these classes; Minecraft alerts the mob's own type and excludes these.
        this.helpers = helpers;
        return this;
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = field_6660.method_6065();
        return field_6660.method_6117() != lastSeenAttackTime && canTrack(attacker);
    }

    @Override
    public void method_6269() {
        class_1309 attacker = field_6660.method_6065();
        field_6660.method_5980(attacker);
        lastSeenAttackTime = field_6660.method_6117();
        if (helpers == null) return;
        double r = getFollowRange();
        for (Class<?> type : helpers) {
            for (class_1297 e : field_6660.method_37908().method_8333(field_6660, field_6660.method_5829().method_1009(r, 10, r), type::isInstance)) {
                if (e instanceof class_1308 m && m.method_5968() == null && m != attacker) m.method_5980(attacker);
            }
        }
    }
}
