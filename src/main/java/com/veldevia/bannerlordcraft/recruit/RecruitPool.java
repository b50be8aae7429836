/*
 * Decides which villagers are notables, rates their power and keeps a per-villager troop pool
 * stored as an id:count string attachment. getOrRefresh decodes the stored pool and, on a new day,
 * tops it up through refill. refill draws types allowed by the villager's power tier and stops at
 * a configured cap, after which the day and pool are written back. Callers that spend troops
 * persist the changed map with save. Relation values sit beside the pool and become price
 * discounts.
 */
package com.veldevia.bannerlordcraft.recruit;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.registry.ModAttachments;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.class_1646;
import net.minecraft.class_3850;

/**
 * Notable villagers (esraf): power-rated villagers that keep a daily
 * refilled recruit pool. Pool is a delimiter-joined string: id:count,id:count
 */
public class RecruitPool {

    public static boolean isNotable(class_1646 villager) {
        int divisor = Math.max(1, ModConfig.get().notableChanceDivisor);
        // floorMod keeps negative UUID hashes in 0 to divisor-1. Only villagers whose hash is a
        // multiple of divisor qualify, so a divisor of 1 makes every villager a notable, and the
        // answer stays fixed for a given UUID.
        return Math.floorMod(villager.method_5667().hashCode(), divisor) == 0;
    }

    /** Power derived from profession level + stable hash, cached on the villager. */
    public static int getPower(class_1646 villager) {
        Integer stored = villager.getAttachedOrElse(ModAttachments.NOTABLE_POWER, -1);
        // -1 means nothing is cached. Once stored, power stays fixed even if the level read below
        // changes later.
        if (stored != null && stored >= 0) {
            return stored;
        }
        class_3850 data = villager.method_7231();
        int level = data == null ? 1 : data.method_16925();
        // The hash term adds 0 to 119, so level 1 gives 80 to 199 and level 5 gives 200 to 319.
        int power = 50 + level * 30 + Math.floorMod(villager.method_5667().hashCode() / 7, 120);
        villager.setAttached(ModAttachments.NOTABLE_POWER, power);
        return power;
    }

    public static String getPowerLabel(int power) {
        if (power >= 200) {
            return "Nufuzlu (Powerful)";
        }
        if (power >= 100) {
            return "Sozu Geceni (Influential)";
        }
        return "Siradan (Regular)";
    }

    /** Max troop tier the notable can provide. */
    public static int maxTier(int power) {
        // Same thresholds as getPowerLabel: power 150 gives tier 2, and 200 or more gives tier 3.
        if (power >= 200) {
            return 3;
        }
        if (power >= 100) {
            return 2;
        }
        return 1;
    }

    /** Refills the pool when the current day differs from the last refresh. */
    public static Map<TroopType, Integer> getOrRefresh(class_1646 villager, long currentDay) {
        String encoded = villager.getAttachedOrElse(ModAttachments.RECRUIT_POOL, "");
        long lastDay = villager.getAttachedOrElse(ModAttachments.POOL_DAY, -1L);
        Map<TroopType, Integer> pool = decode(encoded);

        if (lastDay != currentDay) {
            // A first refresh counts as one day. Otherwise the gap is clamped to 1..5: from last
            // day 10, current day 13 gives 3, current 30 gives 5, and a current day below 10 gives
            // 1.
            int days = lastDay < 0 ? 1 : (int) Math.min(5, Math.max(1, currentDay - lastDay));
            refill(villager, pool, days, currentDay);
            villager.setAttached(ModAttachments.POOL_DAY, currentDay);
            villager.setAttached(ModAttachments.RECRUIT_POOL, encode(pool));
        }
        return pool;
    }

    private static void refill(class_1646 villager, Map<TroopType, Integer> pool,
                               int days, long currentDay) {
        int power = getPower(villager);
        int maxTier = maxTier(power);
        int cap = ModConfig.get().poolMaxPerNotable;
        // Stable randomness seeded by notable + day keeps refills reproducible.
        Random random = new Random(villager.method_5667().getLeastSignificantBits() ^ currentDay);
        List<TroopType> available = availableTypes(maxTier);
        int toAdd = ModConfig.get().poolRefillPerDay * days;

        for (int i = 0; i < toAdd; i++) {
            // The type is drawn before the cap check, and the total is recounted on each pass.
            // With cap 10, a pool of 8 and toAdd 6, two troops are added. available always holds
            // RECRUIT, so nextInt never gets 0.
            TroopType type = available.get(random.nextInt(available.size()));
            int total = pool.values().stream().mapToInt(Integer::intValue).sum();
            if (total >= cap) {
                break;
            }
            pool.merge(type, 1, Integer::sum);
        }
    }

    /** All troop types a notable can provide at the given max tier. */
    public static List<TroopType> availableTypes(int maxTier) {
        // List order fixes which random index picks which type, so seeded refills repeat only
        // while this order is kept. Tier 1 gives 1 type, tier 2 gives 3 and tier 3 gives 7.
        List<TroopType> list = new ArrayList<>();
        list.add(TroopType.RECRUIT);
        if (maxTier >= 2) {
            list.add(TroopType.INFANTRY);
            list.add(TroopType.ARCHER);
        }
        if (maxTier >= 3) {
            list.add(TroopType.VETERAN_INFANTRY);
            list.add(TroopType.VETERAN_ARCHER);
            list.add(TroopType.CAVALRY);
            list.add(TroopType.HORSE_ARCHER);
        }
        return list;
    }

    public static void save(class_1646 villager, Map<TroopType, Integer> pool) {
        villager.setAttached(ModAttachments.RECRUIT_POOL, encode(pool));
    }

    public static int getRelation(class_1646 villager) {
        return villager.getAttachedOrElse(ModAttachments.RELATION, 0);
    }

    public static void addRelation(class_1646 villager, int amount) {
        // Unbounded: relation can grow without limit or go negative.
        villager.setAttached(ModAttachments.RELATION, getRelation(villager) + amount);
    }

    /** Relation grants up to 40% discount. */
    public static int applyRelationDiscount(int cost, int relation) {
        // Each point gives 2% off, capped at 40% from relation 20 upward, and negative relation
        // pushes the multiplier above 1. Cost 10 becomes 9 at relation 5 and 12 at relation -10,
        // and the result is never below 1.
        double multiplier = 1.0 - Math.min(0.4, relation * 0.02);
        return Math.max(1, (int) Math.round(cost * multiplier));
    }

    public static String encode(Map<TroopType, Integer> pool) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<TroopType, Integer> entry : pool.entrySet()) {
            // Null, zero and negative counts are dropped, so an empty pool encodes to an empty
            // string.
            if (entry.getValue() == null || entry.getValue() <= 0) {
                continue;
            }
            if (!sb.isEmpty()) {
                sb.append(',');
            }
            sb.append(entry.getKey().getId()).append(':').append(entry.getValue());
        }
        return sb.toString();
    }

    public static Map<TroopType, Integer> decode(String encoded) {
        // LinkedHashMap keeps the string's order, so encode writes entries back the same way.
        // Malformed parts are skipped, and a later duplicate id overwrites an earlier one.
        Map<TroopType, Integer> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isBlank()) {
            return map;
        }
        for (String part : encoded.split(",")) {
            String[] kv = part.split(":");
            if (kv.length == 2) {
                try {
                    map.put(TroopType.byId(kv[0]), Integer.parseInt(kv[1]));
                } catch (NumberFormatException ignored) {
                    // corrupted entry: skip safely
                }
            }
        }
        return map;
    }
}
