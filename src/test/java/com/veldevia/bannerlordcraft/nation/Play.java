package com.veldevia.bannerlordcraft.nation;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the nation tests do again and again, typed as a player would at the console. */
final class Play {
    private Play() {}

    /** The ids of the entities within r blocks whose printed line contains the text. */
    static List<String> ids(Console game, int r, String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("(?m)^  (\\d+) (.*)$").matcher(game.run("entities " + r));
        while (m.find()) if (m.group(2).contains(text)) out.add(m.group(1));
        return out;
    }

    static String id(Console game, String text) {
        List<String> ids = ids(game, 64, text);
        assertTrue(!ids.isEmpty(), "no entity like " + text);
        return ids.get(0);
    }

    /** Steps next to the entity (the dialogs answer within 10 blocks) and right-clicks it, sneaking or not. */
    static String use(Console game, String how, String id) {
        net.minecraft.class_1297 e = game.launcher.server.method_30002().method_8469(Integer.parseInt(id));
        return game.run(String.format(java.util.Locale.ROOT, "tp %.2f %.2f %.2f", e.method_23317() + 1, e.method_23318(), e.method_23321()),
                how + " " + id);
    }

    /** Three villagers around x,z with the player among them; after 100 ticks they are a village. */
    static NpcVillage village(Console game, int x, int z) {
        String out = game.run("tp " + x + " 64 " + z, "spawn villager " + (x + 3) + " 64 " + z,
                "spawn villager " + (x + 5) + " 64 " + (z + 2), "spawn villager " + (x + 1) + " 64 " + (z + 4), "tick 100");
        assertTrue(out.contains("[chat] You discovered"), out);
        NpcVillage v = NpcVillageManager.nearest("minecraft:overworld", new net.minecraft.class_2338(x, 64, z), 16);
        assertTrue(v != null, out);
        return v;
    }

    /** Hits the entity with what is held until it dies; returns what was printed. */
    static String kill(Console game, String id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            String o = game.run("attack " + id);
            out.append(o);
            if (o.contains("error:") || o.contains("no damage")) return out.toString();
        }
        fail("entity " + id + " outlived 40 hits");
        return null;
    }

    /** Ticks in steps until the text is printed; returns all that was printed. */
    static String tickUntil(Console game, int step, int maxSteps, String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < maxSteps && !out.toString().contains(text); i++) out.append(game.run("tick " + step));
        assertTrue(out.toString().contains(text), "never printed: " + text);
        return out.toString();
    }
}
