/*
 * Tracks villages that belong to no player, keeping them in one static map keyed by UUID and
 * saving them as JSON in the world folder. A world-tick handler drives the work: on every 20th
 * tick value it tests capture for each player, and on every 100th it looks for clusters of at
 * least three entities near each player, reuses or creates the nearest record, then keeps that
 * village's headman, headman guards and nation lord in place before sweeping stray lords. A death
 * hook sends a killed headman to onHeadmanKilled, which either hands the village to a capturer or
 * lowers its relation and schedules a return day. Capture turns the record into a player village
 * through VillageManager and drops it from the map. Each state change is followed by save(), and
 * load() runs only after the server is known, so the file path can resolve.
 */
package com.veldevia.bannerlordcraft.village;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationRelations;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Yabancı köyleri keşfeder, korur, ele geçirir ve lord döngüsünü işletir.
 *
 * Keşif: oyuncunun yakınında ≥3 köylü varsa köy oluşur. Başyurt varsa korunur,
 * yoksa rolsüz bir köylüye atanır. Başyurt öldürülünce 2 oyun günü sonra yenisi gelir.
 *
 * Ele geçirme: başyurt ölü olup yakındaki korucu kalmadıysa, başyurdu öldüren
 * ya da köyün yakınındaki oyuncu köyü alır ve köylüleri kendi köyüne geçirir.
 *
 * Lord: günde bir kez %5 şansla ulusun tek lordu bir köye gelir; soy ölmüşse gelmez.
 */
public class NpcVillageManager {

    /**
     * Pretty-printing instance used only by save, so the file stays readable line by line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared by every method here and returned as-is by all(); entries are added by discover and
     * load and removed only by capture and the clear in load.
     */
    private static final Map<UUID, NpcVillage> VILLAGES = new HashMap<>();
    /**
     * Null until SERVER_STARTED fires; while it is null, filePath returns null and save and load
     * do nothing.
     */
    @Nullable private static MinecraftServer server;

    /**
     * Amount by which each player's bounding box is grown on every side when looking for a
     * cluster.
     */
    private static final double SCAN_RADIUS = 64.0;      // köy oluşturma taraması
    /**
     * Compared as a squared distance in nearest, so 96 becomes 9216; used both to skip spots near
     * a player village and to reuse an existing record instead of creating another.
     */
    private static final double MERGE_DISTANCE = 96.0;   // yakındaysa aynı köy sayılır
    public static final int LORD_CHANCE_PERCENT = 5;
    public static final int HEADMAN_RETURN_DAYS = 2;
    /**
     * Day numbers throughout are the method_8532 value divided by this, so 50,000 gives day 2.
     */
    private static final long DAY_TICKS = 24_000L;
    /** Korucu eksikse yenisi için bekleme: ~10 dk + jitter. */
    private static final long GUARD_RESPAWN_MIN = 12_000L;
    /**
     * Each wait is GUARD_RESPAWN_MIN plus a draw below this bound, so it falls between 12,000 and
     * 47,999 ticks.
     */
    private static final int GUARD_RESPAWN_JITTER = 36_000; // + 0-30 dk
    /**
     * Radius around a player within which tryCapture looks for a village.
     */
    private static final double CAPTURE_RANGE = 96.0;

    /**
     * Must be called once during mod setup. The start handler stores the server before calling
     * load, because filePath depends on it, and the stopping handler saves both this map and the
     * nation relations.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(srv -> {
            server = srv;
            // Relations are attached and loaded before the village records, so both use the
            // started server.
            NationRelations.attach(srv);
            NationRelations.load();
            load();
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(srv -> { save(); NationRelations.save(); });
        ServerTickEvents.END_WORLD_TICK.register(NpcVillageManager::tick);

        // Başyurt ölümü: öldürenin kim olduğu (oyuncu ya da askerin sahibi) köyün kaderini belirler.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only deaths of this entity type in a class_3218 world matter; anything else returns
            // at once.
            if (!(entity instanceof net.minecraft.class_1646 v)) return;
            if (!(entity.method_37908() instanceof net.minecraft.class_3218 sw)) return;
            if (!VillageRoles.isHeadman(v)) return;
            // The attacker from the damage source may be null; resolveCapturer then falls back to
            // the nearest player.
            onHeadmanKilled(sw, v, source.method_5529());
        });
    }

    /**
     * Runs at the end of every world tick but only acts when method_8510 is a multiple of 20 or of
     * 100; at a value such as 100 both parts run, capture first.
     */
    private static void tick(net.minecraft.class_3218 world) {
        // Ele geçirme yoklaması her saniye.
        if (world.method_8510() % 20L == 0L) {
            String capDim = VillageManager.dimensionOf(world);
            for (net.minecraft.class_3222 cap : world.method_18456()) tryCapture(world, capDim, cap);
        }
        if (world.method_8510() % 100L != 0L) return; // 5 sn
        String dim = VillageManager.dimensionOf(world);
        // Integer day index, passed on so the headman and lord checks compare whole days.
        long day = world.method_8532() / DAY_TICKS;

        // Each player scans separately, so two players beside one cluster run that village's
        // upkeep twice in one pass.
        for (net.minecraft.class_3222 player : world.method_18456()) {
            net.minecraft.class_238 box = player.method_5829().method_1014(SCAN_RADIUS);
            List<net.minecraft.class_1646> villagers = world.method_8390(net.minecraft.class_1646.class, box, v -> v.method_5805());
            // Fewer than three living entities in the box means no village here for this player.
            if (villagers.size() < 3) continue;

            // sakinlerin ağırlık merkezi — köyün merkezi
            net.minecraft.class_243 c = net.minecraft.class_243.field_1353;
            // Centroid: positions are summed from the zero vector and scaled by 1/n, e.g. x values
            // 0, 3 and 6 give x 3.
            for (net.minecraft.class_1646 v : villagers) c = c.method_1019(v.method_19538());
            c = c.method_1021(1.0 / villagers.size());
            net.minecraft.class_2338 center = net.minecraft.class_2338.method_49638(c);

            // Bir oyuncu köyünün yakınındaysa dokunma.
            if (VillageManager.nearest(world, center, MERGE_DISTANCE) != null) continue;

            // Reuses any record within 96 of the centroid in this dimension; a new one is made
            // only when none exists, so a record keeps the center it was created with.
            NpcVillage village = nearest(dim, center, MERGE_DISTANCE);
            if (village == null) village = discover(world, dim, center, player);

            // Runs before the guard step so that, once assign gives an entity the headman role,
            // the guard step can find him in the same pass.
            ensureHeadman(world, village, villagers, day, player);
            ensureHeadmanGuards(world, village, villagers);
            rollLord(world, village, villagers, day, player);
        }
        // Runs once per 100-tick pass after the player loop, even when no cluster was found.
        sweepLords(world);
    }

    /**
     * Picks a random nation and names from the world's random source, records the village under a
     * fresh UUID, saves at once, then tells only the discovering player and refreshes that
     * player's menu.
     */
    private static NpcVillage discover(net.minecraft.class_3218 world, String dim,
                                       net.minecraft.class_2338 center, net.minecraft.class_3222 player) {
        Nation nation = Nation.random(world.method_8409());
        String name = VillageNames.randomVillage(nation, world.method_8409());
        NpcVillage village = new NpcVillage(UUID.randomUUID(), name, nation.getId(), dim, center);
        village.setHeadmanName(VillageNames.randomHeadman(world.method_8409()));
        VILLAGES.put(village.getId(), village);
        save();

        // Keşif tebliği — ulusun adı kendi renginde.
        String l = Lang.codeOf(player);
        Lang.msg(player, "§6" + Lang.get(l, "bannerlordcraft.msg.village_found",
                 "§f" + village.getName() + "§6", nation.getColorCode() + nation.getName(l)), false);
        Lang.msg(player, "§7" + Lang.get(l, "bannerlordcraft.msg.village_headman",
                 "§f" + village.getHeadmanName() + "§7"), false);
        VillageMenu.sync(player);
        return village;
    }

    /** Köyün başyurdu yoksa (ve ölü değilse) rolsüz bir köylüye başyurtluk atar. */
    private static void ensureHeadman(net.minecraft.class_3218 world, NpcVillage village,
                                      List<net.minecraft.class_1646> villagers, long day, net.minecraft.class_3222 player) {
        // Bu köyün başyurdu zaten varsa dokunma.
        for (net.minecraft.class_1646 v : villagers) {
            // Only a headman tagged with this village's id counts; a headman of another village in
            // the same scan does not stop assignment.
            if (VillageRoles.isHeadman(v) && village.getIdText().equals(VillageRoles.villageOf(v))) return;
        }
        // Başyurt öldü mü (döneceği günü bekliyor)?
        if (village.isHeadmanDead(day)) return;
        // A return day of zero or more means a headman died earlier and the wait is over, so the
        // newcomer gets a different name and the marker goes back to -1, which makes the rename
        // happen once.
        boolean fresh = village.getHeadmanReturnDay() >= 0; // dönmüş → artık başkası
        if (fresh) {
            village.setHeadmanName(VillageNames.randomHeadmanExcept(world.method_8409(), village.getHeadmanName()));
            village.setHeadmanReturnDay(-1);
            save();
        }
        // Rolü olmayan ilk köylüye başyurtluğu ata.
        for (net.minecraft.class_1646 v : villagers) {
            // Entities that already hold any role are skipped; if all of them have one, no headman
            // is assigned this pass, but the rename above stays saved.
            if (VillageRoles.hasRole(v)) continue;
            VillageRoles.assign(v, "headman", village.getHeadmanName(), village.getNation().getId(), village.getIdText(), "§e");
            // The announcement goes only to the scanning player and only for a replacement, not
            // for a village's first headman.
            if (fresh) {
                String l = Lang.codeOf(player);
                Lang.msg(player, "§e" + Lang.get(l, "bannerlordcraft.msg.headman_new",
                         "§f" + village.getName() + "§e", "§f" + village.getHeadmanName() + "§e"), false);
            }
            break;
        }
    }

    // ==================== BAŞYURT KORUMASI ====================

    /** Milliyete göre çekirdek korumacı sayısı + köyün idine göre +0..2 jitter. */
    public static int headmanGuardCount(NpcVillage village) {
        // The switch expression lists all six nations, so a new Nation constant needs a case here
        // and in headmanGuardType.
        int base = switch (village.getNation()) {
            case VLANDERYA -> 3; case EMPIRA -> 4; case STURGARD -> 3;
            case ZEHARAN -> 2;    case BATANYA -> 2; case KHUZGAR -> 2;
        };
        // hashCode % 3 lies in -2..2, so the absolute value adds 0 to 2; an EMPIRA village, for
        // example, gets 4, 5 or 6 guards, always the same for a given id.
        return base + Math.abs(village.getIdText().hashCode() % 3);
    }

    /** Milliyetin birim havuzundan korumacı sınıfı. */
    public static TroopType headmanGuardType(NpcVillage village, int i) {
        TroopType[] pool = switch (village.getNation()) {
            case VLANDERYA -> new TroopType[]{TroopType.VETERAN_INFANTRY, TroopType.CROSSBOWMAN, TroopType.KNIGHT, TroopType.HEAVY_INFANTRY};
            case EMPIRA    -> new TroopType[]{TroopType.SHIELDMAN, TroopType.PIKEMAN, TroopType.SERGEANT, TroopType.VETERAN_INFANTRY};
            case STURGARD  -> new TroopType[]{TroopType.AXEMAN, TroopType.VETERAN_INFANTRY, TroopType.CHAMPION, TroopType.SHIELDMAN};
            case ZEHARAN   -> new TroopType[]{TroopType.SCOUT, TroopType.CAVALRY, TroopType.ARCHER, TroopType.LANCER};
            case BATANYA   -> new TroopType[]{TroopType.VETERAN_ARCHER, TroopType.LONGBOWMAN, TroopType.INFANTRY, TroopType.SHARPSHOOTER};
            case KHUZGAR   -> new TroopType[]{TroopType.HORSE_ARCHER, TroopType.ELITE_HORSE_ARCHER, TroopType.KHAN_GUARD, TroopType.HORSE_ARCHER};
        };
        // The index wraps over the four-entry pool: i = 5 picks index 1. KHUZGAR lists
        // HORSE_ARCHER at both 0 and 3, so those two indices give the same type.
        return pool[Math.abs(i) % pool.length];
    }

    /** Başyurdun çevresindeki korumacıları say; eksikleri ilk seferde hemen,
     *  sonra gecikmeli olarak birer birer yeniden yolla. */
    private static void ensureHeadmanGuards(net.minecraft.class_3218 world, NpcVillage village,
                                            List<net.minecraft.class_1646> villagers) {
        // The headman is looked up in the scan list, so he must be inside the current player's
        // scan box to be found.
        net.minecraft.class_1646 headman = null;
        for (net.minecraft.class_1646 v : villagers) {
            if (VillageRoles.isHeadman(v) && village.getIdText().equals(VillageRoles.villageOf(v))) { headman = v; break; }
        }
        if (headman == null) return; // başyurt ölü/kayıp

        // Only guards within 48 of the headman's block count; guards farther away count as missing
        // and may be replaced.
        var guards = headmanGuardsOf(world, village, headman.method_24515(), 48);
        // Korumacıların çapasını başyurdun konumuna güncelle.
        for (SoldierEntity g : guards) g.setHoldPos(headman.method_24515());

        int want = headmanGuardCount(village);
        int deficit = want - guards.size();
        // A full set clears any pending timer, so a later loss starts a fresh wait.
        if (deficit <= 0) { village.setNextGuardTick(-1); return; }

        // First time for this village: the whole deficit spawns at once, with indices continuing
        // from the current count so the types rotate through the pool.
        if (!village.isGuardsSeeded()) {
            // İlk tohum: eksiklerin hepsini hemen getir.
            for (int i = 0; i < deficit; i++) spawnGuardNear(world, village, headman.method_24515(), guards.size() + i);
            village.setGuardsSeeded(true);
            village.setNextGuardTick(-1);
            save();
            return;
        }

        // Korucu eksik — yenisi gecikmeyle gelir.
        long now = world.method_8510();
        // No timer yet: one is scheduled and the method returns, so every replacement after
        // seeding waits at least GUARD_RESPAWN_MIN.
        if (village.getNextGuardTick() < 0) {
            village.setNextGuardTick(now + GUARD_RESPAWN_MIN + world.field_9229.method_43048(GUARD_RESPAWN_JITTER));
            save();
            return;
        }
        if (now < village.getNextGuardTick()) return;
        spawnGuardNear(world, village, headman.method_24515(), guards.size());
        // One guard per expired timer; with more still missing a new wait is drawn, e.g. want 5
        // and have 2 gives a deficit of 3, so one spawns now and another timer starts.
        village.setNextGuardTick(deficit > 1 ? now + GUARD_RESPAWN_MIN + world.field_9229.method_43048(GUARD_RESPAWN_JITTER) : -1);
        save();
    }

    /**
     * Shifts x and z each by -2..2 from the given block, takes the top position from method_8598
     * for that heightmap type, and spawns at the centre of that block on x and z; i chooses the
     * troop type.
     */
    private static void spawnGuardNear(net.minecraft.class_3218 world, NpcVillage village, net.minecraft.class_2338 around, int i) {
        var p = around.method_10069(world.field_9229.method_43048(5) - 2, 0, world.field_9229.method_43048(5) - 2);
        var top = world.method_8598(net.minecraft.class_2902.class_2903.field_13202, p);
        SoldierEntity.spawnHeadmanGuard(world, village.getNation(), village.getIdText(),
                headmanGuardType(village, i),
                new net.minecraft.class_243(top.method_10263() + 0.5, top.method_10264(), top.method_10260() + 0.5));
    }

    /** Verilen noktanın etrafındaki, bu köyün başyurt korumacıları. */
    public static List<SoldierEntity> headmanGuardsOf(net.minecraft.class_3218 world, NpcVillage village,
                                                      net.minecraft.class_2338 around, double r) {
        // The box grows by r on every side, so the search area is a cube, not a sphere; only
        // living headman guards tagged with this village's id are returned.
        net.minecraft.class_238 box = new net.minecraft.class_238(around).method_1014(r);
        return world.method_8390(SoldierEntity.class, box,
                s -> s.method_5805() && s.isHeadmanGuard() && village.getIdText().equals(s.getAssignedVillageId()));
    }

    // ==================== BAŞYURT ÖLÜMÜ ====================

    /** Başyurt öldü: korumacı kalmadıysa ve ele geçirecek bir oyuncu varsa köy hemen
     *  ele geçer; yoksa ilişki düşer ve tüm oyunculara duyurulur. Başyurt 2 oyun günü
     *  sonra döner. */
    public static void onHeadmanKilled(net.minecraft.class_3218 world, net.minecraft.class_1646 headman,
                                       @Nullable net.minecraft.class_1297 killer) {
        // The village id comes from the dead entity's role tag; an untagged entity or an unknown
        // id returns without effect.
        NpcVillage village = byId(VillageRoles.villageOf(headman));
        if (village == null) return;
        long day = world.method_8532() / DAY_TICKS;

        // Defenders are counted within 64 of the death spot, wider than the 48 used for upkeep.
        var defenders = headmanGuardsOf(world, village, headman.method_24515(), 64);
        // The return day is set before any capture, e.g. a death on day 10 sets day 12; a capture
        // then removes the record anyway.
        village.setHeadmanReturnDay(day + HEADMAN_RETURN_DAYS);
        save();

        net.minecraft.class_3222 capturer = resolveCapturer(world, killer, headman.method_24515());
        // Both conditions are needed: with defenders left, or with no player resolved, the
        // relation drops instead.
        if (defenders.isEmpty() && capturer != null) {
            capture(world, village, capturer); // korucu yok + oyuncu var → köy anında ele geçer
            return;
        }
        // Korumacılar hâlâ var: ilişki düşer, tüm oyunculara duyurulur.
        village.addRelation(-15);
        save();
        // The notice goes to every player in this world, not only the killer.
        for (net.minecraft.class_3222 p : world.method_18456()) {
            String l = Lang.codeOf(p);
            Lang.msg(p, "§c" + Lang.get(l, "bannerlordcraft.msg.headman_killed",
                     "§f" + village.getHeadmanName() + "§c", "§f" + village.getName() + "§c",
                     String.valueOf(HEADMAN_RETURN_DAYS)), false);
        }
    }

    /**
     * Tries in order: a player killer, then the owner of a killing soldier if the server's player
     * list finds that UUID, then the method_18459 result within 96 of the block centre; returns
     * null when none of these is a class_3222.
     */
    @Nullable private static net.minecraft.class_3222 resolveCapturer(net.minecraft.class_3218 world,
            @Nullable net.minecraft.class_1297 killer, net.minecraft.class_2338 around) {
        if (killer instanceof net.minecraft.class_3222 p) return p;
        if (killer instanceof SoldierEntity s && s.getOwnerUuid() != null) {
            net.minecraft.class_3222 owner = world.method_8503().method_3760().method_14602(s.getOwnerUuid());
            if (owner != null) return owner;
        }
        var nearest = world.method_18459(around.method_10263() + 0.5, around.method_10264() + 0.5,
                around.method_10260() + 0.5, 96, false);
        return nearest instanceof net.minecraft.class_3222 p ? p : null;
    }

    /**
     * Checked every 20 ticks for each player against the nearest village within 96. Every gate
     * must pass in turn: guards seeded, hostility, no living headman, no living guards.
     */
    private static void tryCapture(net.minecraft.class_3218 world, String dim, net.minecraft.class_3222 player) {
        NpcVillage village = nearest(dim, player.method_24515(), CAPTURE_RANGE);
        if (village == null) return;
        // Yalnızca korumacıları tohumlanmış ve düşmanca olan köyler ele geçirilebilir.
        if (!village.isGuardsSeeded()) return;
        // Any one condition makes the village hostile: a pending headman return day, a relation of
        // -10 or lower, or VillageAggression flagging this player for the nation.
        boolean hostile = village.getHeadmanReturnDay() >= 0
                || village.getRelation() <= -10
                || com.veldevia.bannerlordcraft.combat.VillageAggression.isHostile(player, village.getNation());
        if (!hostile) return;
        // Başyurt hayattaysa ele geçirme yok.
        var box = new net.minecraft.class_238(village.getCenter()).method_1014(village.getRadius() + 32);
        // The search box is the village radius plus 32 around its centre.
        boolean headmanAlive = !world.method_8390(net.minecraft.class_1646.class, box,
                v -> v.method_5805() && VillageRoles.isHeadman(v)
                        && village.getIdText().equals(VillageRoles.villageOf(v))).isEmpty();
        if (headmanAlive) return;
        // Covers a headman who is gone without the death hook having run; the wait counts from the
        // current day.
        if (village.getHeadmanReturnDay() < 0) {
            // Başyurt yok ama dönüş sayacı başlamamış — sayacı başlat.
            village.setHeadmanReturnDay(world.method_8532() / DAY_TICKS + HEADMAN_RETURN_DAYS);
            save();
        }
        // Köyü ele geçirmek için korucuları da silmiş olmak şart.
        boolean guardsAlive = !world.method_8390(SoldierEntity.class, box,
                s -> s.method_5805() && (s.isHeadmanGuard() || s.isVillageGuard())
                        && (s.getAssignedVillageId().isEmpty()
                            || village.getIdText().equals(s.getAssignedVillageId()))).isEmpty();
        // Headman guards and village guards tagged with this id block capture, and so does any
        // such guard whose village id is empty.
        if (guardsAlive) return;
        capture(world, village, player);
    }

    /**
     * Needs the player to have a nation in VillageManager; without one it only hints and leaves
     * the record in place, so tryCapture tries again 20 ticks later.
     */
    private static void capture(net.minecraft.class_3218 world, NpcVillage village, net.minecraft.class_3222 player) {
        String l = Lang.codeOf(player);
        // Ele geçirme yalnızca bir milliyetiniz varsa olur; köylüler kendi köyünüzün sakinleri olur.
        String nationId = VillageManager.nationOf(player.method_5667());
        if (nationId == null || nationId.isBlank()) {
            long now = world.method_8510();
            // At most one hint per 200 ticks, and the gap is shared by all players because
            // lastNationHint is static; its start value of -1000 lets the first hint through.
            if (now - lastNationHint >= 200) {
                lastNationHint = now;
                Lang.msg(player, "§c" + Lang.get(l, "bannerlordcraft.msg.need_nation",
                         "§f" + village.getName() + "§c"), false);
            }
            return;
        }
        net.minecraft.class_2338 center = village.getCenter();
        // A player village is created under the same name at the old centre; soldiers and entities
        // inside the old radius are then moved or removed.
        Village playerVillage = VillageManager.create(village.getName(), nationId, player.method_5667(), world, center);
        // Köyün eski korucularını kaldır.
        var guardBox = new net.minecraft.class_238(center).method_1014(village.getRadius());
        // The filter matches only village guards tagged with this id.
        for (SoldierEntity s : world.method_8390(SoldierEntity.class, guardBox,
                s -> s.isVillageGuard() && village.getIdText().equals(s.getAssignedVillageId()))) {
            s.method_31472();
        }
        // Köylüleri kendi köyünüze devşir.
        var box = new net.minecraft.class_238(center).method_1014(village.getRadius());
        // Every living entity of this type in the radius is converted, headman or not.
        List<net.minecraft.class_1646> villagers = world.method_8390(net.minecraft.class_1646.class, box, e -> e.method_5805());
        int moved = 0;
        for (net.minecraft.class_1646 villager : villagers) {
            // The old entity is discarded only when the citizen spawn returns non-null, so a
            // failed spawn leaves it in place and uncounted.
            if (CitizenEntity.spawn(world, playerVillage, villager.method_24515()) != null) {
                villager.method_31472();
                moved++;
            }
        }
        // Removing the record ends all upkeep and lord rolls for it; both stores are then saved.
        VILLAGES.remove(village.getId());
        save();
        VillageManager.save();

        Lang.msg(player, "§6§l" + Lang.get(l, "bannerlordcraft.msg.village_captured",
                 "§f" + village.getName() + "§6", String.valueOf(moved)), false);
        VillageMenu.sync(player);
    }

    /** Milliyetiniz yoksa uyarıyı seyrekleştir. */
    private static long lastNationHint = -1000;

    // ==================== LORD ====================

    private static void rollLord(net.minecraft.class_3218 world, NpcVillage village,
                                 List<net.minecraft.class_1646> villagers, long day, net.minecraft.class_3222 player) {
        // Zaten bir lordu varsa yalnızca lord varlığını diri tut.
        if (village.hasLord()) { ensureLordEntity(world, village); return; }
        // The day marker is set before the lineage and chance checks, so each village rolls at
        // most once per day whatever the outcome, and both early returns save that marker.
        if (village.getLastLordDay() == day) return;   // aynı gün ikinci kez zar atma
        village.setLastLordDay(day);
        if (NationLords.isLordDead(village.getNation())) { save(); return; } // soy ölmüş
        // A draw of 0..99 below 5 wins, which is 5 chances in 100.
        if (world.method_8409().method_43048(100) >= LORD_CHANCE_PERCENT) { save(); return; }

        Nation nation = village.getNation();
        // Lord önceki köyünden ayrılır.
        NpcVillage lordVillage = lordVillageOf(nation);
        // Only one village per nation holds the lord: the previous holder loses the flag, and
        // sweepLords later removes its lord entity.
        if (lordVillage != null) { lordVillage.setHasLord(false); }
        village.setHasLord(true);
        ensureLordEntity(world, village);
        save();

        // The arrival is announced only to the scanning player.
        String l = Lang.codeOf(player);
        Lang.msg(player, nation.getColorCode() + Lang.get(l, "bannerlordcraft.msg.lord_arrived",
                 NationLords.lordFullName(l, nation) + "§7", "§f" + village.getName() + "§7"), false);
        VillageMenu.sync(player);
    }

    /** Köyün lordu varsa lord varlığının köyde olduğundan emin ol. */
    private static void ensureLordEntity(net.minecraft.class_3218 world, NpcVillage village) {
        // Looks for a lord entity tagged with this village within 48 of the centre and spawns one
        // on the centre's surface when none is found; since this runs on every pass while the flag
        // is set, a missing lord comes back on a later pass.
        if (!village.hasLord()) return;
        net.minecraft.class_2338 center = village.getCenter();
        var box = new net.minecraft.class_238(center).method_1014(48);
        List<SoldierEntity> lords = world.method_8390(SoldierEntity.class, box,
                s -> s.isNationLord() && village.getIdText().equals(s.getAssignedVillageId()));
        if (!lords.isEmpty()) return; // zaten orada
        // Köy merkezinin yüzeyinde doğur.
        net.minecraft.class_2338 surface = world.method_8598(net.minecraft.class_2902.class_2903.field_13202, center);
        SoldierEntity.spawnNationLord(world, village.getNation(), village.getIdText(),
                new net.minecraft.class_243(surface.method_10263() + 0.5, surface.method_10264(), surface.method_10260() + 0.5));
    }

    /** Köyü lordsuz kalmış lord varlıklarını kaldır; lord rolündeki köylülerin rolünü temizle. */
    private static void sweepLords(net.minecraft.class_3218 world) {
        // Around each player within 96, non-raider lord entities whose village is unknown or no
        // longer holds the lord are discarded.
        for (net.minecraft.class_3222 p : world.method_18456()) {
            var box = p.method_5829().method_1014(96);
            // A raid lord has no village; he belongs to his raid, not to this sweep.
            for (SoldierEntity s : world.method_8390(SoldierEntity.class, box, s -> s.isNationLord() && !s.isRaider())) {
                NpcVillage v = byId(s.getAssignedVillageId());
                if (v == null || !v.hasLord()) { s.method_31472(); }
            }
            // Every entity with the lord role near a player loses that role, whatever its village.
            for (net.minecraft.class_1646 villager : world.method_8390(net.minecraft.class_1646.class, box, VillageRoles::isLord)) {
                VillageRoles.clear(villager);
            }
        }
    }

    /** Ulusun lordunu köyünden çağır; sonraki zar onu başka bir köye getirebilir. */
    public static void recallLord(Nation nation) {
        // Clears the flag only; the entity goes on the next sweepLords near a player, and a later
        // daily roll in any village of this nation may bring the lord back.
        NpcVillage v = lordVillageOf(nation);
        if (v != null) { v.setHasLord(false); save(); }
    }

    // ==================== SORGULAR ====================

    public static Map<UUID, NpcVillage> all() { return VILLAGES; }

    /**
     * Null or empty ids and strings that are not UUIDs give null instead of throwing.
     */
    @Nullable public static NpcVillage byId(@Nullable String id) {
        if (id == null || id.isEmpty()) return null;
        try { return VILLAGES.get(UUID.fromString(id)); } catch (IllegalArgumentException e) { return null; }
    }

    /** Verilen noktaya en yakın, aynı boyuttaki köy (maxDist içinde). */
    @Nullable public static NpcVillage nearest(String dim, net.minecraft.class_2338 pos, double maxDist) {
        // Works in squared distance: a maxDist of 96 starts the bound at 9216, and <= lets a
        // village exactly at the limit match; on ties the one met later in map order wins.
        NpcVillage best = null;
        double bestDist = maxDist * maxDist;
        for (NpcVillage v : VILLAGES.values()) {
            if (!v.getDimension().equals(dim)) continue;
            double d = v.getCenter().method_10262(pos);
            if (d <= bestDist) { bestDist = d; best = v; }
        }
        return best;
    }

    @Nullable public static NpcVillage lordVillageOf(Nation nation) {
        // Returns the first flagged village in map iteration order; rollLord keeps at most one
        // flag per nation.
        for (NpcVillage v : VILLAGES.values()) if (v.hasLord() && v.getNation() == nation) return v;
        return null;
    }

    /** Bir ulusun tüm köyleri. */
    public static List<NpcVillage> villagesOf(Nation nation) {
        // A new list each call, so changes to it do not touch the map.
        List<NpcVillage> out = new ArrayList<>();
        for (NpcVillage v : VILLAGES.values()) if (v.getNation() == nation) out.add(v);
        return out;
    }

    // ==================== PERSIST ====================

    @Nullable private static Path filePath() {
        // Null before the server has started, which turns save and load into no-ops.
        if (server == null) return null;
        return server.method_27050(net.minecraft.class_5218.field_24188).resolve("bannerlordcraft_npc_villages.json");
    }

    /**
     * Writes every record under a villages array after creating the parent folders; errors are
     * logged and swallowed, so callers never see a failure.
     */
    public static void save() {
        Path file = filePath();
        if (file == null) return;
        try {
            var arr = new com.google.gson.JsonArray();
            for (NpcVillage v : VILLAGES.values()) arr.add(v.toJson());
            JsonObject root = new JsonObject();
            root.add("villages", arr);
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("NPC koy kayitlari yazilamadi", e);
        }
    }

    /**
     * A missing file leaves the map empty; a bad entry is logged and skipped while the others
     * still load.
     */
    public static void load() {
        // The map is cleared before reading, so an unreadable file starts empty.
        VILLAGES.clear();
        Path file = filePath();
        if (file == null || !Files.exists(file)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // An object without the villages key loads nothing and leaves the file untouched.
            if (!root.has("villages")) return;
            for (var el : root.getAsJsonArray("villages")) {
                try {
                    NpcVillage v = NpcVillage.fromJson(el.getAsJsonObject());
                    VILLAGES.put(v.getId(), v);
                } catch (Exception e) {
                    BannerlordCraft.LOGGER.error("NPC koy kaydi okunamadi: " + el, e);
                }
            }
            BannerlordCraft.LOGGER.info("[BannerlordCraft] {} yabanci koy yuklendi.", VILLAGES.size());
        } catch (Exception e) {
            // Only a failure to read or parse the whole file leads to the rename to .bad.
            BannerlordCraft.LOGGER.error("NPC koy kayitlari okunamadi", e);
            // The unreadable file is kept aside, so the next save does not overwrite it.
            file.toFile().renameTo(Path.of(file + ".bad").toFile());
        }
    }
}
