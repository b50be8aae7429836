/*
 * Checks the game rules that the town features depend on, calling the village classes directly
 * rather than through menus. Bed capacity and its cache, prices, upgrade costs and times, paged
 * storage and marker settings are each tested with fixed numbers. One Console game is started in a
 * JUnit temp folder before all tests and shared by them. Only the capacity test founds a town, at
 * 0,0.
 */
package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.registry.ModBlocks;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2742;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the town jobs rest on. */
class TownRulesTest {
    /**
     * JUnit creates this folder once for the class, because the field is static, and the shared
     * game keeps its world in it.
     */
    @TempDir
    static Path run;
    static Console game;
    static class_3218 world;

    @BeforeAll
    static void start() {
        // Every test in the class uses this one game and world, so any state a test leaves behind
        // stays for the tests after it.
        game = Console.start(run);
        world = game.launcher.server.method_30002();
    }

    /**
     * Sets a single bed block of the given part at height 64, with no other half beside it, so
     * each call adds exactly one part for the capacity count.
     */
    static void bed(int x, int z, class_2742 part) {
        world.method_8501(new class_2338(x, 64, z), class_2246.RED_BED.method_9564().with(class_2244.field_9967, part));
    }

    @Test
    void capacityIsTwoPlusTheBedHeadsWithinReachCachedAWhile() {
        Village v = Town.found(game, 0, 0, "Beds");
        assertEquals(2, VillageCapacity.capacityOf(world, v));
        bed(5, 5, class_2742.field_12560);
        bed(5, 6, class_2742.FOOT);
        bed(8, 8, class_2742.FOOT);
        bed(40, 0, class_2742.field_12560);
        // Of the four beds just placed, only the field_12560 part at 5,5 is expected to count once
        // the cache expires, giving 2 + 1 = 3. The FOOT parts do not count, and 40,0 lies outside
        // the reach.
        assertEquals(2, VillageCapacity.capacityOf(world, v), "cached for 200 ticks");
        game.run("tick 200");
        assertEquals(3, VillageCapacity.capacityOf(world, v));
        bed(-5, -5, class_2742.field_12560);
        // invalidate drops the cached value at once, so the bed at -5,-5 is counted without
        // another 200 ticks and the total becomes 4.
        VillageCapacity.invalidate(v);
        assertEquals(4, VillageCapacity.capacityOf(world, v));
    }

    @Test
    void pricesUpgradeCostsAndTimes() {
        assertEquals(1, TradePricing.priceFor(new class_1799(class_1802.field_8713, 1), 100));
        assertEquals(6, TradePricing.priceFor(new class_1799(class_1802.field_8861, 10), 150));
        Village v = new Village(null, "P", null, "", null);
        v.setPriceMultiplier(1000);
        // A multiplier of 1000 is clamped to the ceiling of 400.
        assertEquals(400, v.getPriceMultiplier());
        // Both arrays are indexed by level and index 0 is unused. Levels 1 and 6 cost nothing and
        // take no time. Minutes are turned into ticks at 1200 per minute, so level 2 takes 10 ×
        // 1200 = 12000 ticks.
        int[] cost = {0, 0, 64, 128, 256, 512, 0}, minutes = {0, 0, 10, 20, 35, 60, 0};
        for (int level = 1; level <= 6; level++) {
            assertEquals(cost[level], VillageUpgrade.emeraldCost(level));
            assertEquals(minutes[level] * 1200L, VillageUpgrade.durationTicks(level));
        }
    }

    @Test
    void storagePagesViewTheirOwnSlotsAndResizeKeepsTheFront() {
        // 108 slots make two pages of 54, so slot 60 is slot 60 − 54 = 6 of page 1.
        VillageInventory store = new VillageInventory(108);
        store.method_5447(60, new class_1799(class_1802.field_8713, 3));
        assertEquals("3 minecraft:coal", new VillagePageInventory(store, 1).method_5438(6).toString());
        // A page index past the end falls back to the last page, which here is page 1.
        assertEquals("3 minecraft:coal", new VillagePageInventory(store, 5).method_5438(6).toString(), "past the end: the last page");
        new VillagePageInventory(store, 0).method_5448();
        assertFalse(store.method_5442(), "clearing one page leaves the others");
        // Shrinking to 54 slots keeps only the first page, so the coal in slot 60 is dropped and
        // the store becomes empty.
        store.resize(54);
        assertTrue(store.method_5442());
        // One slot holds 64 coal, so adding 66 hands back a remainder of 2.
        assertEquals(2, new VillageInventory(1).addStack(new class_1799(class_1802.field_8713, 66)).method_7947());
    }

    @Test
    void markerSettingsAreClampedAndSurviveEncoding() {
        MarkerBlockEntity m = new MarkerBlockEntity(new class_2338(0, 0, 0), ModBlocks.MARKER.method_9564());
        m.decode("troop=nobody;count=99;mode=dance;radius=2;level=9;respawn=31;nation=sturgard");
        // Out-of-range values are clamped: count 99 becomes 16, radius 2 becomes 4, level 9
        // becomes 5 and respawn 31 becomes 30. An unknown troop or mode becomes recruit or stand.
        assertEquals("troop=recruit;count=16;mode=stand;radius=4;level=5;respawn=30;nation=sturgard", m.encode());
        m.decode("count=0;mode=guard;radius=100;level=x");
        String data = m.encode();
        // This time count 0 rises to 1 and radius 100 falls to 64. The keys left out and the
        // unparsable level give the same values as after the first decode.
        assertEquals("troop=recruit;count=1;mode=guard;radius=64;level=5;respawn=30;nation=sturgard", data);
        m = new MarkerBlockEntity(new class_2338(0, 0, 0), ModBlocks.MARKER.method_9564());
        m.decode(data);
        // A fresh entity that decodes the encoded string encodes it back unchanged.
        assertEquals(data, m.encode());
    }
}
