// Stand-in for Minecraft's SwimGoal: the stand-in world has no water, so it never starts (intermediary class_1347), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumSet;

public class class_1347 extends class_1352 {
    private final class_1308 mob;

    public class_1347(class_1308 mob) {
        this.mob = mob;
        method_6265(EnumSet.of(class_1352.class_4134.JUMP));
    }

    @Override
    public boolean method_6264() { return mob.method_5799(); }
}
