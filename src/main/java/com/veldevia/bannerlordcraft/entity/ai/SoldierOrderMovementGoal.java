/*
 * Steers the soldier's pathing by its current OrderType while it is not riding anything, acting
 * only on every eleventh tick call through repathCooldown. Goal spots for HOLD, ADVANCE and FOLLOW
 * come from formationSlot(), which rotates the soldier's formation offset by a yaw and adds it to
 * a centre point. method_6270 clears the path, as STOP does.
 */
package com.veldevia.bannerlordcraft.entity.ai;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;

import java.util.EnumSet;

import net.minecraft.class_1352;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_243;

/**
 * Drives positioning according to the active order while the soldier is not
 * riding anything.
 */
public class SoldierOrderMovementGoal extends class_1352 {

    private final SoldierEntity soldier;
    private int repathCooldown;

    public SoldierOrderMovementGoal(SoldierEntity soldier) {
        this.soldier = soldier;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
    }

    @Override
    public boolean method_6264() {
        return !soldier.method_5765();
    }

    @Override
    public boolean method_6266() {
        return method_6264();
    }

    @Override
    public void method_6270() {
        soldier.method_5942().method_6340();
    }

    @Override
    public void method_6268() {
        // Post-decrement: the field starts at 0, so the first call acts; after the reset to 10 the
        // next 10 calls return early, so it acts every 11th call.
        if (repathCooldown-- > 0) return;
        repathCooldown = 10;

        OrderType order = soldier.getOrder();
        class_1657 owner = soldier.getOwner();

        switch (order) {
            case STOP:
                soldier.method_5942().method_6340();
                break;
            case HOLD: {
                class_2338 hold = soldier.getHoldPos();
                // No stored hold position means nothing to move to; the cooldown is already reset.
                if (hold == null) return;
                class_243 spot = formationSlot(class_243.method_24955(hold), soldier.method_36454());
                // Squared distance, as in the follow check; 1.6 is about 1.26 blocks, inside which
                // the path is cleared.
                if (soldier.method_5707(spot) > 1.6) {
                    soldier.method_5942().method_6337(spot.field_1352, spot.field_1351, spot.field_1350, 1.0);
                } else {
                    soldier.method_5942().method_6340();
                }
                break;
            }
            case CHARGE: {
                // 400 is 20 squared: with no target the soldier closes in on the owner only once
                // more than 20 blocks away.
                if (soldier.method_5968() == null && owner != null && soldier.method_5858(owner) > 400) {
                    soldier.method_5942().method_6335(owner, 1.2);
                }
                break;
            }
            case ADVANCE: {
                if (owner == null) return;
                // A direction from the owner's yaw at zero pitch, scaled to 10 blocks ahead, then
                // spread by formation slot.
                class_243 ahead = owner.method_19538().method_1019(
                        class_243.method_1030(0, owner.method_36454()).method_1021(10));
                class_243 spot = formationSlot(ahead, owner.method_36454());
                soldier.method_5942().method_6337(spot.field_1352, spot.field_1351, spot.field_1350, 0.95);
                break;
            }
            case FALLBACK: {
                if (owner == null) return;
                // Same direction subtracted and scaled by 8; no slot offset, so every soldier
                // heads for one point at speed 1.3.
                class_243 back = owner.method_19538().method_1020(
                        class_243.method_1030(0, owner.method_36454()).method_1021(8));
                soldier.method_5942().method_6337(back.field_1352, back.field_1351, back.field_1350, 1.3);
                break;
            }
            case FOLLOW:
            default: {
                if (owner == null) return;
                double dist = soldier.method_5739(owner);
                double max = ModConfig.get().maxLeashDistance;
                // This distance is not squared; past maxLeashDistance the soldier is placed at the
                // owner's coordinates instead of pathing.
                if (dist > max) {
                    soldier.method_6082(owner.method_23317(), owner.method_23318(), owner.method_23321(), false);
                    return;
                }
                class_243 spot = formationSlot(owner.method_19538(), owner.method_36454());
                // Both sides squared: followDistance 3 means repathing only when over 9 squared
                // blocks from the slot.
                if (soldier.method_5707(spot) > ModConfig.get().followDistance * ModConfig.get().followDistance) {
                    soldier.method_5942().method_6337(spot.field_1352, spot.field_1351, spot.field_1350, 1.1);
                }
                break;
            }
        }
    }

    /** Rotates the formation offset by the given yaw so ranks stay in line. */
    private class_243 formationSlot(class_243 center, float yaw) {
        Formation formation = soldier.getFormation();
        int slot = soldier.getSlotIndex();
        // The count passed is at least 4 and always covers this slot, e.g. slot 6 passes 7.
        double[] offset = formation.offsetFor(slot, Math.max(4, slot + 1));
        double rad = Math.toRadians(yaw);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        // 2D rotation of (x, z): yaw 90 gives cos 0, sin 1, turning offset (2, 0) into (0, 2).
        double rx = offset[0] * cos - offset[1] * sin;
        double rz = offset[0] * sin + offset[1] * cos;
        return center.method_1031(rx, 0, rz);
    }
}
