/*
 * Drives wartime raids from world tick callbacks. Every 40th tick it re-aims raiders that have no
 * live target. Every 200th tick it checks each nation's war state against a per-nation schedule
 * and launches a wave when that nation's time has come. A launch picks a player in that world and
 * takes a composition from waveOf at the tier from tierOf. It spawns the wave around one of that
 * player's villages in the same dimension, or around the player, and points each raider's hold
 * position there. A launch that spawns anyone records the raid through NationWar.addRaid, which
 * raises later tiers, and then tells every player in the world.
 */
package com.veldevia.bannerlordcraft.combat;

import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.troop.TroopType;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Orchestrates BannerlordCraft raids. While a nation is at war, waves launch
 * every one to two days, in the warring nation's Bannerlord composition. Each
 * wave spawns near one of a random player's towns (or the player) and marches
 * on it. The more raids a war has seen, the harder the waves hit; at the top
 * tier some nations also send their Lord along.
 */
public final class RaidManager {

    /** Minecraft day in ticks. */
    private static final long DAY_TICKS = 24_000L;
    /** Minimum gap between waves in the same war. */
    private static final long RAID_INTERVAL = DAY_TICKS;
    /** Random spread added to the gap so waves never tick in lockstep. */
    private static final int RAID_JITTER = (int) DAY_TICKS;
    /** Where raiders materialize relative to the point they march on. */
    private static final double SPAWN_DISTANCE = 40.0;
    /** How often live raiders re-pick what to attack. */
    private static final int RETARGET_TICKS = 40;
    /** Range at which raiders take up a player as a target. */
    private static final double TARGET_RADIUS = 64.0;

    /** Nations whose warbands can carry their Lord into tier-4 raids. */
    private static final List<String> LORD_RAID_NATIONS = List.of("vlanderya", "empira", "batanya", "khuzgar");

    /** Next wave time for each warring nation. Server lifetime only; restarts reschedule. */
    private static final Map<String, Long> NEXT_RAID = new HashMap<>();

    /**
     * All state and behaviour are static, so the class is never instantiated.
     */
    private RaidManager() {
    }

    /**
     * Each call adds another registration of both callbacks, so it is meant to run once during
     * setup.
     */
    public static void init() {
        ServerTickEvents.END_WORLD_TICK.register(RaidManager::tick);
        // Clearing on start means a wave time from an earlier run is never carried over, so wars
        // that are still on get a fresh first wait.
        ServerLifecycleEvents.SERVER_STARTED.register(s -> NEXT_RAID.clear());
    }

    // -------------------------------------------------------------------
    // Scheduling
    // -------------------------------------------------------------------

    /** Every 200 ticks, schedules or launches waves for nations engaged in a war. */
    private static void tick(class_3218 world) {
        // Retargeting keeps its own 40-tick cadence and runs before the player check below, so its
        // town pass still runs in a world with no players.
        if (world.method_8510() % RETARGET_TICKS == 0L) {
            retarget(world);
        }
        // Scheduling only happens when the value is a multiple of 200, so a wave can fire up to
        // 199 ticks after its stored time.
        if (world.method_8510() % 200L != 0L) {
            return;
        }
        // NEXT_RAID is keyed by nation alone and this callback runs for every world. The first
        // populated world to reach a due time therefore launches the wave and reschedules it for
        // all worlds.
        if (world.method_18456().isEmpty()) {
            return;
        }
        long now = world.method_8510();
        for (Nation nation : Nation.values()) {
            if (!NationWar.isAtWar(nation)) {
                // Dropping the entry when the war ends means a later war starts with a fresh wait,
                // not a stale time.
                NEXT_RAID.remove(nation.getId());
                continue;
            }
            Long next = NEXT_RAID.get(nation.getId());
            // The first check after a war begins only sets a time, so the opening wave comes at
            // least RAID_INTERVAL later. For example, now 48000 with a jitter draw of 5000 gives
            // 77000.
            if (next == null) {
                NEXT_RAID.put(nation.getId(), now + RAID_INTERVAL + world.method_8409().method_43048(RAID_JITTER));
            } else if (now >= next) {
                // The next time is stored before launching, so a launch that spawns nobody still
                // waits a full interval instead of retrying every 200 ticks.
                NEXT_RAID.put(nation.getId(), now + RAID_INTERVAL + world.method_8409().method_43048(RAID_JITTER));
                launch(world, nation);
            }
        }
    }

    /** How deep a nation is into its war: raids already spent, stepped in pairs, capped at 4. */
    public static int tierOf(Nation nation) {
        // Computes 1 + raidCount/2 with integer division, clamped to 1..4. Counts 0–1 give 1, 2–3
        // give 2, 4–5 give 3, and 6 or more give 4; for example, 9 gives 1+4 = 5, which is capped
        // to 4.
        return Math.max(1, Math.min(4, 1 + NationWar.raidCount(nation) / 2));
    }

    /** Spawns one warband of the warring nation and aims it at a random player's town. */
    private static void launch(class_3218 world, Nation nation) {
        List<class_3222> players = new ArrayList<>(world.method_18456());
        if (players.isEmpty()) {
            return;
        }
        // The chosen player decides both the town that is marched on and whom nearby raiders lock
        // onto at spawn.
        class_3222 target = players.get(world.method_8409().method_43048(players.size()));
        int tier = tierOf(nation);
        TroopType[] wave = waveOf(nation, tier);
        Village town = pickTown(world, target);
        // Without a town in this dimension, the wave marches on the player's own position at
        // launch time.
        class_243 focus = town != null ? class_243.method_24955(town.getCenter()) : target.method_19538();
        double angle = world.method_8409().method_43058() * Math.PI * 2.0;
        // base lies SPAWN_DISTANCE (40) blocks from focus horizontally, in a direction chosen from
        // a full circle. An angle of π/2, for example, puts it 40 blocks along +z.
        class_243 base = focus.method_1031(Math.cos(angle) * SPAWN_DISTANCE, 0.0, Math.sin(angle) * SPAWN_DISTANCE);
        // march is the block containing focus, and every trooper and the Lord holds that same
        // position.
        class_2338 march = class_2338.method_49638(focus);
        int spawned = 0;
        for (TroopType type : wave) {
            // Each trooper is scattered up to 4 blocks either way on x and z around base before
            // being dropped to the surface. The wave forms a rough 8×8 cluster instead of stacking
            // on one spot.
            class_243 pos = surface(world, base.method_1031(
                    world.method_8409().method_43058() * 8.0 - 4.0, 0.0,
                    world.method_8409().method_43058() * 8.0 - 4.0));
            SoldierEntity raider = SoldierEntity.spawnRaider(world, nation, type, pos);
            // A null result means that trooper did not spawn; it is not counted and no replacement
            // is tried.
            if (raider != null) {
                raider.setHoldPos(march);
                // method_5858 is compared with the squared radius (4096), so only raiders already
                // within 64 blocks of the chosen player take them as a target now. The others just
                // march and rely on retarget.
                if (raider.method_5858(target) <= TARGET_RADIUS * TARGET_RADIUS) {
                    raider.method_5980(target);
                }
                spawned++;
            }
        }
        // Tier-4 waves of some nations also bring the nation's Lord, if he is alive.
        boolean lordJoined = false;
        // All three must hold: top tier, the nation's id listed in LORD_RAID_NATIONS, and the Lord
        // alive. recallLord runs before the spawn attempt, even when spawnRaidLord then returns
        // null.
        if (tier >= 4 && LORD_RAID_NATIONS.contains(nation.getId()) && !NationLords.isLordDead(nation)) {
            NpcVillageManager.recallLord(nation);
            // The Lord spawns at base itself, without the scatter the troopers get.
            SoldierEntity lord = SoldierEntity.spawnRaidLord(world, nation, surface(world, base));
            if (lord != null) {
                lord.setHoldPos(march);
                if (lord.method_5858(target) <= TARGET_RADIUS * TARGET_RADIUS) {
                    lord.method_5980(target);
                }
                lordJoined = true;
                // spawned includes the Lord, so a 9-trooper wave with its Lord is announced as 10.
                spawned++;
            }
        }
        // With nothing spawned, the raid is not recorded and no message goes out, so a failed wave
        // does not advance the tier.
        if (spawned == 0) {
            return;
        }
        NationWar.addRaid(nation);
        // Announcements go to every player in this world, each in their own language code; players
        // in other worlds get nothing.
        for (class_3222 player : world.method_18456()) {
            String lang = Lang.codeOf(player);
            Lang.msg(player, "\u00a7c\u00a7l" + Lang.get(lang, "bannerlordcraft.raid.incoming",
                    nation.getColorCode() + nation.getName(lang) + "\u00a7c", String.valueOf(tier),
                    String.valueOf(spawned)), false);
            if (lordJoined) {
                Lang.msg(player, "\u00a74" + Lang.get(lang, "bannerlordcraft.raid.lord_joined",
                        "\u00a7f" + NationLords.lordFullName(lang, nation) + "\u00a74"), false);
            }
        }
    }

    /** A random village of the player in this world's dimension, or null if there is none. */
    @Nullable
    private static Village pickTown(class_3218 world, class_3222 player) {
        // Only villages whose dimension string equals this world's count, so towns in other
        // dimensions never draw a raid here.
        String dimension = VillageManager.dimensionOf(world);
        List<Village> towns = new ArrayList<>();
        for (Village village : VillageManager.villagesOf(player.method_5667())) {
            if (village.getDimension().equals(dimension)) {
                towns.add(village);
            }
        }
        if (towns.isEmpty()) {
            return null;
        }
        return towns.get(world.method_8409().method_43048(towns.size()));
    }

    /** Drops a position onto the surface so raiders don't spawn buried or airborne. */
    private static class_243 surface(class_3218 world, class_243 pos) {
        // The position is turned into a block position with method_49638, and the world returns
        // the top position for that column under the field_13202 heightmap type.
        class_2338 top = world.method_8598(class_2902.class_2903.field_13202,
                class_2338.method_49638(pos));
        // Adding 0.5 to x and z centers the raider on the block; y is the returned top height as
        // is.
        return new class_243(top.method_10263() + 0.5, top.method_10264(), top.method_10260() + 0.5);
    }

    /**
     * Gives raiders without a live target something to attack: first a player
     * within range, then a random living citizen of a town they are inside.
     */
    private static void retarget(class_3218 world) {
        // The player pass runs first. A raider near a player and inside a town takes the player,
        // and the town pass then skips it because its target is alive. With several players in
        // range, the first in the list claims it.
        for (class_3222 player : world.method_18456()) {
            // The box is the player's bounding box grown by 64 on every side, a cube, so its
            // corners reach farther than TARGET_RADIUS.
            class_238 box = player.method_5829().method_1014(TARGET_RADIUS);
            List<SoldierEntity> raiders = world.method_8390(SoldierEntity.class, box,
                    SoldierEntity::isRaider);
            for (SoldierEntity raider : raiders) {
                // A raider keeps its target while that target is alive; only missing or dead
                // targets are replaced, so raiders don't switch every 40 ticks.
                if (raider.method_5968() != null && raider.method_5968().method_5805()) {
                    continue;
                }
                raider.method_5980(player);
                raider.method_19540(true);
            }
        }
        for (Village town : VillageManager.all().values()) {
            if (!town.getDimension().equals(VillageManager.dimensionOf(world))) {
                continue;
            }
            // The box starts at the center block and grows by radius+16 in every direction,
            // measured per axis. A radius of 32 reaches 48 blocks from the center along x, y and
            // z, so raiders just outside the town also count.
            class_238 box = new class_238(town.getCenter()).method_1014(town.getRadius() + 16.0);
            List<SoldierEntity> raiders = world.method_8390(SoldierEntity.class, box,
                    SoldierEntity::isRaider);
            if (raiders.isEmpty()) {
                continue;
            }
            // Citizens are searched in the same box, so they too can stand outside the town's
            // radius.
            List<CitizenEntity> citizens = world.method_8390(CitizenEntity.class, box,
                    citizen -> citizen.method_5805());
            if (citizens.isEmpty()) {
                continue;
            }
            for (SoldierEntity raider : raiders) {
                if (raider.method_5968() != null && raider.method_5968().method_5805()) {
                    continue;
                }
                // Each raider draws its own citizen, so a group can split across several victims.
                raider.method_5980(citizens.get(world.method_8409().method_43048(citizens.size())));
                raider.method_19540(true);
            }
        }
    }

    // -------------------------------------------------------------------
    // Bannerlord raid compositions, by nation and war tier
    // -------------------------------------------------------------------

    /**
     * Returns the Bannerlord composition a nation sends at the given war tier
     * (1 early skirmish .. 4 total war).
     */
    public static TroopType[] waveOf(Nation nation, int tier) {
        // The outer switch names six Nation constants with no default; a switch expression over an
        // enum must cover every constant to compile. Every call builds a new array, so a caller
        // changing it cannot affect later waves.
        return switch (nation) {
            // In each inner switch, any tier other than 1, 2 or 3 falls to default, so tier 0 or 5
            // also gets the top composition. Vlanderya's wave sizes by tier are 4, 6, 7 and 9.
            case VLANDERYA -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.MILITIA, TroopType.MILITIA, TroopType.MILITIA,
                        TroopType.CROSSBOWMAN};
                case 2 -> new TroopType[] {TroopType.INFANTRY, TroopType.INFANTRY, TroopType.INFANTRY,
                        TroopType.CROSSBOWMAN, TroopType.CROSSBOWMAN, TroopType.SCOUT};
                case 3 -> new TroopType[] {TroopType.VETERAN_INFANTRY, TroopType.VETERAN_INFANTRY,
                        TroopType.VETERAN_INFANTRY, TroopType.CROSSBOWMAN, TroopType.CROSSBOWMAN,
                        TroopType.CAVALRY, TroopType.CAVALRY};
                default -> new TroopType[] {TroopType.HEAVY_INFANTRY, TroopType.HEAVY_INFANTRY,
                        TroopType.HEAVY_INFANTRY, TroopType.MASTER_ARCHER, TroopType.MASTER_ARCHER,
                        TroopType.KNIGHT, TroopType.KNIGHT, TroopType.KNIGHT, TroopType.PALADIN};
            };
            // Empira's wave sizes by tier are 4, 5, 7 and 9.
            case EMPIRA -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.MILITIA, TroopType.MILITIA, TroopType.MILITIA,
                        TroopType.MILITIA};
                case 2 -> new TroopType[] {TroopType.INFANTRY, TroopType.INFANTRY, TroopType.INFANTRY,
                        TroopType.SHIELDMAN, TroopType.SHIELDMAN};
                case 3 -> new TroopType[] {TroopType.VETERAN_INFANTRY, TroopType.VETERAN_INFANTRY,
                        TroopType.VETERAN_INFANTRY, TroopType.PIKEMAN, TroopType.PIKEMAN,
                        TroopType.ARCHER, TroopType.ARCHER};
                default -> new TroopType[] {TroopType.HEAVY_INFANTRY, TroopType.HEAVY_INFANTRY,
                        TroopType.HEAVY_INFANTRY, TroopType.HEAVY_INFANTRY, TroopType.SERGEANT,
                        TroopType.SERGEANT, TroopType.CHAMPION, TroopType.CROSSBOWMAN,
                        TroopType.CROSSBOWMAN};
            };
            // Sturgard's wave sizes by tier are 4, 5, 7 and 8.
            case STURGARD -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.MILITIA, TroopType.MILITIA, TroopType.MILITIA,
                        TroopType.AXEMAN};
                case 2 -> new TroopType[] {TroopType.AXEMAN, TroopType.AXEMAN, TroopType.AXEMAN,
                        TroopType.SHIELDMAN, TroopType.SHIELDMAN};
                case 3 -> new TroopType[] {TroopType.AXEMAN, TroopType.AXEMAN, TroopType.AXEMAN,
                        TroopType.AXEMAN, TroopType.VETERAN_INFANTRY, TroopType.VETERAN_INFANTRY,
                        TroopType.ARCHER};
                default -> new TroopType[] {TroopType.CHAMPION, TroopType.CHAMPION, TroopType.HEAVY_INFANTRY,
                        TroopType.HEAVY_INFANTRY, TroopType.HEAVY_INFANTRY, TroopType.AXEMAN,
                        TroopType.AXEMAN, TroopType.AXEMAN};
            };
            // Zeharan's wave sizes by tier are 4, 5, 7 and 8.
            case ZEHARAN -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.MILITIA, TroopType.MILITIA, TroopType.SCOUT,
                        TroopType.SCOUT};
                case 2 -> new TroopType[] {TroopType.SCOUT, TroopType.SCOUT, TroopType.SCOUT,
                        TroopType.ARCHER, TroopType.ARCHER};
                case 3 -> new TroopType[] {TroopType.CAVALRY, TroopType.CAVALRY, TroopType.CAVALRY,
                        TroopType.HORSE_ARCHER, TroopType.HORSE_ARCHER, TroopType.ARCHER,
                        TroopType.ARCHER};
                default -> new TroopType[] {TroopType.LANCER, TroopType.LANCER, TroopType.LANCER,
                        TroopType.ELITE_HORSE_ARCHER, TroopType.ELITE_HORSE_ARCHER,
                        TroopType.ELITE_HORSE_ARCHER, TroopType.MASTER_ARCHER, TroopType.MASTER_ARCHER};
            };
            // Batanya's wave sizes by tier are 4, 5, 7 and 8.
            case BATANYA -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.MILITIA, TroopType.MILITIA, TroopType.ARCHER,
                        TroopType.ARCHER};
                case 2 -> new TroopType[] {TroopType.ARCHER, TroopType.ARCHER, TroopType.ARCHER,
                        TroopType.ARCHER, TroopType.AXEMAN};
                case 3 -> new TroopType[] {TroopType.VETERAN_ARCHER, TroopType.VETERAN_ARCHER,
                        TroopType.VETERAN_ARCHER, TroopType.LONGBOWMAN, TroopType.LONGBOWMAN,
                        TroopType.INFANTRY, TroopType.INFANTRY};
                default -> new TroopType[] {TroopType.SHARPSHOOTER, TroopType.SHARPSHOOTER,
                        TroopType.LONGBOWMAN, TroopType.LONGBOWMAN, TroopType.LONGBOWMAN,
                        TroopType.LONGBOWMAN, TroopType.VETERAN_INFANTRY, TroopType.VETERAN_INFANTRY};
            };
            // Khuzgar's wave sizes by tier are 4, 5, 6 and 9.
            case KHUZGAR -> switch (tier) {
                case 1 -> new TroopType[] {TroopType.SCOUT, TroopType.SCOUT, TroopType.ARCHER,
                        TroopType.ARCHER};
                case 2 -> new TroopType[] {TroopType.HORSE_ARCHER, TroopType.HORSE_ARCHER,
                        TroopType.HORSE_ARCHER, TroopType.MILITIA, TroopType.MILITIA};
                case 3 -> new TroopType[] {TroopType.HORSE_ARCHER, TroopType.HORSE_ARCHER,
                        TroopType.HORSE_ARCHER, TroopType.HORSE_ARCHER, TroopType.MOUNTED_CROSSBOW,
                        TroopType.MOUNTED_CROSSBOW};
                default -> new TroopType[] {TroopType.ELITE_HORSE_ARCHER, TroopType.ELITE_HORSE_ARCHER,
                        TroopType.ELITE_HORSE_ARCHER, TroopType.ELITE_HORSE_ARCHER, TroopType.KHAN_GUARD,
                        TroopType.KHAN_GUARD, TroopType.HORSE_ARCHER, TroopType.HORSE_ARCHER,
                        TroopType.HORSE_ARCHER};
            };
        };
    }

    /** True for nations whose raiding parties can be led by their Lord. */
    public static boolean sendsLord(@Nullable Nation nation) {
        // A null nation returns false. This checks only the list; launch also needs tier 4 and a
        // living Lord before one actually joins.
        return nation != null && LORD_RAID_NATIONS.contains(nation.getId());
    }
}
