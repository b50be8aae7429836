package com.veldevia.bannerlordcraft.combat;

import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.VillageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Attacking a village member turns the nearby guards and iron golems of the
 * settlement against the player. Hostility is tracked per nation and expires
 * after {@link #HOSTILE_TICKS}.
 */
public final class VillageAggression {

    /**
     * Half-width of the box around a hit in which guards and golems are set on the player, and the
     * village radius used when no village is found.
     */
    private static final double AGGRO_RADIUS = 48.0;
    /**
     * Added to the village radius for the uprising box; also the reach used to find the village,
     * and so the nation, at a position.
     */
    private static final double UPRISING_MARGIN = 96.0;
    private static final double VILLAGE_LOOKUP = 128.0;
    /**
     * 2400 ticks at 20 ticks a second is the two minutes a hit keeps a player hostile; each new
     * hit pushes the expiry forward again.
     */
    private static final long HOSTILE_TICKS = 2400L; // ~2 min
    /**
     * Hostility upkeep and war patrols run once every 40 ticks, about two seconds, not every tick.
     */
    private static final int TICK_INTERVAL = 40;
    /**
     * Roughly every 200 ticks the war is told the fight goes on; the check allows a window as wide
     * as TICK_INTERVAL because upkeep only runs on those ticks.
     */
    private static final int DECAY_TICKS = 200;

    /** playerUUID -> nation id -> game time until which the player is hostile ("" when nation-less). */
    private static final Map<UUID, Map<String, Long>> HOSTILE = new HashMap<>();

    private VillageAggression() {
    }

    public static void init() {
        // Only watches damage and never blocks it: every branch returns true, so the hit always
        // lands.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!(entity.method_37908() instanceof class_3218 world)) {
                return true;
            }
            if (!(source.method_5529() instanceof class_1657 player)) {
                return true;
            }
            if (player.method_7325()) {
                return true;
            }
            // Only hits on village members near a known village count.
            if (!isVillageMember(entity)) {
                return true;
            }
            // A member hit farther than VILLAGE_LOOKUP from any known village raises no hostility,
            // no uprising and no war reaction.
            if (NpcVillageManager.nearest(VillageManager.dimensionOf(world),
                    class_2338.method_49638(entity.method_19538()), VILLAGE_LOOKUP) == null) {
                return true;
            }
            aggro(world, player, entity.method_19538());
            uprising(world, player, entity.method_19538());
            NationWar.onVillageMemberHit(world, player, nationOf(world, entity));
            return true;
        });

        ServerTickEvents.END_WORLD_TICK.register(VillageAggression::tick);
    }

    /** Struck entity is a villager, a citizen, an iron golem or a village guard. */
    private static boolean isVillageMember(class_1309 entity) {
        return entity instanceof class_1646
                || entity instanceof CitizenEntity
                || entity instanceof class_1439
                || (entity instanceof SoldierEntity s
                    && s.isVillageGuard());
    }

    /**
     * Marks the player hostile to the nation around {@code pos} and sets the
     * guards and golems near {@code pos} on them.
     */
    public static void aggro(class_3218 world, class_1657 player, class_243 pos) {
        Nation nation = nationAt(world, pos);
        // Taken before the entry is written, so the angry message goes out only on the first hit,
        // not on every hit while already hostile.
        boolean wasCalm = !isHostile(player, nation);
        // The key is the nation's id, or "" with no nation, and the value is game time plus
        // HOSTILE_TICKS; a repeated hit overwrites it.
        HOSTILE.computeIfAbsent(player.method_5667(), id -> new HashMap<>())
                .put(keyOf(nation), world.method_8510() + HOSTILE_TICKS);
        setTargets(world, player, pos);
        if (wasCalm && player instanceof class_3222 sp) {
            Lang.msg(sp, "\u00a7c" + Lang.get(sp, "bannerlordcraft.msg.village_angry"), false);
        }
    }

    /**
     * Sets the living guards of the nearest village and the iron golems within
     * its radius plus a margin on the player; announces the uprising if any
     * guard answered.
     */
    public static void uprising(class_3218 world, class_1657 player, class_243 pos) {
        NpcVillage village = NpcVillageManager.nearest(VillageManager.dimensionOf(world),
                class_2338.method_49638(pos), VILLAGE_LOOKUP);
        class_2338 center = village != null ? village.getCenter() : class_2338.method_49638(pos);
        // With no village the box centres on the hit and spans 48 + 96 = 144 blocks each way.
        double radius = (village != null ? village.getRadius() : (int) AGGRO_RADIUS)
                + UPRISING_MARGIN;
        class_238 box = new class_238(center).method_1014(radius);
        String villageId = village != null ? village.getIdText() : "";
        boolean any = false;
        for (SoldierEntity guard
                : world.method_8390(SoldierEntity.class, box,
                g -> g.method_5805() && g.isVillageGuard())) {
            // Guards assigned to another village stay out of it.
            String guardVillageId = guard.getAssignedVillageId();
            // The skip applies only when both ids are known; a guard with no assigned village, or
            // a hit outside any village, always joins.
            if (!villageId.isEmpty() && !guardVillageId.isEmpty() && !guardVillageId.equals(villageId)) {
                continue;
            }
            guard.method_5980(player);
            guard.method_19540(true);
            any = true;
        }
        for (class_1439 golem
                : world.method_8390(class_1439.class, box,
                g -> g.method_5805())) {
            golem.method_5980(player);
            golem.method_29513(player.method_5667());
            // Only guards set "any", so golems alone never trigger the uprising announcement.
            golem.method_29509();
        }
        if (any && village != null && player instanceof class_3222 sp) {
            Lang.msg(sp,
                    "\u00a7c" + Lang.get(sp, "bannerlordcraft.msg.uprising",
                            "\u00a7f" + village.getName() + "\u00a7c"), true);
        }
    }

    private static void setTargets(class_3218 world, class_1657 player, class_243 pos) {
        // The box is 48 blocks wide each way but only 24 blocks up and down, so guards on other
        // levels are left alone.
        class_238 box = new class_238(pos.field_1352 - AGGRO_RADIUS, pos.field_1351 - 24, pos.field_1350 - AGGRO_RADIUS,
                pos.field_1352 + AGGRO_RADIUS, pos.field_1351 + 24, pos.field_1350 + AGGRO_RADIUS);
        for (SoldierEntity guard
                : world.method_8390(SoldierEntity.class, box,
                SoldierEntity::isVillageGuard)) {
            guard.method_5980(player);
            guard.method_19540(true);
        }
        for (class_1439 golem
                : world.method_8390(class_1439.class,
                box, gg -> true)) {
            golem.method_5980(player);
            golem.method_29513(player.method_5667());
            golem.method_29509();
        }
    }

    /** The struck guard's nation, otherwise the nation of the village around the entity, or null. */
    @Nullable
    private static Nation nationOf(class_3218 world, class_1309 entity) {
        if (entity instanceof SoldierEntity guard) {
            // A guard's own nation comes first, so hitting a guard of one nation inside another
            // nation's village counts against the guard's nation.
            Nation fromGuard = guard.nationOfGuard();
            if (fromGuard != null) {
                return fromGuard;
            }
        }
        return nationAt(world, entity.method_19538());
    }

    @Nullable
    public static Nation nationAt(class_3218 world, class_243 pos) {
        NpcVillage v = NpcVillageManager.nearest(VillageManager.dimensionOf(world),
                class_2338.method_49638(pos), UPRISING_MARGIN);
        return v == null ? null : v.getNation();
    }

    /**
     * The empty string is the key for "no nation", shared by every hit outside a nation's village.
     */
    private static String keyOf(@Nullable Nation nation) {
        return nation == null ? "" : nation.getId();
    }

    /** Is the player hostile to this nation right now? Falls back to the nation-less entry. */
    public static boolean isHostile(class_1657 player, @Nullable Nation nation) {
        if (player == null) return false;
        Map<String, Long> map = HOSTILE.get(player.method_5667());
        if (map == null || map.isEmpty()) return false;
        long now = player.method_37908().method_8510();
        Long until = map.get(keyOf(nation));
        // With no entry for this nation, the nation-less entry counts, so a hit outside any nation
        // makes the player hostile everywhere until it expires.
        if (until == null) until = map.get("");
        if (until == null) return false;
        // Only the nation's own key is removed here; an expired nation-less entry found by the
        // fallback stays for the tick to clear.
        if (now > until) {
            map.remove(keyOf(nation));
            return false;
        }
        return true;
    }

    /** Nation-agnostic check: hostile to ANY nation. */
    public static boolean isHostile(class_1657 player) {
        if (player == null) return false;
        Map<String, Long> map = HOSTILE.get(player.method_5667());
        if (map == null || map.isEmpty()) return false;
        Long newest = null;
        // Only the latest expiry matters: the player is hostile to any nation while that time is
        // still ahead.
        for (Long until : map.values()) if (newest == null || until > newest) newest = until;
        if (newest == null) return false;
        if (player.method_37908() instanceof class_3218 w) return w.method_8510() < newest;
        // Outside a server world the expiry cannot be compared, so any stored entry counts as
        // hostile.
        return true;
    }

    private static void tick(class_3218 world) {
        // War patrols run even when nobody is hostile.
        if (world.method_8510() % TICK_INTERVAL == 0) {
            warPatrol(world);
        }
        if (HOSTILE.isEmpty()) {
            return;
        }
        // Upkeep runs on each world's own ticks, as the war patrols do.
        if (world.method_8510() % TICK_INTERVAL != 0) {
            return;
        }
        long now = world.method_8510();
        for (class_3222 player : world.method_18456()) {
            Map<String, Long> map = HOSTILE.get(player.method_5667());
            if (map == null) {
                continue;
            }
            // Drop expired nations; forgiven only when EVERY nation has calmed.
            map.entrySet().removeIf(e -> now >= e.getValue());
            if (map.isEmpty()) {
                // Targets and the calm message are cleared only once every nation's entry has
                // expired.
                HOSTILE.remove(player.method_5667());
                clearTargets(world, player);
                Lang.msg(player, "\u00a7a" + Lang.get(player, "bannerlordcraft.msg.village_calm"), false);
                continue;
            }
            // While still hostile to the nation here, keep its guards and golems on the player.
            if (isHostile(player, nationAt(world, player.method_19538()))) {
                // Called again every upkeep tick so guards and golems that lost the player take it
                // back while the player stays in hostile land.
                setTargets(world, player, player.method_19538());
                uprising(world, player, player.method_19538());
                // Roughly every DECAY_TICKS, let the war react to the ongoing fight.
                if (now % DECAY_TICKS < TICK_INTERVAL) {
                    NationWar.onCombatTick(world, nationAt(world, player.method_19538()));
                }
            }
        }
    }

    /**
     * During a war, idle village guards of a warring nation near a player
     * target that player. Runs every {@link #TICK_INTERVAL} ticks.
     */
    private static void warPatrol(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            if (player.method_7337() || player.method_7325()) {
                continue;
            }
            class_238 box = player.method_5829().method_1014(AGGRO_RADIUS);
            List<SoldierEntity> guards = world.method_8390(
                    SoldierEntity.class, box,
                    SoldierEntity::isVillageGuard);
            for (SoldierEntity guard : guards) {
                // Peacetime guards are skipped; a guard with a living target keeps it rather than
                // switching to the nearest player.
                if (!NationWar.isAtWar(guard.nationOfGuard())) {
                    continue;
                }
                if (guard.method_5968() != null && guard.method_5968().method_5805()) {
                    continue;
                }
                guard.method_5980(player);
                guard.method_19540(true);
            }
        }
    }

    private static void clearTargets(class_3218 world, class_3222 player) {
        class_243 pos = player.method_19538();
        // This box is 32 blocks high each way, taller than setTargets' 24, so mobs set on the
        // player a little higher or lower are cleared as well.
        class_238 box = new class_238(pos.field_1352 - AGGRO_RADIUS, pos.field_1351 - 32, pos.field_1350 - AGGRO_RADIUS,
                pos.field_1352 + AGGRO_RADIUS, pos.field_1351 + 32, pos.field_1350 + AGGRO_RADIUS);
        List<class_1308> mobs = world.method_8390(class_1308.class, box,
                m -> m instanceof SoldierEntity
                        || m instanceof class_1439);
        for (class_1308 mob : mobs) {
            // Only mobs aimed at this player are reset; those fighting someone else keep their
            // target.
            if (mob.method_5968() != null && mob.method_5968().method_5667().equals(player.method_5667())) {
                mob.method_5980(null);
                if (mob instanceof class_1439 golem) {
                    golem.method_29922();
                }
            }
        }
    }
}
