package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1802;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1-3: found a town, the map, the town menu. Each test plays in its own place. */
class TownTest {
    @TempDir
    static Path run;
    static Console game;

    @BeforeAll
    static void start() {
        game = Console.start(run);
    }

    @Test
    void aBannerFoundsATownAfterItsChecks() throws Exception {
        // The language file gives the refusal its sentence, with the levels filled in.
        String out = game.run("tp 0 64 0", "give bannerlordcraft:village_banner", "useon 0 63 0");
        assertTrue(out.contains("[chat] You need 30 experience levels (you have 0)."), out);

        out = game.run("xp 31", "useon 0 63 0", "screen");
        assertTrue(out.contains("[screen] VillageFoundScreen"), out);
        out = game.run("type 0 Rome", "type 1 Alba", "click 2");
        assertTrue(out.contains("[c2s] bannerlordcraft:village_found"), out);
        assertTrue(out.contains("[chat] Rome - the town \"Alba\" has been founded! 2 citizens arrived."), out);
        Village alba = Town.named("Alba");
        assertEquals(new net.minecraft.class_2338(0, 64, 0), alba.getCenter());
        assertEquals(1, game.launcher.player.field_7520);
        assertTrue(game.launcher.player.method_31548().method_5438(0).method_7960(), "the banner is taken");
        assertEquals(2, VillageMenu.citizensOf(game.launcher.server.method_30002(), alba).size());
        assertTrue(Files.readString(run.resolve("world/bannerlordcraft_villages.json")).contains("\"name\": \"Alba\""));

        // Too near, walked away, no banner: each refused with its message, no town made.
        out = game.run("xp 40", "give bannerlordcraft:village_banner", "useon 60 63 0");
        assertTrue(out.contains("too close to \"Alba\""), out);
        out = game.run("useon 300 63 0", "tp 330 64 0", "click 2");
        assertTrue(out.contains("You strayed too far from where the banner was planted."), out);
        out = game.run("tp 300 64 0", "useon 300 63 0");
        game.launcher.player.method_31548().method_5448();
        out = game.run("click 2");
        assertTrue(out.contains("You have no Village Banner in your inventory."), out);
        assertNull(VillageManager.nearest(game.launcher.server.method_30002(), new net.minecraft.class_2338(300, 64, 0), 90));
    }

    @Test
    void theMapOpensTownsSetsWaypointsAndListsNations() {
        Town.found(game, 2000, 0, "Mapton");
        // An NPC village: three villagers near a player are discovered.
        game.run("spawn villager 2100 64 0", "spawn villager 2102 64 0", "spawn villager 2101 64 2", "tp 2100 64 0", "tick 100");
        game.run("tp 2000 64 0");
        String out = game.run("key map", "screen");
        assertTrue(out.contains("[s2c] bannerlordcraft:village_sync"), out);
        assertTrue(out.contains("| Mapton [Rome - Sv1]"), out);
        assertEquals(2, ClientVillageState.villages().stream().filter(v -> Math.abs(v.x() - 2050) < 60).count());

        out = game.run("mouse 213 125");
        assertTrue(out.contains("[screen] VillageMenuScreen: Mapton"), out);

        ClientVillageState.VillageInfo npc = ClientVillageState.villages().stream().filter(v -> v.isNpc()).findFirst().orElseThrow();
        out = game.run("key map", "mouse " + (213 + npc.x() - 2000) + " " + (125 + npc.z()));
        assertTrue(out.contains("[screen] InfoScreen: " + npc.name()), out);
        assertEquals(npc.name(), ClientVillageState.getWaypointName());

        out = game.run("key map", "mouse 300 150", "close", "hud");
        assertTrue(out.contains("Harita hedefi 90m"), out);

        out = game.run("key map", "click 4", "screen");
        assertTrue(out.contains("[screen] InfoScreen: Nations"), out);
        assertTrue(out.contains("Kingdom of Vlanderya"), out);
    }

    @Test
    void everyTownMenuActionWorks() {
        Town.found(game, 4000, 0, "Menuton");
        Village v = Town.named("Menuton");
        // Storage: a 9x6 container over the town's store, one page at level 1.
        game.run("give minecraft:emerald 64");
        Town.menu(game);
        String out = Town.click(game, "Village storage");
        assertTrue(out.contains("Menuton Storage (1/1)"), out);
        game.run("move 54 0", "close");
        assertEquals("64 minecraft:emerald", VillageStorage.of(v).method_5438(0).toString());

        // Citizens, their per-citizen actions, stats.
        Town.menu(game);
        Town.click(game, "Citizens (2)");
        Town.click(game, "Everyone stand by");
        assertTrue(VillageMenu.citizensOf(game.launcher.server.method_30002(), v).stream().allMatch(c -> c.getState() == 1));
        Town.click(game, "change state");
        assertEquals(1, VillageMenu.citizensOf(game.launcher.server.method_30002(), v).stream().filter(c -> c.getState() == 0).count());
        CitizenEntity first = VillageMenu.citizensOf(game.launcher.server.method_30002(), v).get(0);
        first.getInventory().method_5447(0, new net.minecraft.class_1799(class_1802.field_8861, 5));
        Town.click(game, "empty inventory into storage");
        assertTrue(first.getInventory().method_5442());
        Town.click(game, "Back");
        Town.click(game, "Statistics");
        out = game.run("screen");
        assertTrue(out.contains("Bed capacity: 2"), out);
        Town.click(game, "Back");

        // Treasury, prices (kept at 25 at the least), store all.
        game.run("give minecraft:emerald 20");
        Town.click(game, "Deposit 16 emeralds");
        assertEquals(16, v.getTreasury());
        Town.click(game, "Collect treasury (16");
        assertEquals(0, v.getTreasury());
        for (int i = 0; i < 9; i++) Town.click(game, "Lower prices");
        assertEquals(25, v.getPriceMultiplier());
        Town.click(game, "Raise prices");
        assertEquals(35, v.getPriceMultiplier());
        first.getInventory().method_5447(3, new net.minecraft.class_1799(class_1802.field_8713, 2));
        out = Town.click(game, "Empty citizen inventories into storage");
        assertTrue(out.contains("[chat] 1 stacks were moved into the village storage."), out);
        assertTrue(first.getInventory().method_5442());

        // Garrison: recruit one soldier, station him, heal, recall, station again, recall all.
        game.run("give minecraft:emerald 10");
        int elder = Town.spawned(game.run("spawn villager 4003 64 0"));
        game.run("sneakuse " + elder);
        Town.click(game, "soldiers");
        Town.click(game, "x1");
        game.run("close");
        SoldierEntity soldier = com.veldevia.bannerlordcraft.army.ArmyManager.soldiersOf(game.launcher.player).get(0);
        Town.menu(game);
        Town.click(game, "Garnizon");
        Town.click(game, "Station your party soldiers");
        assertEquals(v.getId().toString(), soldier.getAssignedVillageId());
        int emeralds = com.veldevia.bannerlordcraft.army.ArmyManager.countEmeralds(game.launcher.player);
        Town.click(game, "heal");
        assertEquals(emeralds - 1, com.veldevia.bannerlordcraft.army.ArmyManager.countEmeralds(game.launcher.player));
        Town.click(game, "recall to party");
        assertEquals("", soldier.getAssignedVillageId());
        Town.click(game, "Station your party soldiers");
        Town.click(game, "Recall the entire garrison");
        assertEquals("", soldier.getAssignedVillageId());
        game.run("close");

        // A timed upgrade: refused short of emeralds, then paid from treasury and player, done after 12000 ticks.
        Town.menu(game);
        out = Town.click(game, "Upgrade level (64");
        assertTrue(out.contains("64 emeralds are required"), out);
        game.run("give minecraft:emerald 64");
        out = Town.click(game, "Upgrade level (64");
        assertTrue(out.contains("Construction started: Level 2"), out);
        out = game.run("close", "tick 11990");
        assertEquals(1, v.getLevel());
        out = game.run("tick 50");
        assertTrue(out.contains("[chat] Menuton köyü seviye 2"), out);
        assertEquals(2, v.getLevel());
        assertEquals(60, v.getRadius());
        assertEquals(108, VillageStorage.of(v).method_5439());
        Town.menu(game);
        Town.click(game, "Village storage");
        out = Town.click(game, "Next");
        assertTrue(out.contains("Menuton Storage (2/2)"), out);
        game.run("close");

        // Someone else's town is not his to manage.
        game.run("as Bob");
        out = Town.printed(() -> ClientPlayNetworking.send(new VillageActionC2SPayload(v.getId().toString(), "open")));
        assertTrue(out.contains("[bar] This village is not yours."), out);
        assertNull(game.launcher.client.field_1755);
        game.run("as Player");
    }
}
