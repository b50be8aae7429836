// Stand-in for Minecraft's ActiveTargetGoal: now and then targets the nearest entity of a class within follow range (intermediary class_1400), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;

public class class_1400<T extends class_1309> extends class_1405 {
    private final Class<T> targetClass;
    private class_1309 found;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        // checkVisibility has no effect here; in Minecraft it requires sight of the target.
        super(mob, checkVisibility);
        this.targetClass = targetClass;
        method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (field_6660.method_59922().method_43048(10) != 0) return false;
        double r = getFollowRange();
        found = null;
        for (T e : field_6660.method_37908().method_8390(targetClass, field_6660.method_5829().method_1009(r, 4, r), this::canTrack)) {
            if (found == null || field_6660.method_5858(e) < field_6660.method_5858(found)) found = e;
        }
        return found != null;
    }

    @Override
    public void method_6269() { field_6660.method_5980(found); }
}
