/*
 * Every 200 ticks of world time, looks around each player for at least three living villagers and
 * averages their positions. If the area round that point holds fewer village guards than the
 * configured number, one guard of a random type is spawned at a random villager. Each player adds
 * at most one guard per pass. A new guard is tied to the nearest NPC village within 64 blocks of
 * the average point, if one exists.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1646;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Oyuncularin yakinindaki vanilla koylere muhafiz asker yerlestirir.
 */
public class VillageGuardSpawner {

    /**
     * The player's bounding box is grown by this amount on each side to find nearby villagers.
     */
    private static final double VILLAGE_RADIUS = 48.0;

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(VillageGuardSpawner::tick);
    }

    private static void tick(class_3218 world) {
        ModConfig cfg = ModConfig.get();
        if (!cfg.villageGuardsEnabled || cfg.villageGuards <= 0) return;
        // Runs only on ticks whose world time is a multiple of 200.
        if (world.method_8510() % 200 != 0) return;

        for (class_3222 player : world.method_18456()) {
            class_238 playerBox = player.method_5829().method_1014(VILLAGE_RADIUS);
            List<class_1646> villagers = world.method_8390(class_1646.class, playerBox, class_1646::method_5805);
            if (villagers.size() < 3) continue;

            // Positions are summed and divided by the count; three villagers at x 0, 10 and 20
            // give a centre x of 10.
            class_243 center = class_243.field_1353;
            for (class_1646 v : villagers) center = center.method_1019(v.method_19538());
            center = center.method_1021(1.0 / villagers.size());

            // Guards are counted in an 80 x 40 x 80 box around the villager centre, not around the
            // player. Two players near the same group of villagers therefore check the same area.
            class_238 guardBox = new class_238(center.field_1352 - 40, center.field_1351 - 20, center.field_1350 - 40,
                    center.field_1352 + 40, center.field_1351 + 20, center.field_1350 + 40);
            int guards = world.method_8390(SoldierEntity.class, guardBox, SoldierEntity::isVillageGuard).size();
            if (guards >= cfg.villageGuards) continue;

            class_1646 anchor = villagers.get(world.field_9229.method_43048(villagers.size()));
            TroopType[] pool = TroopType.villageGuardTypes();
            TroopType type = pool[world.field_9229.method_43048(pool.length)];
            SoldierEntity guard = SoldierEntity.spawnVillageGuard(world, type, anchor.method_19538());
            // A null guard means spawning failed, and nothing more is done for this player.
            if (guard != null) {
                // En yakin NPC koyune bagla
                NpcVillage nearest = NpcVillageManager.nearest(
                        VillageManager.dimensionOf(world), class_2338.method_49638(center), 64.0);
                if (nearest != null) {
                    guard.setAssignedVillageId(nearest.getIdText());
                }
            }
        }
    }
}
