package com.veldevia.bannerlordcraft.entity.ai;

import com.veldevia.bannerlordcraft.combat.PartyTargets;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import java.util.EnumSet;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1405;
import net.minecraft.class_1657;

/**
 * Engages whatever the owner is fighting, using the highest-priority signal:
 * <ol>
 *   <li>The owner's last attacker.</li>
 *   <li>The entity the owner last attacked.</li>
 *   <li>The party's mark from {@link PartyTargets}.</li>
 * </ol>
 * Faction rules still decide who may be targeted.
 */
public class SoldierOwnerTargetGoal extends class_1405 {

    private final SoldierEntity soldier;
    private class_1309 candidate;
    private int lastAttackedTime;

    public SoldierOwnerTargetGoal(SoldierEntity soldier) {
        super(soldier, false);
        this.soldier = soldier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!soldier.canEngage()) return false;
        class_1657 owner = soldier.getOwner();
        if (owner == null) return false;

        class_1309 attacked = owner.method_6052();
        class_1309 attacker = owner.method_6065();
        class_1309 partyTarget = PartyTargets.get(owner);

        // Recorded every start check, even when no candidate is found.
        this.lastAttackedTime = owner.method_6117();
        this.candidate = null;

        // 1. Fight back whoever just hit the player.
        if (usable(attacker)) {
            this.candidate = attacker;
        } else if (usable(attacked)) {
            // 2. The entity the player last attacked.
            this.candidate = attacked;
        } else if (usable(partyTarget)) {
            // 3. The party's remembered mark.
            this.candidate = partyTarget;
        }

        // Never "target" the player themselves.
        if (candidate == null || candidate == owner) return false;
        // Already on this target and it's still alive — keep going.
        class_1309 current = soldier.method_5968();
        // Re-choosing the current live target would restart the goal for nothing, so no start is
        // signalled.
        if (current == candidate && current.method_5805()) return false;
        return true;
    }

    /** A target worth switching to: alive, still in this world, close enough, not a
     *  spectator or creative player, and not friendly under the faction model. */
    private boolean usable(class_1309 entity) {
        if (entity == null || !entity.method_5805() || entity == soldier) return false;
        // Targets in another world are rejected before any distance check, since distance across
        // worlds means nothing.
        if (entity.method_37908() != soldier.method_37908()) return false;
        if (entity instanceof class_1657 player && (player.method_7325() || player.method_7337())) return false;
        if (soldier.isFriendly(entity)) return false;
        // Owner-driven targets can be as far as 64 blocks, well past the 24-block auto-engage
        // range.
        return soldier.method_5858(entity) < 64.0 * 64.0;
    }

    @Override
    public void method_6269() {
        // The chosen candidate must be set before the parent start runs.
        field_6660.method_5980(candidate);
        super.method_6269();
    }
}
