package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.troop.OrderType;

import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 and 10: the army marker and the guards of villages. */
class MarkerGuardTest {
    @TempDir
    static Path run;
    static Console game;
    static class_3218 world;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        world = game.launcher.server.method_30002();
    }

    static List<SoldierEntity> soldiersNear(int x, int z) {
        return world.method_8390(SoldierEntity.class, new class_238(x - 40, 0, z - 40, x + 40, 200, z + 40), SoldierEntity::method_5805);
    }

    @Test
    void theMarkerIsConfiguredThenSpawnsPatrolsAndRespawnsItsWave() {
        String out = game.run("as Marshal", "mode creative", "tp 9990 64 0", "give bannerlordcraft:marker_egg", "useon 10010 63 10", "block 10010 64 10");
        assertTrue(out.contains("[bar] Marker placed.") && out.contains("[screen] MarkerScreen"), out);
        assertTrue(out.contains("Block{bannerlordcraft:marker}"), out);
        // Every setting cycles one step, then Save sends them; the player walks off first, so nothing spawns yet.
        game.run("click 0", "click 1", "click 2", "click 3", "click 4", "click 5", "click 6", "tp 10300 64 0");
        out = game.run("click 7");
        assertTrue(out.contains("[c2s] bannerlordcraft:marker_config") && out.contains("[bar] Marker settings saved."), out);
        MarkerBlockEntity marker = (MarkerBlockEntity) world.method_8321(new class_2338(10010, 64, 10));
        assertEquals("troop=militia;count=5;mode=patrol;radius=16;level=1;respawn=1;nation=vlanderya", marker.encode());
        game.run("tick 40");
        assertEquals(0, soldiersNear(10010, 10).size());

        // A player within 96 blocks: the wave comes, then patrols.
        game.run("tp 10050 64 0", "tick 200");
        List<SoldierEntity> wave = soldiersNear(10010, 10);
        assertEquals(5, wave.size());
        assertTrue(wave.stream().allMatch(s -> s.getTroopType().getId().equals("militia") && s.getOrder() == OrderType.HOLD), "patrolling");
        // Fallen soldiers come back after the respawn day.
        wave.forEach(s -> s.method_31472());
        game.run("tick 100");
        assertEquals(0, soldiersNear(10010, 10).size());
        game.run("tick 24000");
        assertEquals(5, soldiersNear(10010, 10).size());

        // The block reopens its saved settings, for a creative player only.
        out = game.run("hold 8", "useon 10010 64 10", "screen");
        assertTrue(out.contains("Count: 5") && out.contains("Behavior: Patrol"), out);
        out = game.run("close", "mode survival", "useon 10010 64 10");
        assertTrue(out.contains("useon: PASS") && !out.contains("[screen]"), out);
    }

    @Test
    void threeVillagersNearAPlayerGetGuardsUpToTheConfig() {
        // In the player's own town, so no NPC village (with its headman's guards) forms here.
        game.run("as Watcher");
        Town.found(game, 5000, 0, "Guardton");
        game.run("spawn villager 5003 64 0", "spawn villager 5004 64 1", "tick 400");
        assertEquals(0, soldiersNear(5000, 0).stream().filter(SoldierEntity::isVillageGuard).count());
        game.run("spawn villager 5005 64 2", "tick 200");
        assertEquals(1, soldiersNear(5000, 0).stream().filter(SoldierEntity::isVillageGuard).count());
        ModConfig.get().villageGuards = 2;
        game.run("tick 1000");
        assertEquals(2, soldiersNear(5000, 0).stream().filter(SoldierEntity::isVillageGuard).count());
    }
}
