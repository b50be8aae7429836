/*
 * Charges each online player a daily emerald wage for the soldiers ArmyManager finds around them.
 * Their morale then rises or falls depending on whether the payment succeeded.
 */
package com.veldevia.bannerlordcraft.army;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.NationWar;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

public class WageTicker {

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!ModConfig.get().wagesEnabled) return;
            long time = server.method_30002().method_8532();
            // Pays once per NationWar.DAY_TICKS cycle, on the tick 100 into it. With wages
            // disabled, nothing runs.
            if (time % NationWar.DAY_TICKS != 100) return;
            for (class_3222 player : server.method_3760().method_14571()) {
                payWages(player);
            }
        });
    }

    private static void payWages(class_3222 player) {
        List<SoldierEntity> list = ArmyManager.soldiersOf(player);
        if (list.isEmpty()) return;

        double total = 0;
        for (SoldierEntity s : list) {
            total += s.getTroopType().getDailyWage() * ModConfig.get().wagePerTier;
        }
        // Three soldiers with a daily wage of 2 at wagePerTier 1.0 total 6, and the ceiling of 6 /
        // 4 gives 2 emeralds. The result is never below 1.
        int wage = Math.max(1, (int) Math.ceil(total / 4.0));

        if (ArmyManager.takeEmeralds(player, wage)) {
            for (SoldierEntity s : list) {
                s.setMorale(Math.min(100, s.getMorale() + 10));
            }
            Lang.msg(player,
                    "§a[Ordu] Günlük maaş ödendi: " + wage + " zümrüt (" + list.size() + " asker).", false);
        } else {
            for (SoldierEntity s : list) {
                // Unpaid morale is lowered by moraleLossOnUnpaid with no floor here, while paid
                // morale rises by 10, capped at 100.
                s.setMorale(s.getMorale() - ModConfig.get().moraleLossOnUnpaid);
            }
            Lang.msg(player,
                    "§c[Ordu] Maaş odenemedi (" + wage + " zümrüt gerekiyordu). Askerlerin morali düştü!", false);
        }
    }
}
