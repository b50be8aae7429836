// Stand-in for Minecraft's LivingEntity (intermediary class_1309), for the launcher in stubs/.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes;
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float health;
    private boolean dead;
    private class_1309 attacker;
    private int lastAttackedTime;
    private class_1309 attacking;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132.class_5133 defaults = type.getDefaultAttributes();
        this.attributes = defaults == null ? new LinkedHashMap<>() : defaults.createInstances();
        this.health = method_6063();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719)
                .add(class_5134.field_23724).add(class_5134.field_23718);
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute.comp_349()); }

    /** The attribute's current value, or its default when the entity lacks it. */
    public double getAttributeValue(class_6880<class_1320> attribute) {
        class_1324 i = method_5996(attribute);
        return i == null ? attribute.comp_349().getDefaultValue() : i.getValue();
    }

    public float method_6032() { return health; }
    public void method_6033(float health) { this.health = Math.max(0, Math.min(health, method_6063())); }
    public float method_6063() { return (float) getAttributeValue(class_5134.field_23716); }

    @Override
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public boolean isDead() { return health <= 0; }

    // --- Equipment ---

    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

    // --- Combat ---

    public class_1309 method_6065() { return attacker; }
    public int method_6117() { return lastAttackedTime; }
    public class_1309 method_6052() { return attacking; }
    public void setAttacking(class_1309 target) { this.attacking = target; }
    public void method_6104(class_1268 hand) {
        // Swinging is an animation only.
    }

    public boolean method_6121(class_3218 world, class_1297 target) {
        if (target instanceof class_1309 l) attacking = l;
        return false;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (world.field_9236 || !method_5805()) return false;
        if (!ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        if (source.method_5529() instanceof class_1309 by) {
            attacker = by;
            lastAttackedTime = field_6012;
            by.attacking = this;
        }
        // The full amount comes off health here, with no armor, resistance or hurt cooldown as
        // Minecraft applies.
        health = Math.max(0, health - amount);
        if (health <= 0) {
            method_6078(source);
            // This stub removes a dead non-player at once, where Minecraft first plays a death
            // animation of some ticks before removal.
            if (!(this instanceof class_1657)) method_31472();
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        health = 0;
        if (method_37908() instanceof class_3218 sw) {
            if (method_27071()) {
                method_16078(sw);
                method_6099(sw, source, source.method_5529() instanceof class_1657);
            }
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
    }

    protected boolean method_27071() { return true; }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {}

    public void method_16078(class_3218 world) {}

    /**
     * This always succeeds here, while Minecraft's teleport checks for a safe spot and returns
     * false when it finds none.
     */
    public boolean method_6082(double x, double y, double z, boolean particleEffects) {
        method_24203(x, y, z);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (health <= 0 && !(this instanceof class_1657)) method_31472();
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.putFloat("Health", health);
        class_2487 eq = new class_2487();
        equipment.forEach((slot, stack) -> {
            if (!stack.method_7960()) eq.method_10566(slot.name(), stack.method_57358(null));
        });
        nbt.method_10566("Equipment", eq);
        class_2487 attrs = new class_2487();
        attributes.forEach((a, i) -> attrs.putDouble(a.toString(), i.method_6201()));
        nbt.method_10566("Attributes", attrs);
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        class_2487 attrs = nbt.method_10562("Attributes");
        attributes.forEach((a, i) -> { if (attrs.method_10545(a.toString())) i.method_6192(attrs.getDouble(a.toString())); });
        class_2487 eq = nbt.method_10562("Equipment");
        for (class_1304 slot : class_1304.values()) {
            class_1799.method_57360(null, eq.get(slot.name())).ifPresent(s -> equipment.put(slot, s));
        }
        if (nbt.method_10545("Health")) health = nbt.getFloat("Health");
    }
}
