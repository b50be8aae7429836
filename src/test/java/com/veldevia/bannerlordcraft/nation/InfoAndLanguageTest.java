package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.village.NpcVillage;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 9 and 10 (info pages, the player's language) and the 96/128-block village lookups. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InfoAndLanguageTest {
    @TempDir
    static Path run;
    static Console game;
    static NpcVillage village;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        village = Play.village(game, 0, 0);
    }

    @Test
    @Order(1)
    void theMapShowsTheNationsOverviewAndAVillagesPageAndTheyScroll() {
        String out = game.run("key map", "click 4", "screen");
        assertTrue(out.contains("[screen] InfoScreen: Nations"), out);
        assertTrue(out.contains("| All Nations") && out.contains("| Kingdom of Vlanderya"), out);
        assertTrue(out.contains("Scroll with the mouse wheel (1/"), out);
        out = game.run("scroll 200 100 -1", "screen");
        assertTrue(out.contains("Scroll with the mouse wheel (3/") && !out.contains("| All Nations"), out);
        out = game.run("scroll 200 100 1", "screen");
        assertTrue(out.contains("| All Nations"), out);

        // The village sits at the middle of the map, where the player stands.
        out = game.run("close", "key map", "mouse 214 125", "screen");
        assertTrue(out.contains("[screen] InfoScreen: " + village.getName()), out);
        assertTrue(out.contains("| Nation: " + village.getNation().getName("en_us")), out);
        assertTrue(out.contains("| Headman: " + village.getHeadmanName()), out);
        game.run("close");
    }

    @Test
    @Order(2)
    void messagesAndScreensFollowThePlayersLanguage() {
        String guard = Play.id(game, "Headman's Guard");
        String out = game.run("lang tr_tr") + Play.use(game, "use", guard) + Play.use(game, "sneakuse", Play.id(game, "⚑ Headman"))
                + game.run("click 2", "screen", "close");
        assertTrue(out.contains("Ben bu köyün muhafızıyım"), out);
        assertTrue(out.contains("[screen] DialogScreen: Sohbet"), out);
        assertTrue(out.contains("| Tekerlek ile kaydır (1/"), out);

        out = game.run("lang en_us") + Play.use(game, "use", guard) + Play.use(game, "sneakuse", Play.id(game, "⚑ Headman"))
                + game.run("close");
        assertTrue(out.contains("I am a guard of this village and serve no one else."), out);
        assertTrue(out.contains("[screen] DialogScreen: Chat"), out);
    }

    @Test
    @Order(3)
    void aHitCountsWithin128BlocksOfAVillageAndNamesItsNationWithin96() {
        String far = game.run("spawn villager 150 64 0").replaceAll("(?s).*id (\\d+).*", "$1");
        String out = game.run("attack " + far);
        assertFalse(out.contains("hostile"), out);

        String near = game.run("spawn villager 115 64 0").replaceAll("(?s).*id (\\d+).*", "$1");
        out = game.run("attack " + near);
        assertTrue(out.contains("[chat] The village turns hostile to you!"), out);
        // Beyond 96 blocks the village's nation is not the one that was hit.
        assertEquals(0, NationRelations.get(village.getNation()));
        out = game.run("tick 20", "attack " + Play.ids(game, 64, "\"entity.minecraft.villager\"").get(0));
        assertEquals(-3, NationRelations.get(village.getNation()));
    }
}
