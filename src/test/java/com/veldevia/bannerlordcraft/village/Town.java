package com.veldevia.bannerlordcraft.village;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.veldevia.bannerlordcraft.Console;

/** Steps the town tests share: what a player types to found a town, open its menu, press a button. */
final class Town {
    private Town() {}

    /** Founds a town at x,z as the current player: stands there, plants a banner, names it. */
    static String found(Console game, int x, int z, String name) {
        String out = game.run("tp " + x + " 64 " + z, "give bannerlordcraft:village_banner", "xp 30");
        return out + game.run("hold " + slot(game, "bannerlordcraft:village_banner"), "useon " + x + " 63 " + z,
                "type 0 Rome", "type 1 " + name, "click 2");
    }

    /** The hotbar slot holding the item, as the player sees it in his hotbar. */
    static int slot(Console game, String item) {
        for (int i = 0; i < 9; i++) {
            if (game.launcher.player.method_31548().method_5438(i).toString().endsWith(" " + item)) return i;
        }
        throw new AssertionError("no " + item + " in the hotbar");
    }

    static Village named(String name) {
        return VillageManager.all().values().stream().filter(v -> v.getName().equals(name)).findFirst().orElseThrow();
    }

    /** Opens the map and clicks the player's own town under him (the map is centred on him). */
    static String menu(Console game) {
        return game.run("key map", "mouse 213 125");
    }

    /** Clicks the first button of the open screen whose label contains the text, scrolling down to it. */
    static String click(Console game, String label) {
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

    /** The id the launcher printed for the spawned entity. */
    static int spawned(String out) {
        Matcher m = Pattern.compile("spawned \\S+ id (\\d+)").matcher(out);
        if (!m.find()) throw new AssertionError(out);
        return Integer.parseInt(m.group(1));
    }

    /** What an action outside the console printed. */
    static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(old);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}
