/*
 * Plays the town features end to end as a player would, typing Console commands and checking the
 * tagged lines they print ([chat], [screen], [c2s], [s2c], [bar]) along with the server-side
 * objects. One game, world and temp folder are shared by all tests, and "as" switches the current
 * player. Each test therefore works at its own x (0, 2000, 4000, 5000, 10010) so its towns and
 * soldiers stay out of the others' searches. Town supplies the shared steps: founding a town,
 * opening its menu and clicking buttons by label.
 */
package com.veldevia.bannerlordcraft.village;

import static com.veldevia.bannerlordcraft.village.Town.click;
import static com.veldevia.bannerlordcraft.village.Town.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopType;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1-3, 9, 10: found a town, the map, the town menu, the army marker, village guards. Each plays in its own place. */
class TownTest {
    /**
     * Static, so one folder and one saved world serve every test below. The JSON file checked at
     * the end of the first test lives here.
     */
    @TempDir
    static Path run;
    static Console game;
    static class_3218 world;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        world = game.launcher.server.method_30002();
    }

    @Test
    void aBannerFoundsATownAfterItsChecks() throws Exception {
        // The language file's sentence, with the levels filled in.
        has(game.run("as Founder", "give bannerlordcraft:village_banner", "useon 0 63 0"),
                "[chat] You need 30 experience levels (you have 0).");
        // With 31 levels the checks pass. useon opens the found screen, fields 0 and 1 take the
        // nation and the name, and button 2 sends the found packet.
        has(game.run("xp 31", "useon 0 63 0", "type 0 Rome", "type 1 Alba", "click 2"), "[screen] VillageFoundScreen",
                "[c2s] bannerlordcraft:village_found", "[chat] Rome - the town \"Alba\" has been founded! 2 citizens arrived.");
        Village alba = VillageManager.nearest(world, new class_2338(0, 64, 0), 1);
        // 31 levels minus the 30 that founding requires leaves 1.
        assertEquals(1, game.launcher.player.field_7520);
        assertTrue(game.launcher.player.method_31548().method_5438(0).method_7960(), "the banner is taken");
        assertEquals(2, VillageMenu.citizensOf(world, alba).size());
        has(Files.readString(run.resolve("world/bannerlordcraft_villages.json")), "\"name\": \"Alba\"", "\"x\": 0");

        // Too near, walked away, no banner: each refused with its message, no town made.
        has(game.run("xp 40", "give bannerlordcraft:village_banner", "useon 60 63 0"), "too close to \"Alba\"");
        // The player moves 30 blocks from the planted spot before confirming, so the confirmation
        // is refused.
        has(game.run("useon 300 63 0", "tp 330 64 0", "click 2"), "You strayed too far from where the banner was planted.");
        // The banner is planted again and then the whole inventory is cleared, so the check at
        // confirmation finds no banner.
        game.run("tp 300 64 0", "useon 300 63 0");
        game.launcher.player.method_31548().method_5448();
        has(game.run("click 2"), "You have no Village Banner in your inventory.");
        // None of the refused attempts made a town: nothing lies within 90 blocks of 300,0, and
        // Alba is 300 blocks away.
        assertNull(VillageManager.nearest(world, new class_2338(300, 64, 0), 90));
    }

    @Test
    void theMapOpensTownsSetsWaypointsAndListsNations() {
        game.run("as Mapper");
        Town.found(game, 2000, 0, "Mapton");
        // Three villagers close together, with the player beside them for 100 ticks, are expected
        // to form the NPC village that is looked up below.
        game.run("spawn villager 2100 64 0", "spawn villager 2102 64 0", "spawn villager 2101 64 2", "tp 2100 64 0", "tick 100");
        has(game.run("tp 2000 64 0", "key map", "screen"), "[s2c] bannerlordcraft:village_sync", "| Mapton [Rome - Sv1]");
        assertEquals(1, game.backgrounds(), "the background is drawn once, under the map");
        // The map is centred on the player, who stands at 2000,0 in Mapton, so the centre pixel
        // 213,125 opens Mapton's menu.
        has(game.run("mouse 213 125"), "[screen] VillageMenuScreen: Mapton");

        ClientVillageState.VillageInfo npc = ClientVillageState.villages().stream().filter(v -> v.isNpc()).findFirst().orElseThrow();
        // The map uses one pixel per block from that centre. An NPC village at 2101,1 would be
        // clicked at 213 + 101 = 314 and 125 + 1 = 126.
        has(game.run("key map", "mouse " + (213 + npc.x() - 2000) + " " + (125 + npc.z())), "[screen] InfoScreen: " + npc.name());
        assertEquals(npc.name(), ClientVillageState.getWaypointName());
        // The point 300,150 lies 87 right of and 25 below the centre, √(87² + 25²) ≈ 90.5 blocks
        // away, which the hud shows as 90m once the map is closed.
        has(game.run("key map", "mouse 300 150", "close", "hud"), "Harita hedefi 90m");
        has(game.run("key map", "click 4", "screen"), "[screen] InfoScreen: Nations", "Kingdom of Vlanderya");
        // Records are split on ';' and fields on '|'. The record with a non-numeric field is
        // dropped, and the list is replaced rather than merged, leaving exactly one entry.
        ClientVillageState.update("a|Old|N|d|1|64|2|48|1|0;b|Bad|N|d|x|64|2|48|1|1");
        assertTrue(ClientVillageState.villages().size() == 1 && ClientVillageState.villages().get(0).isNpc(), "short and broken records");
    }

    @Test
    void everyTownMenuActionWorks() {
        game.run("as Mayor");
        Village v = Town.found(game, 4000, 0, "Menuton");
        List<CitizenEntity> citizens = VillageMenu.citizensOf(world, v);
        game.run("give minecraft:emerald 64");
        Town.menu(game);
        // A level-1 town has one page of storage, hence 1/1. "move 54 0" then moves the emeralds
        // from screen slot 54, the first slot after the 54 storage slots, into storage slot 0.
        has(click(game, "Village storage"), "Menuton Storage (1/1)");
        game.run("move 54 0", "close");
        assertEquals("64 minecraft:emerald", VillageStorage.of(v).method_5438(0).toString());

        Town.menu(game);
        click(game, "Citizens (2)");
        click(game, "Everyone stand by");
        assertTrue(citizens.stream().allMatch(c -> c.getState() == 1));
        // Toggles one citizen back to state 0, so one of the two stays at 1.
        click(game, "change state");
        assertEquals(1, citizens.stream().filter(c -> c.getState() == 0).count());
        click(game, "Back");
        click(game, "Statistics");
        // No beds are placed here, so the capacity is the base of 2.
        has(game.run("screen"), "Bed capacity: 2");
        click(game, "Back");

        game.run("give minecraft:emerald 20");
        // Of the 20 emeralds given, 16 go into the treasury and 4 stay with the player.
        click(game, "Deposit 16 emeralds");
        assertEquals(16, v.getTreasury());
        click(game, "Collect treasury (16");
        assertEquals(0, v.getTreasury());
        // Nine lowers end at the floor of 25. One raise then adds 10, giving 35.
        for (int i = 0; i < 9; i++) click(game, "Lower prices");
        assertEquals(25, v.getPriceMultiplier());
        click(game, "Raise prices");
        assertEquals(35, v.getPriceMultiplier());
        citizens.get(0).getInventory().method_5447(3, new class_1799(class_1802.field_8713, 2));
        // The two coal put in citizen slot 3 form one stack, hence "1 stacks".
        has(click(game, "Empty citizen inventories into storage"), "[chat] 1 stacks were moved into the village storage.");

        // Garrison: a soldier of the party is stationed, healed, recalled, stationed again, recalled with all.
        SoldierEntity soldier = SoldierEntity.spawn(world, TroopType.RECRUIT, game.launcher.player, new class_243(4003, 64, 0), 0);
        // These emeralds pay for the heal, which costs exactly one.
        game.run("give minecraft:emerald 10");
        Town.menu(game);
        click(game, "Garnizon");
        click(game, "Station your party soldiers");
        assertEquals(v.getId().toString(), soldier.getAssignedVillageId());
        int emeralds = ArmyManager.countEmeralds(game.launcher.player);
        click(game, "heal");
        assertEquals(emeralds - 1, ArmyManager.countEmeralds(game.launcher.player));
        click(game, "recall to party");
        // Recalling clears the assigned id to an empty string, not null.
        assertEquals("", soldier.getAssignedVillageId());
        click(game, "Station your party soldiers");
        click(game, "Recall the entire garrison");
        assertEquals("", soldier.getAssignedVillageId());

        // A timed upgrade: refused short of emeralds, then paid, done after its 12000 ticks.
        Town.menu(game);
        // The upgrade to level 2 costs 64, which matches VillageUpgrade.emeraldCost(2). The player
        // holds fewer than 64 here, so it is refused until 64 more are given.
        has(click(game, "Upgrade level (64"), "64 emeralds are required");
        game.run("give minecraft:emerald 64");
        has(click(game, "Upgrade level (64"), "Construction started: Level 2");
        // 11990 ticks stay under the 12000 that level 2 takes, so the level is still 1. The next
        // 50 ticks cross the limit.
        game.run("close", "tick 11990");
        assertEquals(1, v.getLevel());
        has(game.run("tick 50"), "[chat] Menuton köyü seviye 2");
        assertEquals(60, v.getRadius());
        // Level 2 doubles storage to 108 slots, two pages, hence the 2/2 after Next.
        assertEquals(108, VillageStorage.of(v).method_5439());
        Town.menu(game);
        click(game, "Village storage");
        has(click(game, "Next"), "Menuton Storage (2/2)");

        // Someone else's town: the sync tells him it is not his, nor may he manage it.
        game.run("close", "as Bob", "key map", "close");
        assertFalse(ClientVillageState.villages().stream().filter(i -> i.name().equals("Menuton")).findFirst().orElseThrow().mine());
        // The action is sent straight from the client, outside game.run, so Town.printed captures
        // stdout to catch the refusal.
        has(Town.printed(() -> ClientPlayNetworking.send(new VillageActionC2SPayload(v.getId().toString(), "open"))),
                "[bar] This village is not yours.");
    }

    /**
     * Searches an 80 by 80 block area centred on x and z 0, from y 0 to 200, keeping only soldiers
     * that pass method_5805.
     */
    static List<SoldierEntity> soldiersNear(int x) {
        return world.method_8390(SoldierEntity.class, new class_238(x - 40, 0, -40, x + 40, 200, 40), SoldierEntity::method_5805);
    }

    @Test
    void theMarkerIsConfiguredThenSpawnsPatrolsAndRespawnsItsWave() {
        has(game.run("as Marshal", "mode creative", "tp 9990 64 0", "give bannerlordcraft:marker_egg", "useon 10010 63 10", "block 10010 64 10"),
                "[bar] Marker placed.", "[screen] MarkerScreen", "Block{bannerlordcraft:marker}");
        assertEquals(1, game.backgrounds(), "the background is drawn once, under the text");
        // Every setting cycles one step, then Save sends them; the player walks off first, so nothing spawns yet.
        game.run("click 0", "click 1", "click 2", "click 3", "click 4", "click 5", "click 6", "tp 10300 64 0");
        // The player stands at 10300, about 290 blocks from the marker and beyond the 96-block
        // range, so saving spawns nothing.
        has(game.run("click 7", "tick 40"), "[c2s] bannerlordcraft:marker_config", "[bar] Marker settings saved.");
        MarkerBlockEntity marker = (MarkerBlockEntity) world.method_8321(new class_2338(10010, 64, 10));
        // Each of the seven settings has been cycled one step from its starting value.
        assertEquals("troop=militia;count=5;mode=patrol;radius=16;level=1;respawn=1;nation=vlanderya", marker.encode());
        assertEquals(0, soldiersNear(10010).size());

        // A player within 96 blocks: the wave comes and patrols; fallen soldiers come back after a day.
        game.run("tp 10050 64 0", "tick 200");
        List<SoldierEntity> wave = soldiersNear(10010);
        assertEquals(5, wave.size());
        // A patrol marker gives its soldiers OrderType.HOLD.
        assertTrue(wave.stream().allMatch(s -> s.getTroopType().getId().equals("militia") && s.getOrder() == OrderType.HOLD));
        wave.forEach(s -> s.method_31472());
        // 24000 ticks is one full day, long enough for a respawn setting of 1 to bring back all 5.
        game.run("tick 24000");
        assertEquals(5, soldiersNear(10010).size());

        // The block reopens its saved settings, for a creative player only.
        has(game.run("hold 8", "useon 10010 64 10", "screen"), "Count: 5", "Behavior: Patrol");
        // In survival mode, using the block passes and opens no screen.
        String out = game.run("close", "mode survival", "useon 10010 64 10");
        assertTrue(out.contains("useon: PASS") && !out.contains("[screen]"), out);
    }

    @Test
    void threeVillagersNearAPlayerGetGuardsUpToTheConfig() {
        // In the player's own town, so no NPC village (with its headman's guards) forms here.
        game.run("as Watcher");
        Town.found(game, 5000, 0, "Guardton");
        // Two villagers are fewer than three, so 400 ticks bring no guard.
        game.run("spawn villager 5003 64 0", "spawn villager 5004 64 1", "tick 400");
        assertEquals(0, soldiersNear(5000).stream().filter(SoldierEntity::isVillageGuard).count());
        game.run("spawn villager 5005 64 2", "tick 200");
        assertEquals(1, soldiersNear(5000).stream().filter(SoldierEntity::isVillageGuard).count());
        // The shared config is changed and not reset, so any later test in this game sees 2 guards
        // allowed.
        ModConfig.get().villageGuards = 2;
        game.run("tick 1000");
        assertEquals(2, soldiersNear(5000).stream().filter(SoldierEntity::isVillageGuard).count());
    }
}
