/*
 * Checks, in Order on one shared game, how hitting a village's villagers turns its guards and
 * golem against the player until the anger fades, how relation falling to NationWar.WAR_THRESHOLD
 * brings war and guard patrols, and how peace is offered after four days and bought from the
 * headman. keepers and onPlayer count the guards and golems and which of them have the player as
 * their method_5968; warFileNames reads the saved wars file. Each test goes on from the relation
 * and war state the one before left.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.village.NpcVillage;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1308;
import net.minecraft.class_1439;
import net.minecraft.class_238;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Jobs 4 and 5: hitting a village angers it; a low enough relation means war, and peace is bought. */
class WarTest extends Play {
    static NpcVillage village;
    static Nation nation;

    @BeforeAll
    static void start() {
        village = village(0, 0);
        nation = village.getNation();
        // An iron golem beside the village, so keepers takes in a golem as well as guards.
        play("spawn iron_golem 6 64 6");
    }

    /** The guards and golems around the village. */
    static List<class_1308> keepers() {
        // Mobs within 64 blocks of the origin that are village guards or instances of class_1439.
        return game.launcher.server.method_30002().method_8390(class_1308.class, new class_238(0, 0, 0, 1, 1, 1).method_1014(64),
                m -> m instanceof SoldierEntity s && s.isVillageGuard() || m instanceof class_1439);
    }

    static long onPlayer() {
        return keepers().stream().filter(m -> m.method_5968() == game.launcher.player).count();
    }

    static boolean warFileNames(Nation n) throws Exception {
        // True while the saved wars file lists the nation's id in quotes.
        return Files.readString(run.resolve("world/bannerlordcraft_wars.json")).contains("\"" + n.getId() + "\"");
    }

    @Test
    @Order(1)
    void hittingAVillagerTurnsTheGuardsAndGolemOnThePlayerUntilItCalms() {
        String villager = ids(64, "\"Villager\"").get(0);
        // One hit sets off the chat line and the bar line and drops the relation to -3.
        String out = play("attack " + villager);
        assertTrue(out.contains("[chat] The village turns hostile to you!"), out);
        assertTrue(out.contains("[bar] " + village.getName() + " rises up against you!"), out);
        assertTrue(keepers().size() > 1);
        // Every keeper must have the player as its method_5968.
        assertEquals(keepers().size(), onPlayer());
        assertEquals(-3, NationRelations.get(nation));

        // A second hit 10 ticks on moves the expiry off the upkeep's beat, so the guards' own
        // checks of the player, who stays in the village, see it expire first.
        out = play("tick 10", "attack " + villager, "tick 2500", "mode creative");
        // The hostility has ended by 2500 ticks, and creative mode keeps the player alive from
        // here on.
        assertTrue(out.contains("[chat] The villages are no longer hostile to you."), out);
        assertEquals(0, onPlayer());
    }

    @Test
    @Order(2)
    void warComesAtMinusSixtyAndTheGuardsPatrolAgainstThePlayer() throws Exception {
        String villager = ids(64, "\"Villager\"").get(0);
        String out = "";
        // Hits every 20 ticks lower the relation; the loop ends once it is at or below
        // WAR_THRESHOLD, checking each round that war has not started early.
        while (NationRelations.get(nation) > NationWar.WAR_THRESHOLD) {
            assertFalse(NationWar.isAtWar(nation), "war at " + NationRelations.get(nation));
            out = play("attack " + villager, "tick 20");
        }
        // War is both in effect and written to the wars file.
        assertTrue(NationWar.isAtWar(nation) && warFileNames(nation));
        assertTrue(out.contains("[chat] " + nation.getName("en_us") + " has declared war on you!"), out);

        // The hits' hostility ends after 2500 ticks even while war goes on, so no keeper targets
        // the player.
        assertTrue(play("tick 2500").contains("no longer hostile"));
        assertEquals(0, onPlayer());
        // Within one patrol beat (40 ticks); the guards may kill the player before its end.
        play("mode survival");
        for (int i = 0; i < 40 && onPlayer() == 0; i++) play("tick 1");
        play("mode creative");
        assertTrue(onPlayer() > 0, "no guard patrols against the player");
    }

    @Test
    @Order(3)
    void afterFourDaysPeaceIsOfferedAndBoughtFromTheHeadman() throws Exception {
        // Away from the village, so the war's raids come to the player and spare it.
        play("tp 3000 64 0");
        // Up to 20 steps of 12000 ticks until the peace offer is printed.
        tickUntil(12000, 20, "offers peace for 48 emeralds.");
        // The game time, read by method_8510, must be past four days of DAY_TICKS.
        assertTrue(game.launcher.server.method_30002().method_8510() > 4 * NationWar.DAY_TICKS, "offer before four days");
        play("tp 0 64 0");
        String headman = id("⚑ Headman");
        // Survival mode is needed because a creative player gives for free, which would skip the
        // emerald check.
        String out = play("mode survival") + use("sneakuse", headman) + play("screen", "click 0", "screen");
        assertTrue(out.contains("[0] Make peace (48 emeralds)") && out.contains("You do not have 48 emeralds."), out);

        // With exactly 48 emeralds peace is bought, using them all.
        out = play("give minecraft:emerald 48") + use("sneakuse", headman) + play("click 0", "screen");
        assertTrue(out.contains("[chat] The war with " + nation.getName("en_us") + " is over."), out);
        assertTrue(out.contains("You made peace with " + nation.getName("en_us") + "."), out);
        assertFalse(play("inv").contains("emerald"));
        assertFalse(NationWar.isAtWar(nation) || warFileNames(nation));
        // Peace sets the nation's relation to PEACE_RELATION.
        assertEquals(NationWar.PEACE_RELATION, NationRelations.get(nation));
    }
}
