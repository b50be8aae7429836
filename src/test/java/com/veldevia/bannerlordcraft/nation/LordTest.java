/*
 * Checks, in Order on one shared game, that a lord arrives at a village founded at the origin,
 * talks and takes gifts, turns away a hostile player, gets a named successor once killed, and that
 * an ally's soldiers sent to the raided village hold at its centre. The lord's id found by the
 * first test is used by the next two, and each test goes on from the game time and hostility the
 * one before left. Names are always read through NationLords.lordFullName for en_us, so each
 * assertion follows whoever is the nation's lord at that moment.
 */
package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.village.NpcVillage;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Job 3, lords (with job 7, the NPC nations' raids that come meanwhile, and their allies). */
class LordTest extends Play {
    static NpcVillage village;
    static Nation nation;
    /**
     * Entity id of the lord, set once he has arrived; the second test talks to him and the third
     * kills him.
     */
    static String lord;

    @BeforeAll
    static void start() {
        village = village(0, 0);
        nation = village.getNation();
    }

    @Test
    @Order(1)
    void aLordArrivesInHisGearAndTalks() {
        // Ticks 24000 at a time, up to ten times, until the arrival line is printed, failing if it
        // never is.
        String out = tickUntil(24000, 10, "has arrived in");
        assertTrue(out.contains("[chat] " + NationLords.lordFullName("en_us", nation) + " has arrived in " + village.getName() + "."), out);
        lord = id("★ " + NationLords.lordFullName("en_us", nation));
        // The assertion message names the slot checked here: the lord must not arrive with it
        // empty.
        assertFalse(((SoldierEntity) entity(lord)).method_6118(class_1304.field_6169).method_7960(), "no helmet");

        // use first steps next to the lord, since dialogs answer only within 10 blocks; "click 2"
        // is the option that asks for 20 emeralds and is refused here.
        out = use("use", lord) + play("screen", "click 2", "screen");
        assertTrue(out.contains("I am " + NationLords.lordFullName("en_us", nation) + " of " + nation.getName("en_us")), out);
        assertTrue(out.contains("You do not have 20 emeralds."), out); // a creative player gives for free
        // With 20 emeralds given, the same option succeeds and sets the nation's relation to 5,
        // which is labelled Good.
        out = play("give minecraft:emerald 20") + use("use", lord) + play("click 2", "screen");
        assertTrue(out.contains("Relation with our nation: 5 (Good)"), out);
        // Two clicks on option 0 lead to the page that names the village the lord belongs to.
        out = play("click 0", "click 0", "screen", "close");
        assertTrue(out.contains("Lord's village: " + village.getName()), out);
    }

    @Test
    @Order(2)
    void aHostilePlayerOnlyGetsTheBusyLine() {
        // Hitting a villager makes the player hostile, and that hostility carries into the next
        // test.
        String out = play("attack " + ids(64, "minecraft:villager").get(0)) + use("use", lord) + play("screen");
        assertTrue(out.contains("The lord will not speak with you while you are hostile."), out);
        assertFalse(out.contains("Give a gift"), out);
    }

    @Test
    @Order(3)
    void aKilledLordGetsASuccessorWhoseNameIsUsedEverywhere() throws Exception {
        // Taken before the kill, because lordFullName gives the current lord's name and changes
        // once a successor is chosen.
        String dead = NationLords.lordFullName("en_us", nation);
        // Creative mode and a netherite sword in slot 0 let kill finish the lord within its 40
        // hits.
        String out = play("mode creative", "give minecraft:netherite_sword", "hold 0") + kill(lord);
        assertTrue(out.contains("[chat] The lord of " + nation.getName("en_us") + ", " + dead + ", has been killed!"), out);
        // The lords file in the world folder names the nation's id once its lord is dead.
        assertTrue(Files.readString(run.resolve("world/bannerlordcraft_lords.json")).contains("\"" + nation.getId() + "\""));

        // Up to five steps of 24000 ticks for the successor; the same ticking also gives the
        // nation's enemy time to raid the village.
        out = tickUntil(24000, 5, "has a new lord");
        String next = NationLords.lordFullName("en_us", nation);
        assertFalse(next.equals(dead));
        assertTrue(out.contains("[chat] " + nation.getName("en_us") + " has a new lord: " + next + "."), out);
        assertTrue(Files.readString(run.resolve("world/bannerlordcraft_lords.json")).contains(NationLords.successorName(nation)));
        // Meanwhile the nation's enemy raided the village.
        assertTrue(out.contains(" is raiding " + nation.getName("en_us") + " at " + village.getName() + "!"), out);

        // The successor, not the dead lord, is the one who talks and who is named.
        village.setHasLord(true);
        // hasLord is set and the nation's lord is spawned directly at 2,64,2 for this village, so
        // the test need not wait for a second arrival.
        SoldierEntity e = SoldierEntity.spawnNationLord(game.launcher.server.method_30002(), nation, village.getIdText(), new class_243(2, 64, 2));
        out = play("key map", "close");
        // The map is opened so the client's village list is filled; the entry for the village must
        // carry the successor's name.
        assertTrue(ClientVillageState.villages().stream().anyMatch(v -> v.lord().equals(next)), out);
        // method_5628 gives the number that use expects as an id.
        out = use("use", String.valueOf(e.method_5628())) + play("screen", "click 0", "screen");
        assertTrue(out.contains("★ " + next) && out.contains("I am " + next + " of") && out.contains("Lord: " + next), out);
        assertFalse(out.contains(dead), out);
        // The map's nations overview names him too.
        assertTrue(NationInfo.overview("en_us").contains("Lord: §f" + next) && !NationInfo.overview("en_us").contains(dead));
    }

    @Test
    @Order(4)
    void anAllysSoldiersHoldAtTheCenterOfTheVillageTheyDefend() {
        // The chat line that tells an ally has been sent to this village.
        String aid = " comes to the aid of " + nation.getName("en_us") + " at " + village.getName() + ".";
        // The player, hostile since the lord's death, watches from 120 blocks (raids come within 160).
        play("tp 120 64 0");
        boolean sent = false;
        // Ticks 100 at a time for up to 5000 rounds, stopping at the first aid line.
        for (int i = 0; i < 5000 && !sent; i++) sent = play("tick 100").contains(aid);
        assertTrue(sent, "no ally was sent");
        // The village centre grown by 96 blocks on each side, wide enough to take in both the
        // raiders and the allies.
        class_238 around = new class_238(village.getCenter()).method_1014(96);
        // The raiding party goes, so nothing keeps the ally soldiers from their post.
        game.launcher.server.method_30002().method_8390(SoldierEntity.class, around,
                s -> s.isRaider() && s.getAssignedVillageId().isEmpty()).forEach(SoldierEntity::method_31472);
        // 600 ticks give the allies time to walk to their post.
        play("tick 600");
        // Allies are the raiders assigned to this village's id; the raiders with no assigned
        // village were removed just above.
        List<SoldierEntity> allies = game.launcher.server.method_30002().method_8390(SoldierEntity.class, around,
                s -> s.isRaider() && village.getIdText().equals(s.getAssignedVillageId()));
        assertFalse(allies.isEmpty());
        for (SoldierEntity s : allies) {
            // Each ally must stand within 4 blocks of the centre; the message shows both positions
            // when one does not.
            assertTrue(s.method_24515().method_19771(village.getCenter(), 4), s.method_24515() + " far from " + village.getCenter());
        }
    }
}
