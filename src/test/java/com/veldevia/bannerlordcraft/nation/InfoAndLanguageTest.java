/*
 * Drives one running game through its console to check the map's nation and village info pages and
 * their scrolling, that dialogs and chat lines follow the language the player picks, and how far
 * from a village a hit still counts. A village is founded at the origin before any test runs. The
 * tests run in their Order on that one game and village, so the hostility and relation change made
 * by the last test come after the screens and dialogs are checked.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.village.NpcVillage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Jobs 9 and 10 (info pages, the player's language) and the 96/128-block village lookups. */
class InfoAndLanguageTest extends Play {
    /**
     * Founded at 0,0 by start; every test reads its name, headman and nation from here.
     */
    static NpcVillage village;

    @BeforeAll
    static void start() {
        village = village(0, 0);
    }

    @Test
    @Order(1)
    void theMapShowsTheNationsOverviewAndAVillagesPageAndTheyScroll() {
        // The page counter "(1/" shows the nations overview opens on its first page, with the "All
        // Nations" header in view.
        String out = play("key map", "click 4", "screen");
        assertTrue(out.contains("[screen] InfoScreen: Nations") && out.contains("| Kingdom of Vlanderya"), out);
        assertTrue(out.contains("| All Nations") && out.contains("Scroll with the mouse wheel (1/"), out);
        // A count of one means the background was drawn a single time for this screen.
        assertEquals(1, game.backgrounds(), "the background is drawn once, under the text");
        // One wheel notch down ("-1") goes from page 1 to page 3, so a notch moves more than one
        // page, and the header scrolls out of view; a notch up brings it back.
        out = play("scroll 200 100 -1", "screen");
        assertTrue(out.contains("Scroll with the mouse wheel (3/") && !out.contains("| All Nations"), out);
        assertTrue(play("scroll 200 100 1", "screen").contains("| All Nations"));

        // The village sits at the middle of the map, where the player stands.
        out = play("close", "key map", "mouse 214 125", "screen", "close");
        // Pointing at 214,125 on the reopened map picks the village, so its own page opens with
        // its name and headman.
        assertTrue(out.contains("[screen] InfoScreen: " + village.getName()) && out.contains("| Headman: " + village.getHeadmanName()), out);
    }

    @Test
    @Order(2)
    void messagesAndScreensFollowThePlayersLanguage() {
        // Both are found by the text of their line in the entity listing within 64 blocks of the
        // player.
        String guard = id("Headman's Guard");
        String headman = id("⚑ Headman");
        // After "lang tr_tr" the guard's line and the headman's dialog come out in Turkish, and
        // "click 2" opens a dialog page whose title and scroll hint are Turkish as well.
        String out = play("lang tr_tr") + use("use", guard) + use("sneakuse", headman) + play("screen", "click 2", "screen", "close");
        assertTrue(out.contains("Ben bu köyün muhafızıyım"), out);
        // The greeting is a keyed text: tr_tr.json's.
        assertTrue(out.contains("| Hoş geldin yolcu. Ben " + village.getHeadmanName() + ", bu köyün başyurduyum."), out);
        assertTrue(out.contains("[screen] DialogScreen: Sohbet") && out.contains("| Tekerlek ile kaydır (1/"), out);

        // The same two entities answer in English after switching back, so each message uses the
        // language set when it is sent.
        out = play("lang en_us") + use("use", guard) + use("sneakuse", headman) + play("screen", "close");
        assertTrue(out.contains("I am a guard of this village and serve no one else."), out);
        assertTrue(out.contains("| Welcome, traveler. I am " + village.getHeadmanName() + ", headman of this village."), out);
        assertTrue(out.contains("[screen] DialogScreen: Chat"), out);
    }

    @Test
    @Order(3)
    void aHitCountsWithin128BlocksOfAVillageAndNamesItsNationWithin96() {
        // The spawn output is cut down to the number after "id " to get the new villager's id; 150
        // blocks out is past 128, so the hit turns nothing hostile.
        String far = play("spawn villager 150 64 0").replaceAll("(?s).*id (\\d+).*", "$1");
        assertFalse(play("attack " + far).contains("hostile"));

        // At 115 blocks the hit is within 128 of the village, so it turns hostile.
        String near = play("spawn villager 115 64 0").replaceAll("(?s).*id (\\d+).*", "$1");
        assertTrue(play("attack " + near).contains("[chat] The village turns hostile to you!"));
        // Beyond 96 blocks the village's nation is not the one that was hit.
        assertEquals(0, NationRelations.get(village.getNation()));
        // A villager within 64 blocks lies inside 96 of the village, so this hit lowers the
        // nation's relation from 0 to -3.
        play("tick 20", "attack " + ids(64, "\"Villager\"").get(0));
        assertEquals(-3, NationRelations.get(village.getNation()));
    }
}
