/*
 * Registers an entity-use hook that opens VillagerDialog when, outside a field_9236 world, a
 * class_3222 player with method_5715 true uses a class_1646. openMenu refreshes that villager's
 * pool for the current day and names the villager if it has no name yet. It then sends the pool,
 * power, relation, party and emerald figures to the player in one payload.
 */
package com.veldevia.bannerlordcraft.recruit;

import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.dialog.VillagerDialog;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.OpenRecruitMenuS2CPayload;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1646;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Sneak + right-click on a villager opens the dialog. */
public class RecruitmentHandler {

    public static void init() {
        UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.field_9236 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }
            if (!(entity instanceof class_1646 villager)) {
                return class_1269.field_5811;
            }
            if (player.method_5715()) {
                VillagerDialog.open(serverPlayer, villager);
                return class_1269.field_5812;
            }
            return class_1269.field_5811;
        });
    }

    public static void openMenu(class_3222 player, class_1646 villager) {
        // Integer division turns method_8532 into a day index, so 2.5 times DAY_TICKS gives day 2,
        // and the pool refills at most once per DAY_TICKS.
        long day = player.method_37908().method_8532() / NationWar.DAY_TICKS;
        // Refreshing first means the refill is already stored on the villager before the pool is
        // encoded and sent.
        Map<TroopType, Integer> pool = RecruitPool.getOrRefresh(villager, day);
        int power = RecruitPool.getPower(villager);
        int relation = RecruitPool.getRelation(villager);
        markNotable(villager);
        ServerPlayNetworking.send(player, new OpenRecruitMenuS2CPayload(
                villager.method_5628(),
                RecruitPool.encode(pool),
                power,
                relation,
                ArmyManager.partySize(player),
                ArmyManager.maxPartySize(player),
                ArmyManager.countEmeralds(player)));
    }

    public static void markNotable(class_1646 villager) {
        // Only unnamed villagers get the label, so an existing name is kept and the power label is
        // written once, not updated on later opens.
        if (villager.method_5797() == null) {
            int power = RecruitPool.getPower(villager);
            villager.method_5665(class_2561.method_43470("\u2694 Esraf (" + RecruitPool.getPowerLabel(power) + ")"));
            villager.method_5880(true);
        }
    }
}
