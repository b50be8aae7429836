// Stand-in for Minecraft's LookAtEntityGoal: now and then turns the mob toward the nearest entity of a class (intermediary class_1361), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;

public class class_1361 extends class_1352 {
    protected final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1309 target;
    private int lookTime;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
        method_6265(EnumSet.of(class_1352.class_4134.LOOK));
    }

    @Override
    public boolean method_6264() {
        if (mob.method_59922().method_43057() >= 0.02f) return false;
        List<? extends class_1309> near = mob.method_37908().method_8390(targetType, mob.method_5829().method_1014(range), e -> e != mob && e.method_5805());
        target = null;
        for (class_1309 e : near) if (target == null || mob.method_5858(e) < mob.method_5858(target)) target = e;
        return target != null;
    }

    @Override
    public boolean method_6266() { return target.method_5805() && lookTime > 0 && mob.method_5858(target) <= range * range; }

    @Override
    public void method_6269() { lookTime = 40 + mob.method_59922().method_43048(40); }

    @Override
    public void method_6270() { target = null; }

    @Override
    public void method_6268() {
        // This stub turns the yaw at once; Minecraft's goal steers the look control, which also
        // sets pitch and turns gradually.
        mob.lookAt(target.method_23317(), target.method_23321());
        lookTime--;
    }
}
