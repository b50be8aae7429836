/*
 * Serves as the Fabric mod entry point. onInitialize runs once at load and wires every subsystem
 * in a fixed order: first language data and the JSON config, then the registries for attachments,
 * entities, blocks, block entities and items, then payloads, server networking and the gameplay
 * handlers for recruiting, wages, skills, villages, combat and nations. MOD_ID and LOGGER are
 * shared constants that other classes, such as ModConfig, use for file names and error logging.
 */
package com.veldevia.bannerlordcraft;

import com.veldevia.bannerlordcraft.army.WageTicker;
import com.veldevia.bannerlordcraft.combat.FriendlyFireHandler;
import com.veldevia.bannerlordcraft.combat.NationWarfare;
import com.veldevia.bannerlordcraft.combat.RaidManager;
import com.veldevia.bannerlordcraft.combat.VillageAggression;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.ModPayloads;
import com.veldevia.bannerlordcraft.net.ServerNetworking;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;
import com.veldevia.bannerlordcraft.recruit.RecruitmentHandler;
import com.veldevia.bannerlordcraft.registry.ModAttachments;
import com.veldevia.bannerlordcraft.registry.ModBlockEntities;
import com.veldevia.bannerlordcraft.registry.ModBlocks;
import com.veldevia.bannerlordcraft.registry.ModEntities;
import com.veldevia.bannerlordcraft.registry.ModItems;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.VillageGuardSpawner;
import com.veldevia.bannerlordcraft.village.VillageManager;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BannerlordCraft implements ModInitializer {

    public static final String MOD_ID = "bannerlordcraft";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Pairs MOD_ID with the given path via class_2960.method_60655, so callers pass only the path
     * part.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        Lang.init();
        // Config loads before any registry or handler init, so an init step that reads
        // ModConfig.get sees the file's values instead of the class defaults.
        ModConfig.load();

        ModAttachments.init();
        ModEntities.init();
        ModBlocks.init();
        ModBlockEntities.init();
        ModItems.init();

        ModPayloads.init();
        ServerNetworking.init();
        RecruitmentHandler.init();
        WageTicker.init();
        PlayerSkills.init();
        VillageGuardSpawner.init();
        VillageManager.init();
        NpcVillageManager.init();
        FriendlyFireHandler.init();
        VillageAggression.init();
        NationLords.init();
        NationWar.init();
        RaidManager.init();
        NationWarfare.init();

        LOGGER.info("[BannerlordCraft] yuklendi. Köylülerle konuşmak için CROUCH (Shift) + sağ tık.");
    }
}
