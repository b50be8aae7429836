package com.veldevia.bannerlordcraft.village;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.veldevia.bannerlordcraft.Console;
import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;

import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 11: after stop and a new start of the launcher, towns, storage, citizens, markers and config are back. */
class TownSaveTest {
    @TempDir
    static Path run;

    @Test
    void aNewStartBringsEverythingBack() throws Exception {
        Console game = Console.start(run);
        // The first start writes the config file with its defaults.
        assertTrue(Files.readString(run.resolve("config/bannerlordcraft.json")).contains("\"villageGuards\": 4"));
        Village v = Town.found(game, 0, 0, "Keepton");
        VillageStorage.of(v).method_5447(0, new class_1799(class_1802.field_8713, 7));
        CitizenEntity c = VillageMenu.citizensOf(game.launcher.server.method_30002(), v).get(0);
        c.setProfession(Profession.FARMER);
        c.setState(CitizenEntity.STATE_STAY);
        c.getInventory().method_5447(0, new class_1799(class_1802.field_8477, 3));
        game.run("mode creative", "give bannerlordcraft:marker_egg");
        Town.hold(game, "bannerlordcraft:marker_egg");
        // Places the marker at 20,64,0; button 1 moves count one step, to 5, and button 7 saves.
        game.run("useon 20 63 0", "click 1", "click 7");
        game.run("key skill_menu");
        Town.click(game, "Hile modu");
        assertTrue(ModConfig.get().cheatsEnabled);
        // Standing on the town, so the new start's map click at its centre lands on it.
        game.run("close", "tp 0 64 0", "stop");
        // An unreadable entry before the town's: the town still loads.
        Path villages = run.resolve("world/bannerlordcraft_villages.json");
        // Puts an entry holding only an id in front of the first array's first element.
        Files.writeString(villages, Files.readString(villages).replaceFirst("\\[", "[{\"id\": \"broken\"},"));

        // A new start of the launcher, in its own process, reading the same run folder.
        String commands = String.join("\n", "entities", "key map", "mouse 213 125", "click 0", "screen", "close",
                "key map", "mouse 213 125", "click 1", "screen", "click 2", "screen", "close",
                "useon 20 64 0", "screen", "close", "key skill_menu", "screen", "stop") + "\n";
        // Same java binary and classpath; stderr is merged so failures show in the checked output.
        Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "standin.Launcher", "--run", run.toString())
                .redirectErrorStream(true).start();
        p.getOutputStream().write(commands.getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the command list.
        p.getOutputStream().close();
        // Read to the end before waitFor, so the child never blocks on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Town.has(out, "bannerlordcraft:citizen \"Ciftci\"", "[screen] class_476: Keepton Storage (1/1)", "slot 0: 7 minecraft:coal",
                "Ciftci (bekliyor, %0)", "[screen] class_476: Ciftci - Envanter", "slot 0: 3 minecraft:diamond",
                "[screen] MarkerScreen", "Count: 5", "Hile modu: AÇIK");
    }
}
