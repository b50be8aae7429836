/*
 * Plays each army feature through console commands on one shared Console. Every test takes its own
 * player name and x coordinate, so their soldiers, villagers and zombies stay apart. Tests read
 * command output for chat, bar, screen and packet lines, then inspect the entities directly
 * through the Army helpers. Menu clicks are by option index, so each click number depends on the
 * order the screens list their buttons. The wage test derives its tick counts from the method_8532
 * value modulo 24000.
 */
package com.veldevia.bannerlordcraft.army;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1496;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The army jobs of issue 5, each played from the console as a player would, on its own spot. */
class ArmyJobsTest {
    @TempDir
    static Path run;
    /**
     * Shared by all tests, so state such as ModConfig or world time carries over between them.
     * Only names and positions keep them apart.
     */
    static Console game;

    @BeforeAll
    static void start() {
        game = Console.start(run);
    }

    /**
     * Compares only horizontal distance from method_23317 and method_23321, so height is ignored.
     * For example, an entity at 4103,4 checked against 4100,0 is 5 away.
     */
    private static void near(class_1297 e, double x, double z, double within) {
        double d = Math.hypot(e.method_23317() - x, e.method_23321() - z);
        assertTrue(d < within, e + " is " + d + " from " + x + "," + z);
    }

    @Test
    void sneakUseOnANotableOpensTheDialogWithRecruitAndChatAnswersInIt() {
        Army.player(game, "talker", 1000);
        int notable = Army.notable(game);
        String out = game.run("sneakuse " + notable, "screen");
        // Option [2] is the recruit line, which a notable's dialog offers. The plain villager
        // below has "Safe travels." at that index instead.
        assertTrue(out.contains("[screen] DialogScreen") && out.contains("[2] I need soldiers. Give me men."), out);
        // A notable's name starts with the sword sign and a name, and is checked only up to the
        // opening parenthesis.
        assertTrue(Army.entity(game, notable).getNameString().startsWith("⚔ Esraf ("));

        // Option 0 answers with a new open_dialog packet and a follow-up dialog rather than
        // closing the screen.
        out = game.run("click 0", "screen");
        assertTrue(out.contains("[s2c] bannerlordcraft:open_dialog") && out.contains("I have another question."), out);
        // Option 3 of the follow-up dialog ends the talk, after which the client's field_1755 is
        // null.
        game.run("click 3");
        assertNull(game.launcher.client.field_1755, "bye closes the dialog");

        // Keeps spawning at z -2 until RecruitPool reports a villager that is not a notable, since
        // the mod decides which villagers are notables.
        int plain = Army.id(game.run("spawn villager 1002 64 -1"));
        while (RecruitPool.isNotable((class_1646) Army.entity(game, plain))) plain = Army.id(game.run("spawn villager 1002 64 -2"));
        out = game.run("sneakuse " + plain, "screen");
        assertTrue(out.contains("[2] Safe travels.") && !out.contains("I need soldiers"), out);
    }

    @Test
    void theRecruitMenuSellsSoldiersBesideTheNotableOrRefusesTooFewEmeralds() {
        Army.player(game, "recruiter", 2000);
        // With only 2 emeralds, the first purchase is expected to be refused, so the cheapest
        // stocked troop must cost more than 2.
        game.run("give minecraft:emerald 2");
        int v = Army.notable(game);
        class_1646 villager = (class_1646) Army.entity(game, v);
        String out = game.run("sneakuse " + v, "click 2", "screen");
        assertTrue(out.contains("[screen] RecruitScreen") && out.contains("Parti: 0/6   Zümrüt: 2"), out);
        // Reads the pool the menu shows, keyed by method_8532 divided by 24000. On the same day
        // this returns the current stock without refilling it.
        Map<TroopType, Integer> pool = RecruitPool.getOrRefresh(villager, game.launcher.server.method_30002().method_8532() / 24000);
        // The first stocked troop in enum order is taken as the menu's row 0, which click 0 buys.
        TroopType first = pool.keySet().stream().filter(t -> pool.get(t) > 0).sorted().findFirst().orElseThrow();
        int stock = pool.get(first), price = first.getEmeraldCost();

        out = game.run("click 0");
        assertTrue(out.contains("[chat] You do not have enough emeralds (" + price + " required)."), out);
        assertTrue(Army.soldiers(game).isEmpty());

        // The 20 extra emeralds make 22, and the dialog and recruit menu are opened again before
        // click 0 retries the purchase.
        out = game.run("give minecraft:emerald 20", "sneakuse " + v, "click 2", "click 0", "screen");
        assertTrue(out.contains("joined your army! (1/6)") && out.contains("Parti: 1/6"), out);
        SoldierEntity s = Army.soldiers(game).get(0);
        assertEquals(first, s.getTroopType());
        // The recruit appears within 2.2 blocks, horizontally, of the notable it was bought from.
        near(s, villager.method_23317(), villager.method_23321(), 2.2);
        assertEquals(22 - price, ArmyManager.countEmeralds(game.launcher.player));
        // One purchase raises this notable's relation to 1.
        assertEquals(1, RecruitPool.getRelation(villager));
        // Reads the RECRUIT_POOL attachment directly, so no refill call can hide that the bought
        // type's stock dropped by one.
        assertEquals(stock - 1, (int) RecruitPool.decode(villager.getAttachedOrElse(
                com.veldevia.bannerlordcraft.registry.ModAttachments.RECRUIT_POOL, "")).getOrDefault(first, 0));
    }

    @Test
    void orderKeysAndTheOrderPanelReachTheSoldiers() {
        Army.player(game, "commander", 3000);
        SoldierEntity s = Army.soldier(game, TroopType.RECRUIT);
        // The charge key goes out as an order packet. The bar names the group, its soldier count
        // and the order.
        String out = game.run("key charge");
        assertTrue(out.contains("[c2s] bannerlordcraft:order") && out.contains("[bar] [Order] All Troops (1 soldiers): Hucum!"), out);
        assertEquals(OrderType.CHARGE, s.getOrder());
        // Hold uses the block looked at, 3010 63 10, and stores the position one block above it as
        // the hold point.
        game.run("look 3010 63 10", "key hold");
        assertEquals(OrderType.HOLD, s.getOrder());
        assertEquals(new class_2338(3010, 64, 10), s.getHoldPos());
        game.run("key fallback");
        assertEquals(OrderType.FALLBACK, s.getOrder());

        // In the order panel, click 1 selects the group holding the recruit and click 16 gives it
        // Formation.SHIELD_WALL.
        out = game.run("key order_menu", "click 1", "click 16");
        assertTrue(out.contains("[screen] OrderScreen") && out.contains("[bar] [Order] Piyade: Kalkan Duvari"), out);
        assertEquals(Formation.SHIELD_WALL, s.getFormation());
        // cycle_group moves the selection to a group with no soldiers, so the follow order skips
        // the recruit.
        out = game.run("key cycle_group", "key follow");
        assertTrue(out.contains("[bar] [Order] Okcu (0 soldiers)"), out);
        assertEquals(OrderType.FALLBACK, s.getOrder(), "an order to the archers passes the infantry by");
        // Click 0 goes back to all troops, and click 10 is the stop order, which does reach the
        // recruit.
        out = game.run("key order_menu", "click 0", "click 10");
        assertTrue(out.contains("All Troops (1 soldiers): Dur"), out);
        assertEquals(OrderType.STOP, s.getOrder());
    }

    @Test
    void soldiersFollowHoldFallBackAdvanceAndStopAfterTicks() {
        Army.player(game, "mover", 4000);
        SoldierEntity s = Army.soldier(game, TroopType.RECRUIT);
        // A freshly spawned soldier with no order yet ends within 3 blocks of the player's new
        // spot after 40 ticks.
        game.run("tp 4100 64 0", "tick 40");
        near(s, 4100, 0, 3);
        game.run("look 4110 63 10", "key hold", "tick 100");
        // Hold at the looked-at block 4110 63 10 brings the soldier near that block's centre,
        // 4110.5,10.5.
        near(s, 4110.5, 10.5, 2.5);
        game.run("key fallback", "tick 100");
        // Falling back puts the soldier at 4100,-8, 8 blocks along -z from the player, checked to
        // within 0.5.
        near(s, 4100, -8, 0.5);
        // Click 7 in the order panel moves the soldier to 4100,10, 10 blocks along +z from the
        // player.
        game.run("key order_menu", "click 7", "tick 100");
        near(s, 4100, 10, 2.5);
        // After the stop order (click 10), the soldier stays at 4100,10 while the player moves to
        // 4090.
        game.run("key order_menu", "click 10", "tp 4090 64 0", "tick 60");
        near(s, 4100, 10, 2.5);
    }

    @Test
    void soldiersKillAZombieShootArrowsDefendTheirLordAndSpareFriends() {
        Army.player(game, "fighter", 5000);
        class_3222 lord = game.launcher.player;
        SoldierEntity archer = Army.soldier(game, TroopType.ARCHER);
        // The zombie spawns 10 blocks from the player. Its health falling below 20 within 40 ticks
        // is credited to the archer's arrows.
        class_1297 zombie = Army.entity(game, Army.id(game.run("spawn zombie 5010 64 0")));
        game.run("tick 40");
        assertTrue(((net.minecraft.class_1309) zombie).method_6032() < 20, "arrows hit the zombie");
        SoldierEntity melee = Army.soldier(game, TroopType.RECRUIT);
        game.run("tick 300");
        assertTrue(zombie.isRemoved());
        // The accepted experience is any positive even amount, matching gains in steps of 2.
        assertTrue(melee.getXp() >= 2 && melee.getXp() % 2 == 0, "xp " + melee.getXp());

        // join switches to the new player and back, so fighter is the acting player when the
        // attack command runs.
        class_3222 victim = join(game, "victim", 4998);
        game.run("attack " + victim.method_5628(), "tick 2");
        // After the lord hits victim, melee's method_5968 must return victim within two ticks.
        assertSame(victim, melee.method_5968(), "soldiers join their lord's attack");
        class_3222 bully = join(game, "bully", 5002);
        game.run("as bully", "attack " + lord.method_5628(), "as fighter");
        // The guard is spawned after bully's hit, yet it still takes bully as its method_5968
        // within two ticks.
        SoldierEntity guard = Army.soldier(game, TroopType.RECRUIT);
        game.run("tick 2");
        assertSame(bully, guard.method_5968(), "soldiers defend their lord");

        SoldierEntity scout = Army.soldier(game, TroopType.SCOUT);
        class_1496 horse = scout.getMount();
        class_3218 world = lord.method_51469();
        // Both method_64397 calls must return false: an arrow from the archer to melee, and
        // melee's attack on the scout's horse. The horse then keeps full health.
        assertFalse(melee.method_64397(world, class_1282.arrow(archer.createArrow(new class_1799(class_1802.field_8107)), archer), 4f));
        assertFalse(horse.method_64397(world, class_1282.mobAttack(melee), 4f));
        assertEquals(horse.method_6063(), horse.method_6032(), "own men spare each other and their horses");

        game.run("give minecraft:diamond_sword", "hold 0");
        String out = "";
        // Up to six diamond-sword hits, stopping once the scout is removed. Its horse must be
        // removed with it.
        for (int i = 0; i < 6 && !scout.isRemoved(); i++) out += game.run("attack " + scout.method_5628());
        assertTrue(out.contains("[chat] Kesif Suvarisi died in battle."), out);
        assertTrue(horse.isRemoved());
    }

    /**
     * Brings NAME into the world at x 64 0, then hands control back to fighter. The player is
     * looked up by name through method_3760.
     */
    private static class_3222 join(Console game, String name, int x) {
        game.run("as " + name, "tp " + x + " 64 0", "as fighter");
        return game.launcher.server.method_3760().getPlayer(name);
    }

    @Test
    void theSoldierMenuUpgradesEquipsHealsMountsDismissesAndRefuses() {
        Army.player(game, "captain", 6000);
        SoldierEntity s = Army.soldier(game, TroopType.RECRUIT);
        String out = game.run("use " + s.method_5628(), "click 3");
        // Click 3 on a RECRUIT's menu is the village action. It is refused because no village of
        // the player's is within 96 blocks yet.
        assertTrue(out.contains("[screen] SoldierScreen") && out.contains("There is no village of yours nearby (96 blocks)."), out);
        // Places a village banner at 6010 63 10. The type commands fill the two text fields with
        // Rome and Roma, and click 2 confirms.
        game.run("xp 30", "give bannerlordcraft:village_banner", "useon 6010 63 10", "type 0 Rome", "type 1 Roma", "click 2");
        out = game.run("use " + s.method_5628(), "click 0");
        // Upgrading needs 30 of the soldier's own TP, which are still 0 even though the player has
        // xp.
        assertTrue(out.contains("not experienced enough yet (0/30 TP)"), out);
        s.addXp(30);
        out = game.run("use " + s.method_5628(), "click 0");
        // With the TP met, promotion is refused until the player holds the 2 emeralds it costs.
        assertTrue(out.contains("[chat] Promotion costs 2 emeralds."), out);
        out = game.run("give minecraft:emerald 3", "use " + s.method_5628(), "click 0");
        assertTrue(out.contains("[chat] Soldier promoted: Köy Milisi"), out);
        assertEquals(TroopType.MILITIA, s.getTroopType());
        // Promotion to MILITIA raises method_6063 to 22.
        assertEquals(22.0, s.method_6063());

        // MILITIA has three upgrade rows, then inventory, village, party, heal, dismiss.
        out = game.run("give minecraft:iron_sword", "use " + s.method_5628(), "click 3", "move 10 0", "close");
        // Click 3 opens a container titled with the troop name. move 10 0 carries the iron sword
        // into the soldier's equipment, read back below through field_6173.
        assertTrue(out.contains("[screen] class_476: Köy Milisi - Teçhizat"), out);
        assertTrue(s.method_6118(class_1304.field_6173).method_31574(class_1802.field_8371));
        // Health is lowered to 5 so the heal option has something to restore.
        s.method_6033(5);
        // Click 6 heals and click 5 rejoins the party. Promotion took 2 of the 3 emeralds, and
        // none remain afterwards.
        out = game.run("use " + s.method_5628(), "click 6", "use " + s.method_5628(), "click 5");
        assertTrue(out.contains("Soldier healed.") && out.contains("Soldier rejoined your party."), out);
        assertEquals(22.0f, s.method_6032());
        assertEquals(0, ArmyManager.countEmeralds(game.launcher.player));

        SoldierEntity rider = Army.soldier(game, TroopType.SCOUT);
        // SCOUT: one upgrade row, then inventory, village, party, heal, dismiss, mount, dismount.
        game.run("use " + rider.method_5628(), "click 7");
        assertNull(rider.getMount());
        game.run("use " + rider.method_5628(), "click 6");
        assertNotNull(rider.getMount());

        // Click 4 sends the soldier to patrol the village named Roma. Click 5 returns it to the
        // party and ends the patrol.
        out = game.run("use " + s.method_5628(), "click 4");
        assertTrue(out.contains("Roma patrols the village.") && s.isVillagePatrol(), out);
        game.run("use " + s.method_5628(), "click 5");
        assertFalse(s.isVillagePatrol());

        // Using the soldier as another player is refused on the action bar.
        out = game.run("as stranger", "use " + s.method_5628(), "as captain");
        assertTrue(out.contains("[bar] This soldier is not under your command."), out);
        // On the MILITIA menu, click 7 is dismiss, which removes the soldier.
        out = game.run("use " + s.method_5628(), "click 7");
        assertTrue(out.contains("Soldier discharged.") && s.isRemoved(), out);
    }

    @Test
    void wagesArePaidEachDayAtHundredAndUnpaidSoldiersLoseMoraleAndDesert() {
        Army.player(game, "payer", 7000);
        SoldierEntity s = Army.soldier(game, TroopType.RECRUIT);
        // Morale 50 leaves room for each change to show: up 10 on a paid day and down 20 on an
        // unpaid one.
        s.setMorale(50);
        game.run("give minecraft:emerald 1");
        long t = game.launcher.server.method_30002().method_8532() % 24000;
        // Ticks to the next point where the value modulo 24000 is 100, or a full 24000 if already
        // there. For example, t = 6000 gives (100 - 6000 + 24000) % 24000 = 18100.
        String out = game.run("tick " + ((100 - t + 24000) % 24000 == 0 ? 24000 : (100 - t + 24000) % 24000));
        assertTrue(out.contains("[chat] [Ordu] Günlük maaş ödendi: 1 zümrüt (1 asker)."), out);
        // The paid wage lifts morale from 50 to 60.
        assertEquals(60, s.getMorale());
        // The single emerald is spent, so the next day's payment fails and morale drops 20 to 40.
        out = game.run("tick 24000");
        assertTrue(out.contains("Maaş odenemedi (1 zümrüt gerekiyordu)"), out);
        assertEquals(40, s.getMorale());
        // Three more unpaid days drive morale down until the soldier deserts and is removed.
        out = game.run("tick 24000", "tick 24000", "tick 24000");
        assertTrue(out.contains("[chat] Acemi Er maasi odenmedigi for firar etti!") && s.isRemoved(), out);
    }

    @Test
    void skillsCostLevelsApplyTheirEffectsResetToggleCheatsAndSurviveDeath() throws Exception {
        Army.player(game, "scholar", 8000);
        String out = game.run("xp 3", "key skill_menu", "click 1");
        assertTrue(out.contains("[screen] SkillScreen") && out.contains("[c2s] bannerlordcraft:skill_action"), out);
        class_3222 p = game.launcher.player;
        // Click 1 spent 2 of the player's 3 levels and raised method_6063 from 20 to 22.
        assertEquals(22.0, p.method_6063());
        assertEquals(1, p.field_7520);
        out = game.run("click 0");
        // A first skill level costs 2, so click 0 is refused with 1 level left.
        assertTrue(out.contains("2 experience levels are required (you have 1)."), out);
        game.run("xp 1", "click 0");
        // Click 0 takes the party limit from 6 to 8.
        assertEquals(8, ArmyManager.maxPartySize(p));
        // Click 6 resets the skills, bringing method_6063 back to 20 and the party limit back to
        // 6.
        game.run("click 6");
        assertEquals(20.0, p.method_6063());
        assertEquals(6, ArmyManager.maxPartySize(p));

        // In survival without operator rights, click 5 leaves cheats off.
        game.run("click 5");
        assertFalse(ModConfig.get().cheatsEnabled, "only an operator or a creative player toggles cheats");
        game.run("mode creative", "click 5");
        assertTrue(ModConfig.get().cheatsEnabled);
        // The toggled setting is written to config/bannerlordcraft.json under the run folder
        // straight away.
        assertTrue(Files.readString(run.resolve("config/bannerlordcraft.json")).contains("\"cheatsEnabled\": true"));
        // With cheats on, click 1 buys a level without spending any. Click 5 turns cheats off
        // again before leaving creative.
        game.run("click 1", "click 5", "close", "mode survival");
        assertFalse(ModConfig.get().cheatsEnabled);
        assertEquals(0, p.field_7520, "cheats make skills free");

        // Another player kills scholar with a diamond sword in at most five hits.
        game.run("as killer", "give minecraft:diamond_sword", "hold 0");
        for (int i = 0; i < 5 && !p.isRemoved(); i++) game.run("attack " + p.method_5628());
        assertTrue(p.isRemoved());
        game.run("as scholar");
        // game.launcher.player is read again after the respawn, and still has VIGOR at 1 and
        // method_6063 at 22.
        assertEquals(1, PlayerSkills.get(game.launcher.player, PlayerSkills.Skill.VIGOR));
        assertEquals(22.0, game.launcher.player.method_6063());
    }

    @Test
    void theHudCountsTheArmyByClassWithTheLastOrderAndTheWaypoint() {
        Army.player(game, "marshal", 9000);
        Army.soldier(game, TroopType.RECRUIT);
        Army.soldier(game, TroopType.ARCHER);
        String out = game.run("key charge", "hud");
        // The HUD lists the army total, one line per troop class numbered 1 to 4, then the
        // selected group and its last order.
        assertTrue(out.contains("  Ordu: 2\n  1 Piyade: 1\n  2 Okcu: 1\n  3 Suvari: 0\n  4 Atli Okcu: 0\n  [Tum Birlikler] Hucum!"), out);
        // Clicking the map at 300,60 sets a waypoint that the HUD then lists.
        out = game.run("key map", "mouse 300 60", "close", "hud");
        assertTrue(out.contains("✦ Harita hedefi"), out);
    }

    @Test
    void soldiersRenderWithTheTextureOfTheirTroopType() {
        Army.player(game, "painter", 10000);
        SoldierEntity s = Army.soldier(game, TroopType.KNIGHT);
        String out = game.run("render " + s.method_5628());
        assertTrue(out.contains("texture bannerlordcraft:textures/entity/soldier/knight.png (found)"), out);
        for (TroopType t : TroopType.values()) {
            // Every TroopType id needs its texture on the classpath, not just the knight rendered
            // above.
            assertNotNull(getClass().getResource("/assets/bannerlordcraft/textures/entity/soldier/" + t.getId() + ".png"), t.getId());
        }
    }
}
