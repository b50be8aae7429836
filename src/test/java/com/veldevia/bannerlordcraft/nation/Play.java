package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1297;
import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** One game per test class, and what the nation tests type again and again at its console. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
abstract class Play {
    @TempDir
    static Path run;
    static Console game;

    @BeforeAll
    static void startGame() {
        // JUnit runs this before a subclass's own @BeforeAll, so the game exists when the subclass
        // sets up its village.
        game = Console.start(run);
    }

    static String play(String... commands) {
        return game.run(commands);
    }

    static class_1297 entity(String id) {
        // The id must be a number; a non-numeric one throws NumberFormatException.
        return game.launcher.server.method_30002().method_8469(Integer.parseInt(id));
    }

    /** The ids of the entities within r blocks whose printed line contains the text. */
    static List<String> ids(int r, String text) {
        List<String> out = new ArrayList<>();
        // Each entity line starts with two spaces, then the id, then the text. (?m) makes ^ and $
        // match at every line.
        Matcher m = Pattern.compile("(?m)^  (\\d+) (.*)$").matcher(play("entities " + r));
        while (m.find()) if (m.group(2).contains(text)) out.add(m.group(1));
        return out;
    }

    static String id(String text) {
        List<String> ids = ids(64, text);
        // Fails with the searched text instead of an index error. When several entities match, the
        // first is returned.
        assertTrue(!ids.isEmpty(), "no entity like " + text);
        return ids.get(0);
    }

    /** Steps next to the entity (dialogs answer within 10 blocks) and right-clicks it ("use" or "sneakuse"). */
    static String use(String how, String id) {
        class_1297 e = entity(id);
        // Locale.ROOT keeps a dot as the decimal mark. The player stands one block along x from
        // the entity.
        return play(String.format(Locale.ROOT, "tp %.2f %.2f %.2f", e.method_23317() + 1, e.method_23318(), e.method_23321()), how + " " + id);
    }

    /** Three villagers around x,z with the player among them: after 100 ticks a village. */
    static NpcVillage village(int x, int z) {
        // The villagers stand at offsets 3,0, then 5,2, then 1,4 from x,z.
        String out = play("tp " + x + " 64 " + z, "spawn villager " + (x + 3) + " 64 " + z,
                "spawn villager " + (x + 5) + " 64 " + (z + 2), "spawn villager " + (x + 1) + " 64 " + (z + 4), "tick 100");
        assertTrue(out.contains("[chat] You discovered"), out);
        // The village nearest x,64,z, looked for within 16 blocks.
        return NpcVillageManager.nearest("minecraft:overworld", new class_2338(x, 64, z), 16);
    }

    /** Hits the entity until it is gone; returns what was printed. */
    static String kill(String id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            String o = play("attack " + id);
            out.append(o);
            // An error means the id no longer names an entity, so the entity is taken as dead.
            if (o.contains("error:")) return out.toString();
        }
        fail("entity " + id + " outlived 40 hits");
        // Never reached, because fail throws. The return is there only because the method returns
        // a String.
        return null;
    }

    /** Ticks in steps until the text is printed; returns all that was printed. */
    static String tickUntil(int step, int maxSteps, String text) {
        StringBuilder out = new StringBuilder();
        // The whole output so far is searched, so a text split over two steps is still found.
        for (int i = 0; i < maxSteps && !out.toString().contains(text); i++) out.append(play("tick " + step));
        assertTrue(out.toString().contains(text), "never printed: " + text);
        return out.toString();
    }
}
