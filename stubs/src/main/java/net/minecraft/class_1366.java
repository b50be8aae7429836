// Stand-in for Minecraft's MeleeAttackGoal: runs to the target and hits it when in reach, once a second (intermediary class_1366), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;

public class class_1366 extends class_1352 {
    protected final class_1314 mob;
    private final double speed;
    private final boolean pauseWhenMobIdle;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
        this.pauseWhenMobIdle = pauseWhenMobIdle;
        method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        class_1309 t = mob.method_5968();
        return t != null && t.method_5805();
    }

    @Override
    public boolean method_6266() {
        class_1309 t = mob.method_5968();
        // The pauseWhenMobIdle flag is stored but never read here; in Minecraft, when it is false
        // the goal also stops once the mob's navigation goes idle.
        return t != null && t.method_5805() && !(t instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    @Override
    public void method_6269() {
        mob.method_5942().method_6335(mob.method_5968(), speed);
        mob.method_19540(true);
        cooldown = 0;
    }

    @Override
    public void method_6270() {
        mob.method_19540(false);
        mob.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        class_1309 t = mob.method_5968();
        if (t == null) return;
        mob.lookAt(t.method_23317(), t.method_23321());
        mob.method_5942().method_6335(t, speed);
        if (cooldown > 0) cooldown--;
        if (cooldown <= 0 && mob.isInAttackRange(t) && mob.method_37908() instanceof class_3218 sw) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(sw, t);
        }
    }
}
