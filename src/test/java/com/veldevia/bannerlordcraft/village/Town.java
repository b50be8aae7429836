package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldevia.bannerlordcraft.Console;

/** Steps the town tests share. */
final class Town {
    private Town() {}

    /**
     * Fails on the first missing text and prints the whole output, to show what came instead.
     */
    static void has(String out, String... texts) {
        for (String t : texts) assertTrue(out.contains(t), t + " in:\n" + out);
    }

    /** The current player founds a town at x,z as a player would. */
    static Village found(Console game, int x, int z, String name) {
        // Founding costs 30 experience levels; the banner is used on the block under the player's
        // feet at y 64.
        game.run("tp " + x + " 64 " + z, "give bannerlordcraft:village_banner", "xp 30");
        hold(game, "bannerlordcraft:village_banner");
        game.run("useon " + x + " 63 " + z, "type 0 Rome", "type 1 " + name, "click 2");
        // Looked up by name, so each test needs its own name; orElseThrow fails the test if
        // founding was refused.
        return VillageManager.all().values().stream().filter(v -> v.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Selects the hotbar slot holding the item. */
    static void hold(Console game, String item) {
        for (int i = 0; i < 9; i++) {
            // A stack prints as "count id", so the leading space keeps one id from matching the
            // tail of a longer one.
            if (game.launcher.player.method_31548().method_5438(i).toString().endsWith(" " + item)) {
                game.run("hold " + i);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the hotbar");
    }

    /** Opens the map and clicks the player's own town under him (the map is centred on him). */
    static String menu(Console game) {
        return game.run("key map", "mouse 213 125");
    }

    /** Clicks the first button whose label has the text, scrolling down to it. */
    static String click(Console game, String label) {
        // At most six screens are read; with no Down button the search stops early.
        for (int tries = 0; tries < 6; tries++) {
            Matcher m = Pattern.compile("\\[(\\d+)] ([^\\n]*)").matcher(game.run("screen"));
            String down = null;
            while (m.find()) {
                if (m.group(2).contains(label)) return game.run("click " + m.group(1));
                if (m.group(2).contains("Down")) down = m.group(1);
            }
            if (down == null) break;
            game.run("click " + down);
        }
        throw new AssertionError("no button " + label);
    }

    static int spawned(String out) {
        Matcher m = Pattern.compile("spawned \\S+ id (\\d+)").matcher(out);
        assertTrue(m.find(), out);
        return Integer.parseInt(m.group(1));
    }

    /** What an action outside the console printed. */
    static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush, and System.out is put back even if the action throws.
        System.setOut(new PrintStream(bytes, true));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString();
    }
}
