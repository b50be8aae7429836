// Stand-in for Minecraft's MobEntity (intermediary class_1308), for the launcher in stubs/.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected final class_1355 field_6201 = new class_1355();
    protected final class_1355 field_6185 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private boolean canPickUpLoot;
    private boolean baby;
    private boolean attackingFlag;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return class_1309.createLivingAttributes().method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {}

    public class_1408 method_5942() { return navigation; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 target) { this.target = target; }
    public void method_5971() { persistent = true; }
    public boolean method_17326() { return persistent; }
    public void method_5977(boolean disabled) { aiDisabled = disabled; }
    public void method_5952(boolean canPickUpLoot) { this.canPickUpLoot = canPickUpLoot; }
    public void method_7217(boolean baby) { this.baby = baby; }
    public boolean isBaby() { return baby; }
    public void method_19540(boolean attacking) { this.attackingFlag = attacking; }
    public boolean method_5931() { return true; }

    protected class_1269 method_5992(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) { return method_5992(player, hand); }

    /** A melee hit with the mob's attack damage. */
    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        // Only the attack damage is dealt here; Minecraft's melee hit also applies knockback and
        // enchantment effects.
        super.method_6121(world, target);
        return target.method_64397(world, class_1282.mobAttack(this), (float) getAttributeValue(class_5134.field_23721));
    }

    /** Whether the target is within reach of a melee hit. */
    public boolean isInAttackRange(class_1309 target) {
        double reach = getType().getWidth() + target.getType().getWidth() / 2 + 0.8;
        return method_5858(target) <= reach * reach;
    }

    /** Turns the mob to face a point. */
    public void lookAt(double x, double z) {
        setYaw((float) Math.toDegrees(Math.atan2(-(x - method_23317()), z - method_23321())));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_5805() || aiDisabled || method_37908().field_9236) return;
        field_6185.tick();
        field_6201.tick();
        navigation.tick();
    }
}
