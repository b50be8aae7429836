/*
 * Wraps the inherited melee attack so both overridden checks also require canEngage() and, under a
 * HOLD order, a target near the hold position; withinHoldArea() supplies that test and the
 * superclass check runs only after both pass.
 */
package com.veldevia.bannerlordcraft.entity.ai;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.troop.OrderType;

import net.minecraft.class_1366;
import net.minecraft.class_2338;

/** Melee attack gated by combat engagement and the current order. */
public class SoldierMeleeAttackGoal extends class_1366 {

    /**
     * Radius around the hold block; compared squared (100) below.
     */
    private static final double HOLD_LEASH = 10.0;
    private final SoldierEntity soldier;

    public SoldierMeleeAttackGoal(SoldierEntity soldier, double speed, boolean pauseWhenIdle) {
        super(soldier, speed, pauseWhenIdle);
        this.soldier = soldier;
    }

    @Override
    public boolean method_6264() {
        return soldier.canEngage() && withinHoldArea() && super.method_6264();
    }

    @Override
    public boolean method_6266() {
        return soldier.canEngage() && withinHoldArea() && super.method_6266();
    }

    private boolean withinHoldArea() {
        if (soldier.getOrder() != OrderType.HOLD) return true;
        class_2338 hold = soldier.getHoldPos();
        // With no hold position or no target there is nothing to measure, so the leash does not
        // block.
        if (hold == null || soldier.method_5968() == null) return true;
        // Measured to the block centre (+0.5 on x and z): a target 9 blocks away gives 81 < 100
        // and passes, 10 blocks gives 100 and fails.
        return soldier.method_5968().method_5649(hold.method_10263() + 0.5, hold.method_10264(), hold.method_10260() + 0.5) < HOLD_LEASH * HOLD_LEASH;
    }
}
