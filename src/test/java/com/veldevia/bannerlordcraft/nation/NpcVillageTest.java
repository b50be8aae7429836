/*
 * Checks, in Order on one shared game, that three villagers found an NPC village but two do not,
 * that the new village gets a named headman and the number of guards the manager sets, that each
 * headman option answers, and that a killed headman is replaced only after two days. The village
 * and the headman's id found by the first test are kept in static fields for the later ones, which
 * also go on from the relation and emeralds the earlier ones leave behind.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.nio.file.Files;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Jobs 1 and 2: an NPC village is found among villagers, and its headman talks. */
class NpcVillageTest extends Play {
    static NpcVillage village;
    /**
     * Entity id of the headman, found by his name in the first test; the third test kills him.
     */
    static String headman;

    @Test
    @Order(1)
    void threeVillagersMakeAVillageWithANamedHeadmanAndHisGuards() throws Exception {
        // Two villagers and 100 ticks must not found a village.
        String out = play("spawn villager 3 64 0", "spawn villager 5 64 2", "tick 100");
        assertFalse(out.contains("discovered"), "two villagers are no village: " + out);
        out = play("spawn villager 1 64 4", "tick 100");
        // Only one village exists in this game, so the first value of all() is the one just found.
        village = NpcVillageManager.all().values().iterator().next();
        assertTrue(out.contains("[chat] You discovered " + village.getName() + ", a village of "
                + village.getNation().getName("en_us") + "."), out);
        assertTrue(out.contains("[chat] Its headman is " + village.getHeadmanName() + "."), out);
        assertTrue(Files.readString(run.resolve("world/bannerlordcraft_npc_villages.json")).contains(village.getName()));
        // The quotes are part of the text looked for in the entity listing.
        headman = id("\"⚑ Headman " + village.getHeadmanName() + "\"");
        // The manager's guard count for this village must equal the number of guards listed within
        // 64 blocks.
        assertEquals(NpcVillageManager.headmanGuardCount(village), ids(64, "Headman's Guard").size());
    }

    @Test
    @Order(2)
    void everyHeadmanOptionAnswers() {
        // sneakuse opens the headman's dialog; a new village starts at relation 0, labelled
        // Neutral.
        String out = use("sneakuse", headman) + play("screen", "click 0", "screen");
        assertTrue(out.contains("[screen] DialogScreen") && out.contains("Village relation: 0 (Neutral)"), out);
        assertTrue(out.contains("is not in the village."), out);
        out = play("click 0", "click 1", "screen", "close");
        assertTrue(out.contains("[screen] InfoScreen: " + village.getName()), out);
        out = use("sneakuse", headman) + play("click 2", "screen", "close");
        assertTrue(out.contains("Lord: " + NationLords.lordFullName("en_us", village.getNation())), out);

        // Option 3 costs 5 emeralds and option 4 needs a relation of 20, so both are refused at
        // this point.
        out = use("sneakuse", headman) + play("click 3", "screen");
        assertTrue(out.contains("You do not have 5 emeralds."), out);
        out = use("sneakuse", headman) + play("click 4", "screen");
        assertTrue(out.contains("Relation needed: 20 (now 0)"), out);
        play("give minecraft:emerald 50");
        // Ten paid gifts of 5 emeralds use up all 50, raising the village relation from 0 to 20 (2
        // each) and the nation relation to 10 (1 each).
        for (int i = 0; i < 10; i++) out = use("sneakuse", headman) + play("click 3", "screen");
        assertTrue(out.contains("Village relation: 20 (Good)"), out);
        assertEquals(10, NationRelations.get(village.getNation()));
        assertFalse(play("inv").contains("emerald"));
        // With relation 20 reached, option 4 now opens the recruit screen.
        assertTrue(play("click 0", "click 4").contains("[screen] RecruitScreen"));
        // Option 5 closes the dialog, leaving no screen open.
        assertTrue((use("sneakuse", headman) + play("click 5", "screen")).contains("no screen is open"));
    }

    @Test
    @Order(3)
    void aKilledHeadmanIsReplacedAfterTwoDays() {
        // Three villagers stay after the headman falls: still a village.
        String out = play("spawn villager 2 64 6", "mode creative", "give minecraft:netherite_sword", "hold 0") + kill(headman);
        // A fourth villager is spawned first so the village still counts once the headman is gone.
        assertTrue(out.contains("headman of " + village.getName() + ", was killed! A new headman comes in 2 days."), out);
        String old = village.getHeadmanName();
        // Away from the village, so no raid reaches it while it waits.
        out = play("tp 2000 64 0", "tick 40000", "tp 0 64 0", "tick 200");
        // 40000 ticks away and 200 back is still too soon for a new headman.
        assertFalse(out.contains("new headman"), "too early: " + out);
        // 8000 more ticks pass the two days, and the headman's name changes.
        out = play("tp 2000 64 0", "tick 8000", "tp 0 64 0", "tick 200");
        assertFalse(village.getHeadmanName().equals(old));
        assertTrue(out.contains("[chat] " + village.getName() + " has a new headman: " + village.getHeadmanName() + "."), out);
        // id fails if no entity with the new headman's name is found within 64 blocks.
        id("\"⚑ Headman " + village.getHeadmanName() + "\"");
    }
}
