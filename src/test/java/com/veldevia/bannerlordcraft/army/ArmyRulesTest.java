/*
 * Checks the numbers behind the army features: the recruit pool's daily refill and cap, the
 * relation discount, and the party size formula. It also covers upgrade branches and prices, wage
 * rounding, morale bounds, and skill level costs. One Console is shared, with a player name and
 * position per test. RecruitPool, ArmyManager and PlayerSkills are called directly, and
 * SoldierActionC2SPayload packets are sent where a case is easier to reach than through the menus.
 */
package com.veldevia.bannerlordcraft.army;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.net.SoldierActionC2SPayload;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1646;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the army jobs rest on: pool and discount, party limit, upgrades, wages, skill costs. */
class ArmyRulesTest {
    @TempDir
    static Path run;
    static Console game;

    @BeforeAll
    static void start() {
        game = Console.start(run);
    }

    /**
     * Sums the stock over every troop type in a pool. An empty pool gives 0.
     */
    private static int total(Map<TroopType, Integer> pool) {
        return pool.values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void thePoolRefillsOnceADayUpToItsCapAndRelationLowersWhatIsCharged() {
        Army.player(game, "haggler", 1000);
        class_1646 v = (class_1646) Army.entity(game, Army.notable(game));
        long day = game.launcher.server.method_30002().method_8532() / 24000;
        // A fresh notable offers 2 soldiers. Nine days later the pool is full at 6.
        assertEquals(2, total(RecruitPool.getOrRefresh(v, day)));
        assertEquals(2, total(RecruitPool.getOrRefresh(v, day)), "no second refill the same day");
        assertEquals(6, total(RecruitPool.getOrRefresh(v, day + 9)), "long absences refill up to the cap");

        // These cases fit 2% off per relation point, capped at 40% and never below 1 emerald.
        // Negative relation raises the price, so -10 turns 10 into 12.
        assertEquals(10, RecruitPool.applyRelationDiscount(10, 0));
        assertEquals(9, RecruitPool.applyRelationDiscount(10, 5));
        assertEquals(6, RecruitPool.applyRelationDiscount(10, 50), "at most 40% off");
        assertEquals(12, RecruitPool.applyRelationDiscount(10, -10));
        assertEquals(1, RecruitPool.applyRelationDiscount(1, 20), "never free");

        RecruitPool.addRelation(v, 20);
        // The expected price at relation 20 comes from applyRelationDiscount, for the first type
        // in enum order.
        TroopType first = RecruitPool.getOrRefresh(v, day + 9).keySet().stream().sorted().findFirst().orElseThrow();
        int price = RecruitPool.applyRelationDiscount(first.getEmeraldCost(), 20);
        String out = game.run("give minecraft:emerald 30", "sneakuse " + v.method_5628(), "click 2", "screen", "click 0");
        assertTrue(out.contains("-  " + price + " zümrüt"), out);
        assertEquals(30 - price, ArmyManager.countEmeralds(game.launcher.player));
        // The purchase adds one point to the 20 given above.
        assertEquals(21, RecruitPool.getRelation(v));
    }

    @Test
    void thePartyLimitGrowsWithLevelAndLeadershipAndAFullPartyTakesNoMore() {
        Army.player(game, "leader", 2000);
        class_3222 p = game.launcher.player;
        // These values fit 6 plus half the level plus 2 per LEADERSHIP level, so 6 + 5 + 6 = 17
        // before the config cap of 40.
        assertEquals(6, ArmyManager.maxPartySize(p));
        game.run("xp 10");
        assertEquals(11, ArmyManager.maxPartySize(p));
        PlayerSkills.set(p, PlayerSkills.Skill.LEADERSHIP, 3);
        assertEquals(17, ArmyManager.maxPartySize(p));
        game.run("xp 100");
        assertEquals(40, ArmyManager.maxPartySize(p), "capped by the config");

        Army.player(game, "crowded", 3000);
        // Six soldiers fill the base limit of 6, so the purchase below is refused and all 64
        // emeralds stay.
        for (int i = 0; i < 6; i++) Army.soldier(game, TroopType.RECRUIT);
        int v = Army.notable(game);
        String out = game.run("give minecraft:emerald 64", "sneakuse " + v, "click 2", "click 0");
        assertTrue(out.contains("[chat] Your party is full (6). Raise your Leadership to recruit more."), out);
        assertEquals(6, Army.soldiers(game).size());
        assertEquals(64, ArmyManager.countEmeralds(game.launcher.player));
    }

    @Test
    void upgradesOnlyFollowTheTroopsOwnBranchesCostHalfThePriceAndCheatsMakeThemFree() {
        Army.player(game, "drill", 4000);
        SoldierEntity s = Army.soldier(game, TroopType.RECRUIT);
        // With 1000 TP, experience cannot block an upgrade, so only the branch rule and the price
        // decide.
        s.addXp(1000);
        game.run("give minecraft:emerald 10");
        ClientPlayNetworking.send(new SoldierActionC2SPayload(s.method_5628(), "upgrade:champion"));
        assertEquals(TroopType.RECRUIT, s.getTroopType(), "not a branch of the recruit");
        ClientPlayNetworking.send(new SoldierActionC2SPayload(s.method_5628(), "upgrade:militia"));
        // RECRUIT to MILITIA costs 2 emeralds; MILITIA to SCOUT costs 6 more.
        assertEquals(10 - 2, ArmyManager.countEmeralds(game.launcher.player));
        ClientPlayNetworking.send(new SoldierActionC2SPayload(s.method_5628(), "upgrade:scout"));
        assertEquals(TroopType.SCOUT, s.getTroopType());
        assertNotNull(s.getMount(), "a mounted branch brings its horse");
        assertEquals(10 - 2 - 6, ArmyManager.countEmeralds(game.launcher.player));

        game.run("as outsider");
        // Sent as outsider, the dismiss packet leaves drill's soldier in place.
        ClientPlayNetworking.send(new SoldierActionC2SPayload(s.method_5628(), "dismiss"));
        assertFalse(s.isRemoved(), "another player's soldier takes no action");
        game.run("as drill");

        SoldierEntity green = Army.soldier(game, TroopType.RECRUIT);
        // Cheats are switched off in finally so later tests on this shared Console find them off
        // even if the click throws.
        ModConfig.get().cheatsEnabled = true;
        try {
            game.run("use " + green.method_5628(), "click 1");
        } finally {
            ModConfig.get().cheatsEnabled = false;
        }
        // Click 1 on a RECRUIT's menu upgrades it to ARCHER, and with cheats on it costs nothing,
        // so 2 emeralds remain.
        assertEquals(TroopType.ARCHER, green.getTroopType());
        assertEquals(2, ArmyManager.countEmeralds(game.launcher.player));
    }

    @Test
    void theDailyWageIsAQuarterOfTheTiersRoundedUpAndMoraleStaysWithinBounds() {
        Army.player(game, "paymaster", 5000);
        SoldierEntity a = Army.soldier(game, TroopType.RECRUIT);
        SoldierEntity b = Army.soldier(game, TroopType.INFANTRY);
        SoldierEntity c = Army.soldier(game, TroopType.CAVALRY);
        a.setMorale(95);
        b.setMorale(10);
        game.run("give minecraft:emerald 3");
        long t = game.launcher.server.method_30002().method_8532() % 24000;
        String out = game.run("tick " + ((100 - t + 24000) % 24000 == 0 ? 24000 : (100 - t + 24000) % 24000));
        // The three soldiers' wage comes to 2 emeralds, a quarter of their tiers summed and
        // rounded up.
        assertTrue(out.contains("Günlük maaş ödendi: 2 zümrüt (3 asker)."), out);
        // A paid day adds 10, so 95 stops at the cap of 100.
        assertEquals(100, a.getMorale());
        assertEquals(1, ArmyManager.countEmeralds(game.launcher.player));
        out = game.run("tick 24000");
        assertTrue(out.contains("Maaş odenemedi (2 zümrüt gerekiyordu)"), out);
        // An unpaid day takes 20, so b's 10 stops at 0 and c drops to 80.
        assertEquals(0, b.getMorale());
        assertEquals(80, c.getMorale());
        assertEquals(1, ArmyManager.countEmeralds(game.launcher.player), "a failed payment takes nothing");
    }

    @Test
    void eachSkillLevelCostsTwoMoreAndStopsAtTheMaximum() {
        Army.player(game, "student", 6000);
        class_3222 p = game.launcher.player;
        // Three MIGHT levels cost 2, 4 and 6, using 12 of the 13 levels.
        game.run("xp 13", "key skill_menu", "click 2", "click 2", "click 2");
        assertEquals(3, PlayerSkills.get(p, PlayerSkills.Skill.MIGHT));
        assertEquals(1, p.field_7520, "2 + 4 + 6 levels");
        // costFor(3) continues the sequence, so the fourth level costs 8.
        assertEquals(8, PlayerSkills.costFor(3));

        PlayerSkills.set(p, PlayerSkills.Skill.ATHLETICS, PlayerSkills.maxLevel());
        // ATHLETICS is set straight to maxLevel, so click 4 is refused and the 50 new levels stay,
        // 51 in all.
        String out = game.run("xp 50", "click 4");
        assertTrue(out.contains("This skill is already at maximum level."), out);
        assertEquals(51, p.field_7520);
    }
}
