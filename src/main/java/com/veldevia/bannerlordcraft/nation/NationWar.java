package com.veldevia.bannerlordcraft.nation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.i18n.Lang;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Uluslarla savaş durumu.
 * Bir ulusun köy üyelerine saldırdıkça ilişki puanı düşer; eşiğin altına düşünce
 * ulus oyuncuya savaş ilan eder. Savaş, barış teklifi kabul edilince biter.
 */
public final class NationWar {

    /** İlişki bu değere ya da altına düşünce savaş başlar. */
    public static final int WAR_THRESHOLD = -60;
    /** Barış için verilen para. */
    public static final int PEACE_COST = 48;
    /** Barış sonrası ilişki puanı. */
    public static final int PEACE_RELATION = -10;
    /** Bir MC günü. */
    public static final long DAY_TICKS = 24000L;

    /** Savaş en az bu kadar sürmeden barış teklif edilmez (4 gün). */
    private static final long PEACE_MIN_TICKS = DAY_TICKS * 4;
    /** Aktif savaşlar için periyodik barış kontrolünün sıklığı. */
    private static final long PEACE_CHECK_TICKS = 12_000L;
    /** Teklif penceresi: bu kadar süre içinde cevaplanmazsa savaş sürer. */
    private static final long PEACE_WINDOW_TICKS = DAY_TICKS;
    /** Her kontrolde barış teklif etme şansı (yüzde). */
    private static final int PEACE_CHANCE = 35;

    /** Köy üyesi vurulunca uygulanan ilişki cezası. */
    private static final int HIT_PENALTY = 3;
    /** Bir ulus muharebesinde her tur uygulanan ek ceza. */
    private static final int COMBAT_PENALTY = 1;
    /** Aynı oyuncunun aynı ulusa vuruşlarını seyreltmek için bekleme süresi. */
    private static final long HIT_COOLDOWN_TICKS = 20L;

    /** millet id → savaşın başladığı dünya zamanı */
    private static final Map<String, Long> WAR_SINCE = new HashMap<>();
    /** millet id → bu savaşta kaç köy yağmalandı */
    private static final Map<String, Integer> RAID_COUNT = new HashMap<>();
    /** millet id → barış teklif penceresinin bittiği dünya zamanı */
    private static final Map<String, Long> PEACE_UNTIL = new HashMap<>();
    /** oyuncu|ulus → bir sonraki ceza zamanı (seyreltme) */
    private static final Map<String, Long> HIT_COOLDOWN = new HashMap<>();

    /**
     * Pretty-printed so the saved wars file stays readable by hand; it does not change what is
     * stored.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set only when the server starts; until then every save and load does nothing, because
     * filePath returns null.
     */
    @Nullable
    private static MinecraftServer server;

    private NationWar() {
    }

    /**
     * Registers the lifecycle hooks once. State is loaded after SERVER_STARTED because the save
     * path needs the server, and it is written again on SERVER_STOPPING.
     */
    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            load();
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> save());
        // This fires for every world, so tick runs once per dimension per tick.
        ServerTickEvents.END_WORLD_TICK.register(NationWar::tick);
    }

    public static boolean isAtWar(@Nullable Nation nation) {
        return nation != null && WAR_SINCE.containsKey(nation.getId());
    }

    public static int raidCount(Nation nation) {
        return RAID_COUNT.getOrDefault(nation.getId(), 0);
    }

    /**
     * Every raid saves to disk at once, so the count survives a crash.
     */
    public static void addRaid(Nation nation) {
        RAID_COUNT.put(nation.getId(), raidCount(nation) + 1);
        save();
    }

    // ---- Barış teklifi ------------------------------------------------------

    /** Bu dünyada millet için açık bir barış teklifi var mı? */
    public static boolean hasPeaceOffer(class_3218 world, Nation nation) {
        // A missing entry and an expired window both count as no offer. The window ends exactly at
        // `until`, because the check uses a strict less-than.
        Long until = PEACE_UNTIL.get(nation.getId());
        return until != null && world.method_8510() < until;
    }

    public static String statusLabel(String lang, Nation nation) {
        if (!isAtWar(nation)) {
            return "§a" + Lang.get(lang, "bannerlordcraft.war.status_peace");
        }
        return "§4" + Lang.get(lang, "bannerlordcraft.war.status_war");
    }

    // ---- İtibar → savaş ----------------------------------------------------

    /** Bir köy üyesi vurulduğunda çağrılır (savaşta değilsen eşiğe ulaşınca savaş). */
    public static void onVillageMemberHit(class_3218 world, class_1657 player,
                                          @Nullable Nation nation) {
        if (nation == null) {
            return;
        }
        // The cooldown key is per player and per nation, so a player hitting one nation never
        // slows penalties against another.
        String key = player.method_5845() + "|" + nation.getId();
        Long ready = HIT_COOLDOWN.get(key);
        long now = world.method_8510();
        // While the cooldown runs, repeated hits within 20 ticks cost the relation only once. For
        // example, a hit at tick 100 blocks further hits until tick 120.
        if (ready != null && now < ready) {
            return;
        }
        HIT_COOLDOWN.put(key, now + HIT_COOLDOWN_TICKS);
        penalize(world, nation, HIT_PENALTY);
    }

    /**
     * Bir ulus muharebesi sürerken çağrılır. Savaşta olsa bile puan düşmeye
     * devam eder; zaten savaşta olan ulus için yeniden savaş ilan edilmez.
     */
    public static void onCombatTick(class_3218 world, @Nullable Nation nation) {
        if (nation == null) {
            return;
        }
        penalize(world, nation, COMBAT_PENALTY);
    }

    private static void penalize(class_3218 world, Nation nation, int amount) {
        // During a war the score keeps dropping but no new war is declared. The early return keeps
        // the threshold check from running.
        if (isAtWar(nation)) {
            NationRelations.add(nation, -amount);
            return;
        }
        NationRelations.add(nation, -amount);
        // War starts at -60 or below. For example, a score of -58 becomes -61 after one
        // HIT_PENALTY of 3, and war is declared.
        if (NationRelations.get(nation) <= WAR_THRESHOLD) {
            declareWar(world, nation);
        }
    }

    // ---- Savaş -------------------------------------------------------------

    public static void declareWar(class_3218 world, Nation nation) {
        // Declaring twice does nothing, so the war start time and raid count are never reset by
        // repeated calls.
        if (isAtWar(nation)) {
            return;
        }
        WAR_SINCE.put(nation.getId(), world.method_8510());
        // The raid count starts from zero for each new war, and any leftover peace offer is
        // cleared.
        RAID_COUNT.put(nation.getId(), 0);
        PEACE_UNTIL.remove(nation.getId());
        save();
        BannerlordCraft.LOGGER.info("[BannerlordCraft] {} ulusu oyuncuya savaş ilan etti.", nation.getId());
        // Tüm oyunculara savaş duyurusu.
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            String lang = Lang.codeOf(player);
            Lang.msg(player, "§4§l" + Lang.get(lang, "bannerlordcraft.war.declared",
                    nation.getColorCode() + nation.getName(lang) + "§4"), false);
            Lang.msg(player, "§c" + Lang.get(lang, "bannerlordcraft.war.declared_hint"), false);
        }
    }

    /** Barış kabul edildi: savaş biter, puan eşiğin üstüne döner. */
    public static void makePeace(class_3218 world, Nation nation) {
        // Peace sets the relation to -10, which is 50 points above the war threshold, so war does
        // not start again right away.
        WAR_SINCE.remove(nation.getId());
        RAID_COUNT.remove(nation.getId());
        PEACE_UNTIL.remove(nation.getId());
        NationRelations.set(nation, PEACE_RELATION);
        save();
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            String lang = Lang.codeOf(player);
            Lang.msg(player, "§a" + Lang.get(lang, "bannerlordcraft.war.peace_made",
                    nation.getColorCode() + nation.getName(lang) + "§a"), false);
        }
    }

    private static void tick(class_3218 world) {
        // The check runs only on ticks that are multiples of 12000, that is twice per MC day, and
        // only while a war exists. If the time is not a multiple, for example after a time
        // command, checks resume at the next multiple. Only the overworld rolls, once per check.
        if (WAR_SINCE.isEmpty() || world.method_8510() % PEACE_CHECK_TICKS != 0
                || world != world.method_8503().method_30002()) {
            return;
        }
        // With no players online, no offer is made, so nobody misses the message or the window.
        if (world.method_8503().method_3760().method_14571().isEmpty()) {
            return;
        }
        long now = world.method_8510();
        for (Nation nation : Nation.values()) {
            Long since = WAR_SINCE.get(nation.getId());
            // A war must last at least 96000 ticks (4 days) before any offer. For example, a war
            // started at tick 0 can first get an offer at tick 96000.
            if (since == null || now - since < PEACE_MIN_TICKS) {
                continue;
            }
            // An open offer is never renewed, so its window is not stretched.
            if (hasPeaceOffer(world, nation)) {
                continue;
            }
            // nextInt(100) gives 0–99, so a value below 35 means a 35% chance at each check.
            if (world.method_8409().method_43048(100) < PEACE_CHANCE) {
                offerPeace(world, nation);
            }
        }
    }

    private static void offerPeace(class_3218 world, Nation nation) {
        // The offer stays open for one MC day from now. PEACE_UNTIL is not written to the file, so
        // open offers are lost when the server restarts.
        PEACE_UNTIL.put(nation.getId(), world.method_8510() + PEACE_WINDOW_TICKS);
        save();
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            String lang = Lang.codeOf(player);
            Lang.msg(player, "§e" + Lang.get(lang, "bannerlordcraft.war.peace_offer",
                    nation.getColorCode() + nation.getName(lang) + "§e", "§f" + PEACE_COST + "§e"), false);
            Lang.msg(player, "§7" + Lang.get(lang, "bannerlordcraft.war.peace_offer_hint"), false);
        }
    }

    // ---- Kayıt -------------------------------------------------------------

    @Nullable
    private static Path filePath() {
        if (server == null) {
            return null;
        }
        // The file sits in the world save's root folder, so each save has its own war state.
        return server.method_27050(class_5218.field_24188).resolve("bannerlordcraft_wars.json");
    }

    public static void save() {
        Path path = filePath();
        if (path == null) {
            return;
        }
        try {
            JsonObject wars = new JsonObject();
            for (Map.Entry<String, Long> e : WAR_SINCE.entrySet()) {
                wars.addProperty(e.getKey(), e.getValue());
            }
            JsonObject raids = new JsonObject();
            for (Map.Entry<String, Integer> e : RAID_COUNT.entrySet()) {
                raids.addProperty(e.getKey(), e.getValue());
            }
            JsonObject root = new JsonObject();
            root.add("wars", wars);
            root.add("raids", raids);
            // Writing errors are only logged; the in-memory state stays as it is.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(root));
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Savaş kayitlari yazilamadi", e);
        }
    }

    /**
     * The maps are cleared first so that state from a previous server session does not carry over,
     * even when the file is missing or unreadable.
     */
    public static void load() {
        WAR_SINCE.clear();
        RAID_COUNT.clear();
        PEACE_UNTIL.clear();
        Path path = filePath();
        if (path == null || !Files.exists(path)) {
            return;
        }
        try {
            // If parsing fails partway, entries read so far stay in place and the rest are
            // skipped.
            JsonObject root = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
            if (root.has("wars")) {
                JsonObject wars = root.getAsJsonObject("wars");
                for (String key : wars.keySet()) {
                    WAR_SINCE.put(key, wars.get(key).getAsLong());
                }
            }
            if (root.has("raids")) {
                JsonObject raids = root.getAsJsonObject("raids");
                for (String key : raids.keySet()) {
                    RAID_COUNT.put(key, raids.get(key).getAsInt());
                }
            }
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Savaş kayitlari okunamadi", e);
        }
    }
}
