/*
 * Works out how many citizens a village may hold and how many it has now. countBeds scans a box
 * around the village centre, counting one half of each bed, and keeps the count per village id in
 * BED_CACHE for 200 ticks. capacityOf adds the base of 2 to that count. hasRoom and describe
 * compare capacity with citizenCount, which counts the living CitizenEntity instances tagged with
 * the village id. invalidate drops a cached count so the next call rescans.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.entity.CitizenEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2244;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_3218;

/**
 * Bir koyun barindirabilecegi vatandas sayisini belirler.
 *
 * Kapasite = {@link #BASE_CAPACITY} + koy merkezi cevresindeki yataklar.
 * Yataklar koyun merkezinden taranarak bulunur ve tekrarli taramadan
 * kacinmak icin kisa sure cache'lenir.
 */
public class VillageCapacity {

    /** Yataklardan bagimsiz kapasite tabani. */
    public static final int BASE_CAPACITY = 2;

    /** Yataklarin tarandigi yatay yaricap ve dikey yukseklik. */
    private static final int SCAN_RADIUS = 32;
    /**
     * The scan covers 65 by 65 columns and 21 layers, about 88,700 block lookups, which is why
     * results are cached.
     */
    private static final int SCAN_HEIGHT = 10;

    /** Yatak tarama cache suresi (tick) — 10 saniye. */
    private static final int CACHE_TICKS = 200;

    /**
     * Keyed by village id only. An expired entry is replaced on the next scan, and entries are
     * removed only by invalidate.
     */
    private static final Map<UUID, long[]> BED_CACHE = new HashMap<>();
    // value: [cachedTick, bedCount]

    private VillageCapacity() {}

    /** Koy alanindaki yatak sayisini (yalnizca bas kisimlari) dondurur. */
    public static int countBeds(class_3218 world, Village village) {
        // now comes from the server's tick counter, so a scan made at tick 1000 serves every call
        // up to tick 1199.
        long now = world.method_8503().method_3780();
        long[] cached = BED_CACHE.get(village.getId());
        if (cached != null && now - cached[0] < CACHE_TICKS) {
            return (int) cached[1];
        }

        class_2338 center = village.getCenter();
        int count = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int dx = -SCAN_RADIUS; dx <= SCAN_RADIUS; dx++) {
            for (int dz = -SCAN_RADIUS; dz <= SCAN_RADIUS; dz++) {
                for (int dy = -SCAN_HEIGHT; dy <= SCAN_HEIGHT; dy++) {
                    pos.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(pos);
                    // Only the bed half whose part property equals the compared value is counted,
                    // so each two-block bed adds one.
                    if (state.method_26204() instanceof class_2244
                            && state.method_11654(class_2244.field_9967) == class_2742.field_12560) {
                        count++;
                    }
                }
            }
        }
        cached = new long[] { now, count };
        BED_CACHE.put(village.getId(), cached);
        return count;
    }

    public static int capacityOf(class_3218 world, Village village) {
        return BASE_CAPACITY + countBeds(world, village);
    }

    public static int citizenCount(class_3218 world, Village village) {
        String villageId = village.getId().toString();
        // The box is centred on the village centre, 2 x radius wide in x and z and 96 tall; a
        // radius of 30 gives a 60 x 96 x 60 box.
        class_238 box = class_238.method_30048(
                class_243.method_24953(village.getCenter()),
                village.getRadius() * 2.0, 96.0, village.getRadius() * 2.0);
        // An entity is counted only if it passes the alive check and its village id text matches
        // this village.
        return world.method_8390(CitizenEntity.class, box,
                c -> c.method_5805() && villageId.equals(c.getVillageId())).size();
    }

    public static boolean hasRoom(class_3218 world, Village village) {
        // The test is strictly less-than, so with no beds in range a village holds at most 2
        // citizens.
        return citizenCount(world, village) < capacityOf(world, village);
    }

    public static String describe(class_3218 world, Village village) {
        return citizenCount(world, village) + "/" + capacityOf(world, village);
    }

    /** Yatak/bina degisiminden sonra cache'i temizler. */
    public static void invalidate(Village village) {
        BED_CACHE.remove(village.getId());
    }
}
