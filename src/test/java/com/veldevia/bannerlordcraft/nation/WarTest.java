package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.village.NpcVillage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_238;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 4 and 5: hitting a village angers it; a low enough relation means war, and peace is bought. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WarTest {
    @TempDir
    static Path run;
    static Console game;
    static NpcVillage village;
    static Nation nation;

    @BeforeAll
    static void start() {
        game = Console.start(run);
        village = Play.village(game, 0, 0);
        nation = village.getNation();
        game.run("spawn iron_golem 6 64 6");
    }

    /** The guards and golems around the village. */
    static List<class_1308> keepers() {
        return game.launcher.server.method_30002().method_8390(class_1308.class, new class_238(0, 0, 0, 1, 1, 1).method_1014(64),
                m -> m instanceof SoldierEntity s && s.isVillageGuard() || m instanceof class_1439);
    }

    /** How many of them are after the player. */
    static long onPlayer() {
        return keepers().stream().filter(m -> m.method_5968() == game.launcher.player).count();
    }

    @Test
    @Order(1)
    void hittingAVillagerTurnsTheGuardsAndGolemOnThePlayerUntilItCalms() {
        String out = game.run("attack " + Play.ids(game, 64, "\"entity.minecraft.villager\"").get(0));
        assertTrue(out.contains("[chat] The village turns hostile to you!"), out);
        assertTrue(out.contains("[bar] " + village.getName() + " rises up against you!"), out);
        assertTrue(keepers().size() > 1);
        assertEquals(keepers().size(), onPlayer());
        assertEquals(-3, NationRelations.get(nation));

        out = game.run("mode creative", "tick 2500");
        assertTrue(out.contains("[chat] The villages are no longer hostile to you."), out);
        assertEquals(0, onPlayer());
    }

    @Test
    @Order(2)
    void warComesAtMinusSixtyAndTheGuardsPatrolAgainstThePlayer() throws Exception {
        String villager = Play.ids(game, 64, "\"entity.minecraft.villager\"").get(0);
        String out = "";
        while (NationRelations.get(nation) > NationWar.WAR_THRESHOLD) {
            assertFalse(NationWar.isAtWar(nation), "war at " + NationRelations.get(nation));
            out = game.run("attack " + villager, "tick 20");
        }
        assertTrue(NationWar.isAtWar(nation));
        assertTrue(out.contains("[chat] " + nation.getName("en_us") + " has declared war on you!"), out);
        assertTrue(Files.readString(run.resolve("world/bannerlordcraft_wars.json")).contains("\"" + nation.getId() + "\""));

        out = game.run("tick 2500");
        assertTrue(out.contains("no longer hostile"), out);
        assertEquals(0, onPlayer());
        game.run("mode survival", "tick 40", "mode creative");
        assertTrue(onPlayer() > 0, "no guard patrols against the player");
    }

    @Test
    @Order(3)
    void afterFourDaysPeaceIsOfferedAndBoughtFromTheHeadman() throws Exception {
        // Away from the village, so the raids of the war come to the player and leave it whole.
        game.run("tp 3000 64 0");
        String out = Play.tickUntil(game, 12000, 20, "offers peace for 48 emeralds.");
        assertTrue(game.launcher.server.method_30002().method_8510() > 4 * NationWar.DAY_TICKS, "offer before four days");
        game.run("tp 0 64 0");
        String headman = Play.id(game, "⚑ Headman");
        out = game.run("mode survival") + Play.use(game, "sneakuse", headman) + game.run("screen", "click 0", "screen");
        assertTrue(out.contains("[0] Make peace (48 emeralds)"), out);
        assertTrue(out.contains("You do not have 48 emeralds."), out);

        out = game.run("give minecraft:emerald 48") + Play.use(game, "sneakuse", headman) + game.run("click 0", "screen");
        assertTrue(out.contains("[chat] The war with " + nation.getName("en_us") + " is over."), out);
        assertTrue(out.contains("You made peace with " + nation.getName("en_us") + "."), out);
        assertFalse(game.run("inv").contains("emerald"));
        assertFalse(NationWar.isAtWar(nation));
        assertEquals(NationWar.PEACE_RELATION, NationRelations.get(nation));
        assertFalse(Files.readString(run.resolve("world/bannerlordcraft_wars.json")).contains("\"" + nation.getId() + "\""));
    }
}
