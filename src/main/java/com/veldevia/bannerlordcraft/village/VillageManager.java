/*
 * Keeps all villages in a static map keyed by id and mirrors them to a JSON file in the world's
 * save folder. On server start it stores the server and loads the file; on server stop it saves.
 * Each server tick it saves every 6000 ticks and, every 40 ticks, finishes upgrades whose end time
 * has passed and messages an online owner. create, remove and finished upgrades save at once, and
 * lookups scan the map one village at a time. VillageStorage is loaded and saved at the same
 * points.
 */
package com.veldevia.bannerlordcraft.village;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.BannerlordCraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Tüm köyleri yönetir: oluşturma, silme, arama ve dünya başına kalıcı
 * depolama ({@code <dünya>/bannerlordcraft_villages.json}). Ayrıca köy
 * yükseltme ilerlemesini takip eder — yükseltme süresi dolduğunda seviye
 * arttırılır.
 */
public class VillageManager {

    /**
     * Pretty printing keeps the saved file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One map for all dimensions; each village records its own dimension text, which nearest
     * filters on.
     */
    private static final Map<UUID, Village> VILLAGES = new HashMap<>();

    /**
     * Stays null until the server has started; until then filePath returns null, so save and load
     * do nothing.
     */
    @Nullable
    private static MinecraftServer server;

    public static void init() {
        ServerLifecycleEvents.SERVER_STARTED.register(s -> {
            server = s;
            load();
            VillageStorage.load(s);
        });
        ServerLifecycleEvents.SERVER_STOPPING.register(s -> {
            save();
            VillageStorage.save(s);
        });
        // Her 6000 tickte (5 dakika) kaydet.
        ServerTickEvents.END_SERVER_TICK.register(s -> {
            if (s.method_3780() % 6000 == 0) {
                save();
                VillageStorage.save(s);
            }
            // Her 40 tickte biten köy yükseltmelerini kontrol et.
            if (s.method_3780() % 40 == 0) {
                tickUpgrades(s);
            }
        });
    }

    /** Süresi dolan köy yükseltmelerini bitirir ve oyuncuyu bilgilendirir. */
    private static void tickUpgrades(MinecraftServer server) {
        // Upgrade end times are compared with the overworld's time whatever dimension the village
        // is in; with no overworld, no upgrade finishes.
        class_3218 overworld = server.method_30002();
        if (overworld == null) return;
        long now = overworld.method_8510();
        boolean any = false;
        for (Village v : VILLAGES.values()) {
            if (!v.isUpgrading()) continue;
            if (now < v.getUpgradeEndTime()) continue;
            // The target level is read before finishUpgrade, so the message can show the new
            // level.
            int newLvl = v.getUpgradeTarget();
            v.finishUpgrade();
            VillageStorage.of(v);
            any = true;
            // Köy sahibi çevrimiçi ise sohbette bildir
            class_3222 owner = (v.getOwner() == null) ? null :
                    server.method_3760().method_14602(v.getOwner());
            if (owner != null) {
                owner.method_7353(class_2561.method_43470(
                        "§a" + v.getName() + " köyü seviye " + newLvl + " oldu! "
                                + VillageUpgrade.describe(newLvl)), false);
                // Köy panelini tazele
                VillageMenu.sync(owner);
            }
        }
        // Değişiklik varsa kaydet
        if (any) save();
    }

    /**
     * Yeni köyü oluşturur ve kaydeder.
     */
    public static Village create(String name, UUID owner, class_3218 level, class_2338 center) {
        // Villages created this way get the nation text "Bagimsiz".
        return create(name, "Bagimsiz", owner, level, center);
    }

    /** Ulus belirterek oluşturma; isim 24 karakterle sınırlanır. */
    public static Village create(String name, String nation, UUID owner, class_3218 level, class_2338 center) {
        // A null or blank name gets the default; otherwise the name is trimmed, so "  Green Hill
        // " becomes "Green Hill", and then cut to 24 characters.
        String n = (name == null || name.isBlank()) ? "Isimsiz Köy" : name.trim();
        if (n.length() > 24) n = n.substring(0, 24);
        // The id is random and the dimension is stored as the text from dimensionOf.
        Village village = new Village(UUID.randomUUID(), n, owner, dimensionOf(level), center);
        village.setNation(nation);
        village.setFoundedTime(level.method_8510());
        VILLAGES.put(village.getId(), village);
        save();
        return village;
    }

    /**
     * VillageStorage.remove is called and the file is rewritten even when the id was not in the
     * map.
     */
    public static void remove(UUID id) {
        VILLAGES.remove(id);
        VillageStorage.remove(id);
        save();
    }

    // ---- Sorgulama ----

    public static Map<UUID, Village> all() {
        // Returns the live map; changes made through it are written only at the next save.
        return VILLAGES;
    }

    /** Oyuncunun sahip olduğu ilk köyün ulusu; yoksa boş metin. */
    public static String nationOf(UUID playerId) {
        // HashMap order is not fixed, so with several owned villages the returned nation depends
        // on which one the loop reaches first.
        for (Village v : VILLAGES.values()) {
            if (v.isOwner(playerId)) return v.getNation();
        }
        return "";
    }

    /** ID'ye göre köy döndürür, yoksa {@code null}. */
    @Nullable
    public static Village byId(@Nullable String id) {
        // Text that is not a valid UUID gives null instead of an exception.
        if (id == null || id.isEmpty()) return null;
        try {
            return VILLAGES.get(UUID.fromString(id));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /** Oyuncunun sahibi olduğu köyler. */
    public static List<Village> villagesOf(UUID playerId) {
        List<Village> list = new ArrayList<>();
        for (Village v : VILLAGES.values()) {
            if (v.isOwner(playerId)) list.add(v);
        }
        return list;
    }

    /** Konuma en yakın köy (maks. belirtilen yarıçap dahilinde). */
    @Nullable
    public static Village nearest(class_3218 level, class_2338 pos, double maxDistance) {
        String dim = dimensionOf(level);
        Village best = null;
        // Squared distances are compared, so no square root is needed; 64 becomes 4096. Because
        // the test is <=, a village exactly at maxDistance still counts.
        double bestDist = maxDistance * maxDistance;
        for (Village v : VILLAGES.values()) {
            if (!v.getDimension().equals(dim)) continue;
            double d = v.getCenter().method_10262(pos);
            if (d <= bestDist) {
                bestDist = d;
                best = v;
            }
        }
        return best;
    }

    public static String dimensionOf(class_3218 level) {
        return level.method_27983().method_29177().toString();
    }

    // ---- Kalıcı depolama ----

    @Nullable
    private static Path filePath() {
        if (server == null) return null;
        // The file sits in the server save directory chosen by class_5218.field_24188.
        return server.method_27050(class_5218.field_24188).resolve("bannerlordcraft_villages.json");
    }

    public static void save() {
        Path file = filePath();
        if (file == null) return;
        try {
            JsonArray array = new JsonArray();
            // Every save rewrites the whole file from the current map, as one object with a
            // "villages" array.
            for (Village v : VILLAGES.values()) array.add(v.toJson());
            JsonObject root = new JsonObject();
            root.add("villages", array);
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root));
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Köy kayitlari yazilamadi", e);
        }
    }

    public static void load() {
        // The map is cleared first, so a missing or unreadable file leaves no villages loaded.
        VILLAGES.clear();
        Path file = filePath();
        if (file == null || !Files.exists(file)) return;
        try {
            JsonObject root = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // A file without a "villages" key loads nothing and is not renamed.
            if (!root.has("villages")) return;
            for (JsonElement el : root.getAsJsonArray("villages")) {
                // One unreadable entry is skipped; the entries after it still load.
                try {
                    // A later entry with the same id replaces an earlier one in the map.
                    Village v = Village.fromJson(el.getAsJsonObject());
                    VILLAGES.put(v.getId(), v);
                } catch (Exception e) {
                    BannerlordCraft.LOGGER.error("Köy kaydi okunamadi: " + el, e);
                }
            }
            BannerlordCraft.LOGGER.info("[BannerlordCraft] {} koy yuklendi.", VILLAGES.size());
        } catch (Exception e) {
            BannerlordCraft.LOGGER.error("Köy kayitlari okunamadi", e);
            // The unreadable file is kept aside, so the next save does not overwrite it.
            file.toFile().renameTo(Path.of(file + ".bad").toFile());
        }
    }
}
