/*
 * Keeps one marker's configuration and the UUIDs of the soldiers it spawned, and drives them from
 * serverTick. On ticks divisible by 20, serverTick calls purge to drop dead or unresolvable
 * soldiers and lets patrol hand out new hold points. If fewer than count soldiers remain, the
 * cooldown has passed and a player is within 96 blocks, it calls spawnWave to fill the gap. The
 * configuration moves as the encode() string, both to the menu and into NBT, and decode parses and
 * clamps it on the way back. After a wave with respawn 0, the next shortfall replaces the block.
 */
package com.veldevia.bannerlordcraft.block;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.registry.ModBlockEntities;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopType;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.VillageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

/**
 * Ordu markeri: yakında bir oyuncu varken yapılandırılan birlikleri doğurur,
 * onları takip eder ve ayarlıysa gün aralıklarıyla eksikleri yeniden doğurur.
 * Yapılandırma menüden gelen bir string olarak kodlanır ve NBT'de saklanır.
 */
public class MarkerBlockEntity extends class_2586 {
    /** Dalganın doğması için en yakın oyuncunun markere azami uzaklığı. */
    private static final double TRIGGER_RANGE = 96.0;
    /** 24000 tick = 1 Minecraft günü. */
    private static final long DAY_TICKS = 24_000L;
    /** Tek markerdan en fazla çıkabilecek birlik. */
    public static final int MAX_COUNT = 16;

    // ---- Yapılandırma (menüden) ----
    private String troop = "recruit";
    private int count = 4;
    private String mode = "stand";     // stand | patrol | guard
    private int radius = 12;
    private int level = 0;
    /**
     * decode keeps this in 0..30. spawnWave still waits at least one day, and serverTick turns 0
     * into the end of the marker.
     */
    private int respawn = 0;           // gün; 0 = ordu gitti, bir daha yok
    private String nation = "";        // boş = köyden ya da rastgele

    // ---- Çalışma durumu ----
    private final List<UUID> spawned = new ArrayList<>();
    /**
     * Set by the first spawnWave and cleared only by reset; together with respawn 0 it triggers
     * block removal.
     */
    private boolean spawnedOnce = false;
    /** Bir sonraki dalganın en erken tick'i. -1 = bekleme yok. */
    private long nextSpawnTick = -1L;

    public MarkerBlockEntity(class_2338 pos, class_2680 state) {
        super(ModBlockEntities.MARKER, pos, state);
    }

    // ---- Menü kodlama ----

    public String encode() {
        // The key=value pairs joined by ';' are exactly what decode parses. With the defaults this
        // gives troop=recruit;count=4;mode=stand;radius=12;level=0;respawn=0;nation= .
        return "troop=" + troop + ";count=" + count + ";mode=" + mode
                + ";radius=" + radius + ";level=" + level + ";respawn=" + respawn
                + ";nation=" + nation;
    }

    /**
     * Only the keys that are present change. Unknown keys, parts with no '=' or with '=' first,
     * and non-numeric values leave the fields as they were. For example, "count=40;mode=x" sets
     * count to 16 and mode to stand, and everything else stays the same.
     */
    public void decode(String data) {
        if (data == null || data.isEmpty()) return;
        for (String part : data.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            String key = part.substring(0, eq);
            String val = part.substring(eq + 1);
            try {
                switch (key) {
                    // The stored value is the id that TroopType.byId returns, not the raw text.
                    case "troop" -> troop = TroopType.byId(val).getId();
                    case "count" -> count = clamp(Integer.parseInt(val), 1, MAX_COUNT);
                    case "mode" -> mode = val.equals("patrol") || val.equals("guard") ? val : "stand";
                    case "radius" -> radius = clamp(Integer.parseInt(val), 4, 64);
                    case "level" -> level = clamp(Integer.parseInt(val), 0, 5);
                    case "respawn" -> respawn = clamp(Integer.parseInt(val), 0, 30);
                    case "nation" -> nation = val;
                    default -> { }
                }
            } catch (NumberFormatException ignored) {
                // Bozuk alan önceki değerinde kalır.
            }
        }
    }

    /**
     * Keeps val inside lo..hi: clamp(0, 1, 16) gives 1 and clamp(40, 1, 16) gives 16.
     */
    private static int clamp(int val, int lo, int hi) {
        return Math.max(lo, Math.min(hi, val));
    }

    /** Marker'ı sıfırlar: üretilen birlikleri kaldırır, sayaçlar sıfırlanır;
     *  blok yerinde kalır. */
    public void reset(class_3218 world) {
        // Each UUID that still resolves to a SoldierEntity gets method_31472, and IDs that no
        // longer resolve are simply dropped by the clear.
        for (UUID id : new ArrayList<>(spawned)) {
            if (world.method_14190(id) instanceof SoldierEntity s) s.method_31472();
        }
        spawned.clear();
        // Clearing both of these avoids the block-removal branch and lets the next eligible
        // serverTick spawn a full wave as soon as a player is in range.
        spawnedOnce = false;
        nextSpawnTick = -1L;
        method_5431();
    }

    // ---- NBT ----

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // The configuration is saved as the encode() string, so loading goes back through decode
        // and its clamping.
        nbt.method_10582("Config", encode());
        nbt.method_10556("SpawnedOnce", spawnedOnce);
        nbt.method_10544("NextSpawn", nextSpawnTick);
        class_2499 list = new class_2499();
        for (UUID id : spawned) list.add(class_2519.method_23256(id.toString()));
        nbt.method_10566("Spawned", list);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        decode(nbt.method_10558("Config"));
        spawnedOnce = nbt.method_10577("SpawnedOnce");
        nextSpawnTick = nbt.method_10537("NextSpawn");
        spawned.clear();
        class_2499 list = nbt.method_10554("Spawned", 8); // 8 = string
        for (int i = 0; i < list.size(); i++) {
            try {
                spawned.add(UUID.fromString(list.method_10608(i)));
            } catch (IllegalArgumentException ignored) {
                // Bozuk UUID atlanır.
            }
        }
    }

    // ---- Mantık ----

    public static void serverTick(class_1937 world, class_2338 pos, class_2680 state,
                                  MarkerBlockEntity be) {
        if (!(world instanceof class_3218 sw)) return;
        // Everything below runs only on ticks that are multiples of 20.
        if (world.method_8510() % 20L != 0L) return; // Saniyede bir.

        be.purge(sw);
        // Inside the 20-tick gate, ticks divisible by 200 fire, so patrol runs on every tenth
        // pass.
        if (be.mode.equals("patrol") && world.method_8510() % 200L == 0L) {
            be.patrol(sw, pos);
        }

        // purge has already run, so size() counts only live soldiers. A full marker is never
        // removed, even with respawn 0.
        if (be.spawned.size() >= be.count) return;
        if (be.spawnedOnce && be.respawn <= 0) {
            // Ordu gitti, geri gelmeyecek.
            sw.method_8501(pos, class_2246.field_10124.method_9564());
            return;
        }
        // A value of -1 never blocks. After a wave it holds the wave tick plus whole days.
        if (be.nextSpawnTick > world.method_8510()) return;

        // A wave needs some player within TRIGGER_RANGE of the block centre.
        class_1657 near = sw.method_18459(
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                TRIGGER_RANGE, false);
        if (near == null) return;

        be.spawnWave(sw, pos);
    }

    /** Ölü/silinmiş birlikleri listeden çıkar. */
    private void purge(class_3218 world) {
        // method_5431 is called only when at least one UUID was removed.
        boolean changed = false;
        Iterator<UUID> it = spawned.iterator();
        while (it.hasNext()) {
            if (!(world.method_14190(it.next()) instanceof SoldierEntity s) || !s.method_5805()) {
                it.remove();
                changed = true;
            }
        }
        if (changed) method_5431();
    }

    /** Devriye modu: periyodik olarak hedefi yoksa rastgele çevreye yürüt. */
    private void patrol(class_3218 world, class_2338 pos) {
        for (UUID id : spawned) {
            // Missing or dead soldiers, and soldiers whose method_5968 target is still alive, keep
            // their current orders.
            if (!(world.method_14190(id) instanceof SoldierEntity s) || !s.method_5805()) continue;
            if (s.method_5968() != null && s.method_5968().method_5805()) continue;
            int r = Math.max(2, radius);
            // With radius 12, the x and z offsets are uniform in -12..12 and y stays at the
            // marker's level.
            class_2338 dest = pos.method_10069(world.field_9229.method_43048(r * 2 + 1) - r, 0,
                    world.field_9229.method_43048(r * 2 + 1) - r);
            s.setOrder(OrderType.HOLD);
            s.setHoldPos(dest);
        }
    }

    private void spawnWave(class_3218 world, class_2338 pos) {
        // Milliyet: ayarlı değilse en yakın NPC köyünden, o da yoksa rastgele.
        Nation chosen = nation.isEmpty() ? null : Nation.byId(nation);
        String villageId = "";
        NpcVillage v = NpcVillageManager.nearest(VillageManager.dimensionOf(world), pos, 128.0);
        if (v != null) {
            if (chosen == null) chosen = v.getNation();
            // The village id is picked up even when the nation is configured, but only guard mode
            // passes it to spawnMarkerGuard.
            villageId = v.getIdText();
        }
        if (chosen == null) chosen = Nation.random(world.method_8409());

        TroopType troopType = TroopType.byId(troop);
        // Only the shortfall is spawned: count 4 with 1 alive spawns 3. When spawnMarkerGuard
        // returns null, that slot is not tracked and stays missing until the next wave.
        int missing = count - spawned.size();
        for (int i = 0; i < missing; i++) {
            class_2338 at = scatter(world, pos);
            SoldierEntity s = SoldierEntity.spawnMarkerGuard(
                    world, chosen, mode.equals("guard") ? villageId : "",
                    troopType, class_243.method_24955(at), level);
            if (s != null) spawned.add(s.method_5667());
        }
        spawnedOnce = true;
        // For a wave at tick 1000 with respawn 3, the next one is possible from tick 73000. With
        // respawn 0 the wait is one day.
        nextSpawnTick = world.method_8510() + Math.max(1, respawn) * DAY_TICKS;
        method_5431();
    }

    private class_2338 scatter(class_3218 world, class_2338 pos) {
        // radius is limited to 1..8, so radius 12 scatters within -8..8.
        int r = Math.max(1, Math.min(radius, 8));
        for (int t = 0; t < 8; t++) {
            class_2338 p = pos.method_10069(world.field_9229.method_43048(r * 2 + 1) - r, 0,
                    world.field_9229.method_43048(r * 2 + 1) - r);
            // A spot is taken only when p and the block from p.method_10084() both pass
            // method_26215. After eight failed tries, the marker position itself is used.
            if (world.method_8320(p).method_26215() && world.method_8320(p.method_10084()).method_26215()) {
                return p;
            }
        }
        return pos;
    }

}
