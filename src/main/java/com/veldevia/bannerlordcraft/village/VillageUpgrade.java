package com.veldevia.bannerlordcraft.village;

/**
 * Köy seviyelerinin ekonomisi. Seviye 1 başlangıçtır; depo boyutu, alan, muhafız
 * sayısı ve vergi seviyeyle ölçeklenir. Depo boyutu PAGE_SIZE'ın katları kadar büyür.
 */
public class VillageUpgrade {

    public static final int MAX_LEVEL = 5;
    public static final int PAGE_SIZE = 54;

    // Hedef seviyeye yükseltmenin emerald bedeli. Seviye 1 ücretsiz.
    private static final int[] COSTS = { 0, 0, 64, 128, 256, 512 };

    // Hedef seviyeye yükseltmenin süresi (dakika).
    private static final int[] MINUTES = { 0, 0, 10, 20, 35, 60 };

    public static int emeraldCost(int targetLevel) {
        return (targetLevel < 2 || targetLevel > MAX_LEVEL) ? 0 : COSTS[targetLevel];
    }

    public static long durationTicks(int targetLevel) {
        if (targetLevel < 2 || targetLevel > MAX_LEVEL) return 0;
        // Minutes times 60 seconds times 20 ticks; for level 5, 60 × 60 × 20 = 72000 ticks. The
        // 60L keeps the math in long.
        return MINUTES[targetLevel] * 60L * 20L; // dakika -> tick (saniyede 20 tick)
    }

    public static int minutes(int targetLevel) {
        return (targetLevel < 2 || targetLevel > MAX_LEVEL) ? 0 : MINUTES[targetLevel];
    }

    /**
     * The level is clamped to 1 to 5, so the store size is one of 54, 108, 162, 216 or 270 slots.
     */
    public static int inventorySize(int level) {
        return PAGE_SIZE * Math.max(1, Math.min(MAX_LEVEL, level));
    }

    public static int pages(int level) {
        return Math.max(1, Math.min(MAX_LEVEL, level));
    }

    /** Köy etki alanı yarıçapı (blok): seviye 1 48, maksimum seviye 96. */
    public static int radiusFor(int level) {
        // Each level past 1 adds 12 blocks: 48, 60, 72, 84, 96.
        return 48 + (Math.max(1, Math.min(MAX_LEVEL, level)) - 1) * 12;
    }

    /** Seviyeye göre muhafız sayısı. */
    public static int guardsFor(int level) {
        // This level is not capped at MAX_LEVEL. Level 1 gives 4 guards and level 5 gives 12.
        return 2 + Math.max(1, level) * 2;
    }

    /** Köylü başına vergi; seviyeyle artar, en az 1. */
    public static int taxPerCitizen(int level) {
        // This level is not capped either, so the tax keeps growing with any level above
        // MAX_LEVEL.
        return Math.max(1, level);
    }

    public static String describe(int level) {
        return "Seviye " + level + " (" + inventorySize(level) + " slot depo, "
                + radiusFor(level) + " blok alan)";
    }
}
