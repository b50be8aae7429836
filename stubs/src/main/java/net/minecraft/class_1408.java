// Stand-in for Minecraft's EntityNavigation: moves the mob straight toward its target on the ground (intermediary class_1408), for the launcher in stubs/.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 targetEntity;
    private class_243 targetPos;
    private double speed;

    public class_1408(class_1308 mob) { this.mob = mob; }

    public boolean method_6335(class_1297 entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speed = speed;
        // This is always true here, while Minecraft returns false when it finds no path to the
        // entity.
        return true;
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean isIdle() { return targetEntity == null && targetPos == null; }

    /** One step of speed times the movement-speed attribute, then standing on the ground. */
    public void tick() {
        if (targetEntity != null && !targetEntity.method_5805()) method_6340();
        if (isIdle()) return;
        class_243 goal = targetEntity != null ? targetEntity.method_19538() : targetPos;
        double dx = goal.field_1352 - mob.method_23317(), dz = goal.field_1350 - mob.method_23321();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.getAttributeValue(class_5134.field_23719);
        double stopAt = targetEntity != null ? 1.0 : 0.1;
        class_1297 mover = mob.method_5854() != null ? mob.method_5854() : mob;
        if (dist <= stopAt + 1.0E-6) {
            if (targetPos != null) method_6340();
            return;
        }
        double move = Math.min(step, dist - stopAt);
        double nx = mob.method_23317() + dx / dist * move, nz = mob.method_23321() + dz / dist * move;
        mob.lookAt(goal.field_1352, goal.field_1350);
        // There is no pathfinding: the mob goes in a straight line and snaps to the heightmap top,
        // unlike Minecraft, whose navigation paths around obstacles.
        class_2338 top = mob.method_37908().method_8598(class_2902.class_2903.field_13203, new class_2338((int) Math.floor(nx), 0, (int) Math.floor(nz)));
        mover.setPosition(nx, top.method_10264(), nz);
    }
}
