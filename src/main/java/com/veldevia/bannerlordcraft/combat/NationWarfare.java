/*
 * Starts raids by enemy nations on NPC villages near players, and sometimes sends a relief party
 * from the defender's ally. A world-tick listener runs its check every 100 ticks against one
 * static deadline, nextTick, which is shared by every world the listener fires for. The first
 * check after a server start only sets that deadline; each later check that is due moves the
 * deadline forward and then calls launch. launch picks a village, spawns the raiders through
 * spawnParty and warns nearby players through announce, while troopOf gives each party member a
 * troop type from its nation's pool.
 */
package com.veldevia.bannerlordcraft.combat;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationDiplomacy;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopType;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Okresowe najazdy wrogich nacji na wioski NPC w pobliżu graczy. Sojusznik
 * broniącej się nacji może wysłać oddział, który przejmuje obronę wioski.
 */
public final class NationWarfare {
    private NationWarfare() {}

    private static final long DAY_TICKS = 24000L;
    /**
     * Raids are spaced by one day plus a random offset below JITTER, so the gap falls between
     * 24000 and 47999 ticks, rounded up to the next check on a multiple of 100.
     */
    private static final long INTERVAL = DAY_TICKS;
    private static final int JITTER = (int) DAY_TICKS;
    /**
     * The same radius selects the target villages and the players who hear the announcement, so
     * everyone near the target is told.
     */
    private static final double NEAR_PLAYER = 160;
    /**
     * Distance from the village centre at which a party appears, before each member's jitter of up
     * to three blocks.
     */
    private static final double SPAWN_DISTANCE = 48;
    /**
     * Percent chance, tested against a random draw below 100.
     */
    private static final int ALLY_CHANCE = 60;

    /**
     * A value of -1 means no deadline has been set yet.
     */
    private static long nextTick = -1L;

    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(NationWarfare::tick);
        // Clearing the deadline on each server start makes a new session wait a full interval
        // before its first raid, instead of using a deadline computed on another run's clock.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> nextTick = -1L);
    }

    private static void tick(class_3218 world) {
        if (world.method_8510() % 100 != 0) return;
        long now = world.method_8510();
        // The first check only arms the deadline and never raids at once.
        if (nextTick < 0L) {
            nextTick = now + INTERVAL + world.field_9229.method_43048(JITTER);
            return;
        }
        if (now < nextTick) return;
        // The deadline moves before launch, so a launch that finds no target still waits a full
        // interval. For example, now=48000 with a draw of 1000 gives nextTick=73000.
        nextTick = now + INTERVAL + world.field_9229.method_43048(JITTER);
        launch(world);
    }

    /** Próbuje rozpocząć najazd wymierzony w jakąś wioskę w pobliżu któregoś z graczy. */
    private static void launch(class_3218 world) {
        // Only villages whose nation has an enemy are kept, and contains stops a village near two
        // players from being added twice.
        List<NpcVillage> targets = new ArrayList<>();
        for (class_3222 p : world.method_18456()) {
            for (NpcVillage v : NpcVillageManager.all().values()) {
                if (v.getCenter().method_19771(p.method_24515(), NEAR_PLAYER)
                        && NationDiplomacy.enemyOf(v.getNation()) != null
                        && !targets.contains(v)) targets.add(v);
            }
        }
        if (targets.isEmpty()) return;

        NpcVillage target = targets.get(world.field_9229.method_43048(targets.size()));
        Nation defender = target.getNation();
        Nation attacker = NationDiplomacy.enemyOf(defender);
        // The enemy lookup is repeated on the chosen village, and the raid is dropped if it now
        // returns null.
        if (attacker == null) return;

        // 3 to 6 raiders are spawned. The empty id marks them as not defending any village.
        spawnParty(world, attacker, target, 3 + world.field_9229.method_43048(4), "");
        announce(world, target, "bannerlordcraft.msg.nation_raid", attacker, defender);

        // sojuszniczka broniąca wioski
        Nation ally = NationDiplomacy.allyOf(defender);
        if (ally != null && world.field_9229.method_43048(100) < ALLY_CHANCE) {
            // 2 to 4 allies are spawned, each bound to the village's id so spawnParty sets their
            // hold order.
            spawnParty(world, ally, target, 2 + world.field_9229.method_43048(3), target.getIdText());
            announce(world, target, "bannerlordcraft.msg.ally_help", ally, defender);
        }
    }

    private static void spawnParty(class_3218 world, Nation nation, NpcVillage target, int count,
                                   String defendVillageId) {
        class_2338 center = target.getCenter();
        // One angle serves the whole party, so it arrives from one side. With angle 0, the x
        // offset is 48 plus a draw of 0..6 minus 3, giving 45 to 51.
        double angle = world.field_9229.method_43058() * Math.PI * 2;
        for (int i = 0; i < count; i++) {
            double offsetX = Math.cos(angle) * SPAWN_DISTANCE + world.field_9229.method_43048(7) - 3.0;
            double offsetZ = Math.sin(angle) * SPAWN_DISTANCE + world.field_9229.method_43048(7) - 3.0;
            // The int cast truncates toward zero. The centre's Y only seeds the heightmap query on
            // the next line, which picks the spawn height.
            class_2338 pos = new class_2338(
                    center.method_10263() + (int) offsetX,
                    center.method_10264(),
                    center.method_10260() + (int) offsetZ);
            class_2338 top = world.method_8598(class_2902.class_2903.field_13202, pos);
            SoldierEntity s = SoldierEntity.spawnRaider(world, nation,
                    troopOf(nation, i), new class_243(top.method_10263() + 0.5, top.method_10264(), top.method_10260() + 0.5));
            // spawnRaider may return null, and only allied parties are given a village, a HOLD
            // order and a hold position.
            if (s != null && !defendVillageId.isEmpty()) {
                s.setAssignedVillageId(defendVillageId);
                s.setOrder(OrderType.HOLD);
                s.setHoldPos(center);
            }
        }
    }

    private static TroopType troopOf(Nation nation, int index) {
        TroopType[] pool = switch (nation) {
            case VLANDERYA -> new TroopType[]{TroopType.VETERAN_INFANTRY, TroopType.CROSSBOWMAN,
                    TroopType.KNIGHT, TroopType.HEAVY_INFANTRY};
            case EMPIRA -> new TroopType[]{TroopType.SHIELDMAN, TroopType.PIKEMAN,
                    TroopType.SERGEANT, TroopType.VETERAN_INFANTRY};
            case STURGARD -> new TroopType[]{TroopType.AXEMAN, TroopType.CHAMPION,
                    TroopType.VETERAN_INFANTRY, TroopType.SHIELDMAN};
            case ZEHARAN -> new TroopType[]{TroopType.CAVALRY, TroopType.LANCER,
                    TroopType.ARCHER, TroopType.SCOUT};
            case BATANYA -> new TroopType[]{TroopType.VETERAN_ARCHER, TroopType.LONGBOWMAN,
                    TroopType.INFANTRY, TroopType.SHARPSHOOTER};
            case KHUZGAR -> new TroopType[]{TroopType.HORSE_ARCHER, TroopType.ELITE_HORSE_ARCHER,
                    TroopType.KHAN_GUARD, TroopType.HORSE_ARCHER};
        };
        // The index wraps around the pool, so a party larger than four repeats types: for
        // VLANDERYA, index 4 gives VETERAN_INFANTRY. KHUZGAR lists HORSE_ARCHER twice, so that
        // type takes indexes 0 and 3.
        return pool[Math.abs(index) % pool.length];
    }

    private static void announce(class_3218 world, NpcVillage village, String key,
                                 Nation actor, Nation defender) {
        for (class_3222 p : world.method_18456()) {
            if (!village.getCenter().method_19771(p.method_24515(), NEAR_PLAYER)) continue;
            // Each player gets the text in their own language. The names are shown in white and
            // the colour returns to gold after each one.
            String lang = Lang.codeOf(p);
            Lang.msg(p, "§6" + Lang.get(lang, key,
                    "§f" + actor.getName(lang) + "§6",
                    "§f" + defender.getName(lang) + "§6",
                    "§f" + village.getName() + "§6"), false);
        }
    }
}
