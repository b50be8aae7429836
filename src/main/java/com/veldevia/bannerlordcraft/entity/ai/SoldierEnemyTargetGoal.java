package com.veldevia.bannerlordcraft.entity.ai;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1405;
import net.minecraft.class_1439;
import net.minecraft.class_1588;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_238;

/**
 * Auto-engages the nearest valid enemy in range while the soldier has no live
 * target: hostile mobs (when enabled in the config), unfriendly soldiers and
 * players, and - for raiders without a village - villagers, golems and citizens.
 */
public class SoldierEnemyTargetGoal extends class_1405 {
    private static final double RANGE = 24.0D;
    private final SoldierEntity soldier;
    private class_1309 candidate;
    private int cooldown;

    public SoldierEnemyTargetGoal(SoldierEntity soldier) {
        super(soldier, false);
        this.soldier = soldier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18408));
    }

    @Override
    public boolean method_6264() {
        if (!soldier.canEngage()) return false;
        class_1309 current = soldier.method_5968();
        if (current != null && current.method_5805()) return false;
        // Scans run at most once every six calls; while a live target is held the counter does not
        // tick down.
        if (cooldown > 0) { cooldown--; return false; }
        // Every scan resets the counter, including one that finds nothing.
        cooldown = 5;
        candidate = findTarget();
        return candidate != null;
    }

    private class_1309 findTarget() {
        class_238 box = soldier.method_5829().method_1014(RANGE);
        List<class_1309> entities = soldier.method_37908()
                .method_8390(class_1309.class, box, class_1309::method_5805);
        class_1309 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1309 entity : entities) {
            // The soldier sits inside its own search box, so it shows up among the results.
            if (entity == soldier) continue;
            if (soldier.isFriendly(entity)) continue;
            if (!isValidEnemy(entity)) continue;
            // Spectator and creative players are skipped even when every other rule would allow
            // them.
            if (entity instanceof class_1657 player && (player.method_7325() || player.method_7337())) continue;
            // Squared distance is enough for picking the nearest and avoids a square root.
            double dist = soldier.method_5858(entity);
            if (dist < bestDist) {
                bestDist = dist;
                best = entity;
            }
        }
        return best;
    }

    /** Who this soldier is allowed to auto-engage. Friendly entities are already
     *  filtered out by the caller ({@link SoldierEntity#isFriendly}); this adds the
     *  alignment-conditional hostile/raider rules on top. */
    private boolean isValidEnemy(class_1309 entity) {
        if (entity instanceof SoldierEntity) return true;
        // Hostiles count only when the config allows them, so turning that off leaves them alone,
        // yet unfriendly soldiers are still fought.
        if (entity instanceof class_1588) return ModConfig.get().autoEngageHostiles;
        if (entity instanceof class_1657) {
            // Only village guards, raiders and headman guards treat unfriendly players as enemies.
            return soldier.isVillageGuard() || soldier.isRaider() || soldier.isHeadmanGuard();
        }
        // Only raiders with no assigned village hit these; a raider bound to a village leaves them
        // alone.
        if (entity instanceof class_1646 || entity instanceof class_1439
                || entity instanceof CitizenEntity) {
            // Only raiders without an assigned village attack villagers, golems and citizens.
            return soldier.isRaider() && soldier.getAssignedVillageId().isEmpty();
        }
        return false;
    }

    @Override
    public void method_6269() {
        // Set the target chosen during the start check before the parent start runs.
        field_6660.method_5980(candidate);
        super.method_6269();
    }
}
