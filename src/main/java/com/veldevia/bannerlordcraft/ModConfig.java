/*
 * Holds the mod's tunable settings as one shared ModConfig object that Gson reads from and writes
 * to MOD_ID + ".json" in the Fabric config directory. load runs from the mod initializer and
 * replaces INSTANCE when the file parses. get hands out whatever object is current, so callers
 * should read through get rather than keep an old reference.
 */
package com.veldevia.bannerlordcraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Starts as a defaults object so get never returns null, even if load fails or is never
     * called.
     */
    private static ModConfig INSTANCE = new ModConfig();

    public int basePartySize = 6;
    public double partySizePerLevel = 0.5;
    public int maxPartySize = 40;

    public int poolRefillPerDay = 2;
    public int poolMaxPerNotable = 6;
    public int notableChanceDivisor = 3;

    public boolean wagesEnabled = true;
    public double wagePerTier = 1.0;
    public int moraleLossOnUnpaid = 20;

    public double followDistance = 6.0;
    public double maxLeashDistance = 48.0;
    public boolean autoEngageHostiles = true;

    public boolean cheatsEnabled = false;

    public boolean villageGuardsEnabled = true;
    public int villageGuards = 4;

    public int skillMaxLevel = 10;

    public static ModConfig get() {
        return INSTANCE;
    }

    public static void load() {
        try {
            Path path = FabricLoader.getInstance().getConfigDir().resolve(BannerlordCraft.MOD_ID + ".json");
            if (Files.exists(path)) {
                ModConfig loaded = GSON.fromJson(Files.readString(path), ModConfig.class);
                // A null parse result, as Gson gives for an empty file, leaves the current
                // defaults in place.
                if (loaded != null) INSTANCE = loaded;
            } else {
                Files.createDirectories(path.getParent());
                Files.writeString(path, GSON.toJson(INSTANCE));
            }
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Config okunamadi, varsayilanlar kullanilacak", e);
        }
    }

    public static void save() {
        try {
            Path path = FabricLoader.getInstance().getConfigDir().resolve(BannerlordCraft.MOD_ID + ".json");
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(INSTANCE));
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Config kaydedilemedi", e);
        }
    }

}
