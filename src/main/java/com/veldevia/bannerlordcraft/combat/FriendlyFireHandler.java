package com.veldevia.bannerlordcraft.combat;

import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_1676;

import org.jetbrains.annotations.Nullable;

/**
 * Blokuje obrażenia zadawane przez sojuszników i zapisuje cele ataków graczy
 * w {@link PartyTargets}.
 */
public class FriendlyFireHandler {

    /**
     * Returning false from ALLOW_DAMAGE cancels the hit, so every check below must only return
     * false when the hit should be blocked. Marking party targets happens last, so blocked
     * friendly hits never mark a target.
     */
    public static void init() {
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // Wierzchowiec żołnierza nie dostaje obrażeń od sojuszników jeźdźca.
            if (entity instanceof class_1496 horse && horse.method_31483() instanceof SoldierEntity rider
                    && isFriendlyTo(rider, source)) {
                return false;
            }
            // Mieszkańców nie ranią strażnicy wioski ani żołnierze tego samego właściciela,
            // a właściciel nie rani ich pociskami.
            if (entity instanceof CitizenEntity citizen) {
                class_1297 attacker = attackerOf(source);
                if (attacker instanceof SoldierEntity soldier
                        && (soldier.isVillageGuard() || sameOwner(citizen, soldier))) return false;
                // This uses the direct source, not attackerOf, so an owner's melee hits on a
                // citizen still land and only their projectiles are blocked.
                if (attacker instanceof class_1657 player
                        && citizen.isOwner(player)
                        && source.method_5526() instanceof class_1676) return false;
            }
            // Żołnierz nie rani tych, których uznaje za sojuszników.
            class_1297 soldierSource = attackerOf(source);
            if (soldierSource instanceof SoldierEntity shooter
                    && shooter != entity
                    && shooter.isFriendly(entity)) return false;
            // Gracz atakujący lub atakowany zapamiętuje przeciwnika jako cel dla swojej drużyny.
            class_1297 hitter = attackerOf(source);
            if (hitter instanceof class_1657 playerHitter) PartyTargets.mark(playerHitter, entity);
            else if (entity instanceof class_1657 player && hitter instanceof class_1309 living) PartyTargets.mark(player, living);
            return true;
        });
    }

    /** Czy mieszkaniec i żołnierz mają tego samego właściciela. */
    private static boolean sameOwner(CitizenEntity citizen, SoldierEntity soldier) {
        // Either owner may be null, and an unowned citizen never matches an unowned soldier.
        return citizen.getOwnerUuid() != null && soldier.getOwner() != null
                && citizen.getOwnerUuid().equals(soldier.getOwner().method_5667());
    }

    /** Czy atakujący jest sojusznikiem jeźdźca. */
    private static boolean isFriendlyTo(SoldierEntity rider, class_1282 source) {
        class_1297 attacker = attackerOf(source);
        // A source with no resolvable attacker, such as a fall, is never treated as friendly.
        return attacker != null && rider.isFriendly(attacker);
    }

    /** Prawdziwy atakujący: dla pocisków z właścicielem to strzelec. */
    @Nullable
    private static class_1297 attackerOf(class_1282 source) {
        class_1297 direct = source.method_5526();
        // If a projectile has no owner, this falls back to the source's attacker entity, which may
        // be null.
        if (direct instanceof class_1676 projectile && projectile.method_24921() != null) {
            return projectile.method_24921();
        }
        return source.method_5529();
    }
}
