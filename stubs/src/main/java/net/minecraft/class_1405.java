// Stand-in for Minecraft's TrackTargetGoal: keeps a target while it lives and stays within follow range (intermediary class_1405), for the launcher in stubs/.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;
    protected final boolean checkVisibility;

    public class_1405(class_1308 mob, boolean checkVisibility) {
        this.field_6660 = mob;
        this.checkVisibility = checkVisibility;
    }

    protected double getFollowRange() { return field_6660.getAttributeValue(class_5134.field_23717); }

    /** Whether the mob may hunt this entity: alive, not a creative or spectator player. */
    protected boolean canTrack(class_1309 target) {
        if (target == null || !target.method_5805() || target == field_6660) return false;
        return !(target instanceof class_1657 p && (p.method_7337() || p.method_7325()));
    }

    @Override
    public boolean method_6266() {
        class_1309 target = field_6660.method_5968();
        return canTrack(target) && field_6660.method_5858(target) <= getFollowRange() * getFollowRange();
    }

    @Override
    public void method_6270() { field_6660.method_5980(null); }
}
