/*
 * Defines the fixed set of village professions, each with an id, a display name and a base
 * production interval, and attaches per-profession production tables in the static initializer.
 * The static initializer gives LUMBERJACK and MINER selectable variants, each with its own
 * interval percent. It gives most other producers weighted yields that pickYield draws at random.
 * BUILDER, NONE and NITWIT get neither. Callers resolve a profession from an id with byId, use
 * intervalFor with a variant id for timing, and use pickYield for output. The lists live on the
 * enum constants, so every caller shares them.
 */
package com.veldevia.bannerlordcraft.village;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_5819;

/**
 * Constructor arguments are the id matched by byId, the display name and the base interval in the
 * same unit intervalFor returns; NONE and NITWIT use 0 and get no production table.
 */
public enum Profession {
    NONE("none", "Meslegi yok", 0),
    LUMBERJACK("lumberjack", "Oduncu", 600),
    MINER("miner", "Madenci", 900),
    BUILDER("builder", "Insaatci", 2400),
    BREWER("brewer", "Iksirci", 1200),
    FARMER("farmer", "Ciftci", 600),
    FISHERMAN("fisherman", "Balikci", 800),
    SHEPHERD("shepherd", "Coban", 800),
    FLETCHER("fletcher", "Yayci", 900),
    LIBRARIAN("librarian", "Kutuphaneci", 1600),
    CARTOGRAPHER("cartographer", "Haritaci", 1300),
    CLERIC("cleric", "Din adami", 1300),
    ARMORER("armorer", "Zirhci", 1500),
    WEAPONSMITH("weaponsmith", "Silahci", 1500),
    TOOLSMITH("toolsmith", "Aletci", 1400),
    BUTCHER("butcher", "Kasap", 900),
    LEATHERWORKER("leatherworker", "Derici", 1000),
    MASON("mason", "Tasci", 900),
    NITWIT("nitwit", "Aylak", 0);

    /**
     * One selectable output of a variant-based profession: id is what variantById matches, min and
     * max bound the amount, and intervalPercent scales the base interval in intervalFor, so 100
     * keeps it and 300 triples it.
     */
    public record Variant(String id, String displayName, class_1792 item, int min, int max,
                          int intervalPercent) {
    }

    private final String id;
    private final String displayName;
    private final int interval;
    /**
     * Both lists start empty for every constant and are filled only by the static initializer
     * below; the getters hand out these same mutable lists, so a change made through them is seen
     * by every user of the constant.
     */
    private final List<Yield> yields = new ArrayList<>();
    private final List<Variant> variants = new ArrayList<>();

    Profession(String id, String displayName, int interval) {
        this.id = id;
        this.displayName = displayName;
        this.interval = interval;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getInterval() {
        return interval;
    }

    public List<Yield> getYields() {
        return yields;
    }

    public List<Variant> getVariants() {
        return variants;
    }

    /**
     * Selects the variant path over the plain interval in intervalFor; as populated here, it is
     * true only for LUMBERJACK and MINER.
     */
    public boolean hasVariants() {
        return !variants.isEmpty();
    }

    /** Bu meslek dongu ile urun uretir mi? */
    public boolean isProducer() {
        // BUILDER counts as a producer even though the static initializer gives it neither yields
        // nor variants, so pickYield returns null for it.
        return this != NONE && this != NITWIT;
    }

    /** Meslegin zumrut bedeli; yalnizca insaatci icin 2. */
    public int getEmeraldCost() {
        return this == BUILDER ? 2 : 0;
    }

    /**
     * Linear search in insertion order; a null or unknown vid falls back to the first variant, for
     * example "oak" for LUMBERJACK, and only a profession without variants gets null.
     */
    public Variant variantById(String vid) {
        for (Variant variant : variants) {
            if (variant.id().equals(vid)) {
                return variant;
            }
        }
        return variants.isEmpty() ? null : variants.get(0);
    }

    /** Secili varyanta gore uretim suresi (varyant yoksa meslegin temeli). */
    public int intervalFor(String vid) {
        // Professions without variants ignore vid and return the raw base interval, which is 0 for
        // NONE and NITWIT; the floor of 100 below does not apply on this path.
        if (!hasVariants()) {
            return interval;
        }
        Variant variant = variantById(vid);
        int pct = variant == null ? 100 : variant.intervalPercent();
        // Multiplies before dividing, so integer truncation happens once: MINER at 900 with the
        // diamond variant at 320 percent gives 900 * 320 / 100 = 2880, and this path never returns
        // less than 100.
        return Math.max(100, interval * pct / 100);
    }

    /** Agirliga gore rastgele bir uretim secer; uretim yoksa null. */
    public Yield pickYield(class_5819 random) {
        if (yields.isEmpty()) {
            return null;
        }
        // Weights are summed on every call rather than cached, so edits to the yield list take
        // effect on the next pick.
        int total = 0;
        for (Yield yield : yields) {
            total += yield.weight();
        }
        // The bound is kept at least 1, so a list whose weights sum to zero or less still passes a
        // positive bound.
        int roll = random.method_43048(Math.max(1, total));
        // Subtracts each weight in list order until the roll goes negative: FARMER's weights sum
        // to 48, and a roll of 25 becomes 15, then 6, then -3, picking the third yield.
        for (Yield yield : yields) {
            roll -= yield.weight();
            if (roll < 0) {
                return yield;
            }
        }
        // Reached when no subtraction turns the roll negative, and returns the first yield instead
        // of null.
        return yields.get(0);
    }

    /**
     * Linear scan over values(); a null or unknown id maps to NONE rather than failing, so callers
     * always get a constant back.
     */
    public static Profession byId(String id) {
        for (Profession profession : values()) {
            if (profession.id.equals(id)) {
                return profession;
            }
        }
        return NONE;
    }

    static {
        // Runs once, after all constants exist. Insertion order matters because variantById falls
        // back to the first entry and pickYield walks yields in this order. For variants, the two
        // numbers after the item are the amount range, and the last is the interval percent.
        LUMBERJACK.variants.add(new Variant("oak", "Mese", class_1802.field_8583, 4, 6, 100));
        LUMBERJACK.variants.add(new Variant("spruce", "Ladin", class_1802.field_8684, 4, 6, 100));
        LUMBERJACK.variants.add(new Variant("birch", "Hus", class_1802.field_8170, 4, 6, 105));
        LUMBERJACK.variants.add(new Variant("jungle", "Orman", class_1802.field_8125, 3, 5, 130));
        LUMBERJACK.variants.add(new Variant("acacia", "Akasya", class_1802.field_8820, 3, 5, 130));
        LUMBERJACK.variants.add(new Variant("dark_oak", "Köyü mese", class_1802.field_8652, 3, 5, 140));
        LUMBERJACK.variants.add(new Variant("mangrove", "Mangrov", class_1802.field_37512, 2, 4, 180));
        LUMBERJACK.variants.add(new Variant("bamboo", "Bambu blogu", class_1802.field_41066, 3, 5, 150));
        LUMBERJACK.variants.add(new Variant("cherry", "Kiraz (nadir)", class_1802.field_42692, 2, 3, 260));
        LUMBERJACK.variants.add(new Variant("crimson", "Kizil nether (nadir)", class_1802.field_21981, 2, 3, 300));
        LUMBERJACK.variants.add(new Variant("warped", "Carpik nether (nadir)", class_1802.field_21982, 2, 3, 300));

        // MINER's first entry is its fallback in variantById; its percents run from 90 to 600, so
        // the slowest variant takes six times the base 900, which is 5400.
        MINER.variants.add(new Variant("coal", "Komur", class_1802.field_8713, 4, 7, 90));
        MINER.variants.add(new Variant("copper", "Bakir", class_1802.field_33401, 4, 6, 100));
        MINER.variants.add(new Variant("iron", "Demir", class_1802.field_33400, 3, 5, 130));
        MINER.variants.add(new Variant("redstone", "Kiziltas", class_1802.field_8725, 3, 6, 120));
        MINER.variants.add(new Variant("lapis", "Lacivert tasi", class_1802.field_8759, 3, 5, 130));
        MINER.variants.add(new Variant("gold", "Altin", class_1802.field_33402, 2, 4, 170));
        MINER.variants.add(new Variant("quartz", "Nether kuvarsi", class_1802.field_8155, 3, 5, 160));
        MINER.variants.add(new Variant("diamond", "Elmas (nadir)", class_1802.field_8477, 1, 2, 320));
        MINER.variants.add(new Variant("emerald", "Zümrüt (nadir)", class_1802.field_8687, 1, 2, 300));
        MINER.variants.add(new Variant("debris", "Kadim enkaz (çok nadir)", class_1802.field_22019, 1, 1, 600));

        // Yield arguments are the item, the minimum amount, the maximum amount and a relative
        // weight; the weights are shares of the profession's total, not percentages, and nothing
        // here checks that min is at most max.
        FARMER.yields.add(new Yield(class_1802.field_8861, 3, 6, 10));
        FARMER.yields.add(new Yield(class_1802.field_8179, 2, 5, 9));
        FARMER.yields.add(new Yield(class_1802.field_8567, 2, 5, 9));
        FARMER.yields.add(new Yield(class_1802.field_8186, 2, 4, 6));
        FARMER.yields.add(new Yield(class_1802.field_17518, 1, 2, 4));
        FARMER.yields.add(new Yield(class_1802.field_8497, 2, 5, 4));
        FARMER.yields.add(new Yield(class_1802.field_8229, 1, 3, 5));
        FARMER.yields.add(new Yield(class_1802.field_8071, 1, 1, 1));

        FISHERMAN.yields.add(new Yield(class_1802.field_8429, 2, 4, 10));
        FISHERMAN.yields.add(new Yield(class_1802.field_8209, 1, 3, 7));
        FISHERMAN.yields.add(new Yield(class_1802.field_8846, 1, 2, 3));
        FISHERMAN.yields.add(new Yield(class_1802.field_8323, 1, 2, 3));
        FISHERMAN.yields.add(new Yield(class_1802.field_8794, 1, 3, 3));
        FISHERMAN.yields.add(new Yield(class_1802.field_8864, 1, 1, 1));

        SHEPHERD.yields.add(new Yield(class_1802.field_19044, 3, 6, 10));
        SHEPHERD.yields.add(new Yield(class_1802.field_19056, 2, 4, 5));
        SHEPHERD.yields.add(new Yield(class_1802.field_19059, 2, 4, 5));
        SHEPHERD.yields.add(new Yield(class_1802.field_8748, 1, 3, 6));
        SHEPHERD.yields.add(new Yield(class_1802.field_8276, 2, 5, 6));
        SHEPHERD.yields.add(new Yield(class_1802.field_8850, 2, 4, 3));

        FLETCHER.yields.add(new Yield(class_1802.field_8107, 8, 16, 10));
        FLETCHER.yields.add(new Yield(class_1802.field_8153, 3, 6, 8));
        FLETCHER.yields.add(new Yield(class_1802.field_8600, 4, 8, 7));
        FLETCHER.yields.add(new Yield(class_1802.field_8102, 1, 1, 2));
        FLETCHER.yields.add(new Yield(class_1802.field_8399, 1, 1, 1));
        FLETCHER.yields.add(new Yield(class_1802.field_8236, 2, 5, 1));

        LIBRARIAN.yields.add(new Yield(class_1802.field_8407, 3, 6, 10));
        LIBRARIAN.yields.add(new Yield(class_1802.field_8529, 1, 3, 7));
        LIBRARIAN.yields.add(new Yield(class_1802.field_8598, 1, 1, 6));
        LIBRARIAN.yields.add(new Yield(class_1802.field_8536, 1, 2, 3));
        LIBRARIAN.yields.add(new Yield(class_1802.field_8287, 1, 3, 2));

        CARTOGRAPHER.yields.add(new Yield(class_1802.field_8407, 4, 8, 10));
        CARTOGRAPHER.yields.add(new Yield(class_1802.field_8895, 1, 2, 6));
        CARTOGRAPHER.yields.add(new Yield(class_1802.field_8141, 2, 5, 5));
        CARTOGRAPHER.yields.add(new Yield(class_1802.field_8251, 1, 1, 2));
        CARTOGRAPHER.yields.add(new Yield(class_1802.field_8143, 1, 2, 3));

        CLERIC.yields.add(new Yield(class_1802.field_8725, 3, 6, 9));
        CLERIC.yields.add(new Yield(class_1802.field_8759, 2, 5, 8));
        CLERIC.yields.add(new Yield(class_1802.field_8601, 2, 4, 6));
        CLERIC.yields.add(new Yield(class_1802.field_8511, 2, 5, 5));
        CLERIC.yields.add(new Yield(class_1802.field_8634, 1, 1, 2));
        CLERIC.yields.add(new Yield(class_1802.field_8287, 1, 2, 1));

        ARMORER.yields.add(new Yield(class_1802.field_8620, 2, 4, 9));
        ARMORER.yields.add(new Yield(class_1802.field_8255, 1, 1, 4));
        ARMORER.yields.add(new Yield(class_1802.field_8743, 1, 1, 3));
        ARMORER.yields.add(new Yield(class_1802.field_8523, 1, 1, 2));
        ARMORER.yields.add(new Yield(class_1802.field_8396, 1, 1, 2));
        ARMORER.yields.add(new Yield(class_1802.field_8660, 1, 1, 3));
        ARMORER.yields.add(new Yield(class_1802.field_8805, 1, 1, 1));

        WEAPONSMITH.yields.add(new Yield(class_1802.field_8620, 2, 4, 8));
        WEAPONSMITH.yields.add(new Yield(class_1802.field_8371, 1, 1, 5));
        WEAPONSMITH.yields.add(new Yield(class_1802.field_8475, 1, 1, 4));
        WEAPONSMITH.yields.add(new Yield(class_1802.field_8145, 2, 5, 5));
        WEAPONSMITH.yields.add(new Yield(class_1802.field_8802, 1, 1, 1));

        TOOLSMITH.yields.add(new Yield(class_1802.field_8620, 2, 4, 8));
        TOOLSMITH.yields.add(new Yield(class_1802.field_8403, 1, 1, 4));
        TOOLSMITH.yields.add(new Yield(class_1802.field_8699, 1, 1, 4));
        TOOLSMITH.yields.add(new Yield(class_1802.field_8609, 1, 1, 3));
        TOOLSMITH.yields.add(new Yield(class_1802.field_8387, 1, 2, 5));
        TOOLSMITH.yields.add(new Yield(class_1802.field_8377, 1, 1, 1));

        BUTCHER.yields.add(new Yield(class_1802.field_8176, 2, 4, 9));
        BUTCHER.yields.add(new Yield(class_1802.field_8261, 2, 4, 9));
        BUTCHER.yields.add(new Yield(class_1802.field_8544, 2, 4, 8));
        BUTCHER.yields.add(new Yield(class_1802.field_8347, 2, 3, 6));
        BUTCHER.yields.add(new Yield(class_1802.field_8752, 1, 3, 3));
        BUTCHER.yields.add(new Yield(class_1802.field_8463, 1, 1, 1));

        LEATHERWORKER.yields.add(new Yield(class_1802.field_8745, 2, 5, 10));
        LEATHERWORKER.yields.add(new Yield(class_1802.field_8245, 2, 4, 6));
        LEATHERWORKER.yields.add(new Yield(class_1802.field_8370, 1, 1, 4));
        LEATHERWORKER.yields.add(new Yield(class_1802.field_8577, 1, 1, 3));
        LEATHERWORKER.yields.add(new Yield(class_1802.field_8175, 1, 1, 1));

        MASON.yields.add(new Yield(class_1802.field_20391, 6, 10, 10));
        MASON.yields.add(new Yield(class_1802.field_20395, 4, 8, 8));
        MASON.yields.add(new Yield(class_1802.field_20390, 2, 5, 5));
        MASON.yields.add(new Yield(class_1802.field_8260, 2, 5, 5));
        MASON.yields.add(new Yield(class_1802.field_20402, 1, 3, 3));
        MASON.yields.add(new Yield(class_1802.field_8110, 4, 8, 4));
        // These entries belong to BREWER even though they follow MASON's with no blank line;
        // BREWER's weights total 9+9+6+5+4+5+3+1 = 42.
        BREWER.yields.add(new Yield(class_1802.field_8790, 2, 4, 9));
        BREWER.yields.add(new Yield(class_1802.field_8469, 2, 5, 9));
        BREWER.yields.add(new Yield(class_1802.field_8183, 1, 3, 6));
        BREWER.yields.add(new Yield(class_1802.field_8711, 1, 2, 5));
        BREWER.yields.add(new Yield(class_1802.field_8597, 1, 3, 4));
        BREWER.yields.add(new Yield(class_1802.field_8680, 1, 3, 5));
        BREWER.yields.add(new Yield(class_1802.field_8135, 1, 2, 3));
        BREWER.yields.add(new Yield(class_1802.field_8070, 1, 1, 1));
    }

    /** Bir meslegin urettigi tek bir urun: hangi esya, kac adet ve agirligi. */
    public record Yield(class_1792 item, int min, int max, int weight) {
    }
}
