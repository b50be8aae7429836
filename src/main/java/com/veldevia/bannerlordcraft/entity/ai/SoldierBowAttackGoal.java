/*
 * Wraps the inherited ranged attack so both overridden checks first require soldier.canEngage().
 */
package com.veldevia.bannerlordcraft.entity.ai;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.minecraft.class_1381;

/** Bow attack goal gated by combat engagement. */
public class SoldierBowAttackGoal extends class_1381 {

    private final SoldierEntity soldier;

    public SoldierBowAttackGoal(SoldierEntity soldier, double mobSpeed, int intervalTicks, float maxShootRange) {
        super(soldier, mobSpeed, intervalTicks, maxShootRange);
        this.soldier = soldier;
    }

    @Override
    public boolean method_6264() {
        // && short-circuits, so the inherited check never runs while engagement is disallowed.
        return soldier.canEngage() && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return soldier.canEngage() && super.method_6266();
    }
}
