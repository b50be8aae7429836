/*
 * Runs one scripted session through Console from start to finish. It gives emeralds, spawns a
 * villager, opens its dialog, clicks an option, ticks, and stops the server. Then it reloads the
 * saved world from disk. Each step's printed output is checked for the packet and screen lines it
 * should produce, and the reload counts the saved class_1646 entities.
 */
package com.veldevia.bannerlordcraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1646;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The launcher loads the mod from fabric.mod.json and a player's commands reach it. */
class LauncherTest {
    @TempDir
    static Path run;

    @Test
    void theExampleSessionTalksToAVillagerAndSavesTheWorld() throws Exception {
        Console game = Console.start(run);
        String out = game.run("give minecraft:emerald 10", "spawn villager 3 64 0");
        // The greedy (?s).* on both sides reduces the whole output to the digits after the last
        // "spawned minecraft:villager id" line.
        String id = out.replaceAll("(?s).*spawned minecraft:villager id (\\d+).*", "$1");

        // Sneak-using the villager must send the open_dialog packet and leave DialogScreen as the
        // open screen.
        out = game.run("sneakuse " + id, "screen");
        assertTrue(out.contains("[s2c] bannerlordcraft:open_dialog"), out);
        assertTrue(out.contains("[screen] DialogScreen"), out);

        // Click 2 sends a dialog_action packet. After 40 ticks, all 10 emeralds are still in the
        // inventory.
        out = game.run("click 2", "tick 40", "inv");
        assertTrue(out.contains("[c2s] bannerlordcraft:dialog_action"), out);
        assertTrue(out.contains("10 minecraft:emerald"), out);

        game.run("stop");
        assertTrue(Files.exists(run.resolve("world/world.dat")));
        // A fresh MinecraftServer on the same world folder shows that the spawned villager was
        // written out and reads back as exactly one class_1646.
        MinecraftServer again = new MinecraftServer(run.resolve("world"));
        again.load();
        assertEquals(1, again.method_30002().getAllEntities().stream().filter(e -> e instanceof class_1646).count());
    }
}
