/*
 * Founds the player's town "Yurt" at 300,0 and an NPC village at the origin, then checks in Order
 * that once the village's nation is at war its raids spawn around the town, target the player and
 * climb through the tiers until the lord leads one, and that a cleared village falls only to a
 * player who has a town. raiders() finds the raid soldiers in a box around the town. Both tests
 * share one game, and the capture test comes after the war and raids of the first.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.combat.RaidManager;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Jobs 6 and 8: a nation at war raids the player's town; a village without headman and guards is taken. */
class RaidAndCaptureTest extends Play {
    static NpcVillage village;
    static Nation nation;

    @BeforeAll
    static void start() {
        // The banner is used on the block under 300,64,0; "type 0" and "type 1" fill the two text
        // fields and "click 2" confirms, founding the town.
        String out = play("give bannerlordcraft:village_banner", "xp 30", "tp 300 64 0", "useon 300 63 0",
                "type 0 Ejderha", "type 1 Yurt", "click 2");
        assertTrue(out.contains("the town \"Yurt\" has been founded!"), out);
        village = village(0, 0);
        nation = village.getNation();
    }

    /**
     * Raiders within 80 blocks of the one-block box at the town's centre.
     */
    static List<SoldierEntity> raiders() {
        return game.launcher.server.method_30002().method_8390(SoldierEntity.class,
                new class_238(300, 64, 0, 301, 65, 1).method_1014(80), SoldierEntity::isRaider);
    }

    @Test
    @Order(1)
    void warRaidsMarchOnTheTownAndGrowUntilTheLordLeadsThem() {
        String villager = ids(64, "\"Villager\"").get(0);
        play("mode creative");
        while (!NationWar.isAtWar(nation)) play("attack " + villager, "tick 20");
        // In the town, ticking on the 200-tick beat of raid launches.
        play("tp 300 64 0", "tick " + (200 - game.launcher.server.method_30002().method_8510() % 200));
        // Up to 300 steps of 200 ticks for the first raid's announcement.
        String out = tickUntil(200, 300, "Raid by");
        // The expected number of soldiers is the length of the nation's tier 1 wave.
        int size = RaidManager.waveOf(nation, 1).length;
        assertTrue(out.contains("[chat] Raid by " + nation.getName("en_us") + "! Tier 1, " + size + " soldiers."), out);
        assertEquals(size, raiders().size());
        for (SoldierEntity r : raiders()) {
            // Every raider holds the town's block.
            assertEquals(new class_2338(300, 64, 0), r.getHoldPos());
            // Horizontal distance from 300,0; a raider must spawn between 33 and 47 blocks out.
            double d = Math.hypot(r.method_23317() - 300, r.method_23321());
            assertTrue(d > 33 && d < 47, "spawned " + d + " blocks out");
            // Each raider's method_5968 must be the player.
            assertTrue(r.method_5968() == game.launcher.player);
        }

        // Steps of 12000 ticks, up to 40, until the lord leads a raid.
        out = tickUntil(12000, 40, "leads the raid!");
        // Positions of the first mention of each tier, which must come in rising order.
        int t1 = out.indexOf("Tier 1"), t2 = out.indexOf("Tier 2"), t3 = out.indexOf("Tier 3"), t4 = out.indexOf("Tier 4");
        assertTrue(t1 < t2 && t2 < t3 && t3 < t4, out);
        assertTrue(out.contains("[chat] " + NationLords.lordFullName("en_us", nation) + " leads the raid!"), out);
        // The raid lord has no village of his own, and yet he stays with his raid.
        play("tick 400");
        // After 400 more ticks the raid lord must still be within 100 blocks of the player.
        assertFalse(ids(100, "★ " + NationLords.lordFullName("en_us", nation)).isEmpty(), "the raid lord vanished");
    }

    @Test
    @Order(2)
    void aVillageWithoutHeadmanAndGuardsFallsToAPlayerWhoHasATown() {
        // Another player, who has no town, clears the village first.
        String out = play("as Other", "mode creative", "give minecraft:netherite_sword", "tp 0 64 0");
        // "Other" clears every soldier within 64 blocks, then the headman.
        for (String guard : ids(64, "bannerlordcraft:soldier")) out += kill(guard);
        // The 40 ticks give the village time to find it has lost its headman and guards.
        out += kill(id("⚑ Headman")) + play("tick 40");
        assertTrue(out.contains("[chat] You need a nation of your own to capture " + village.getName() + "."), out);
        // The village stays unclaimed, since "Other" has no town.
        assertTrue(NpcVillageManager.all().containsValue(village));

        // Counted before the capture, since each of these villagers becomes a citizen.
        int left = ids(64, "minecraft:villager").size();
        // "Player", who founded Yurt, stands in the village and captures it.
        out = play("as Player", "tp 0 64 0", "tick 40");
        assertTrue(out.contains("[chat] You captured " + village.getName() + "! " + left + " villagers became your citizens."), out);
        assertFalse(NpcVillageManager.all().containsValue(village));
        assertEquals(left, ids(64, "bannerlordcraft:citizen").size());
    }
}
