/*
 * Defines the fixed catalogue of trainable troop types, each with its stats and emerald cost, and
 * resolves a saved id string back to a constant. It also derives wage and upgrade cost, maps each
 * type to the types it can be upgraded into, and dresses a living entity in that type's gear.
 * equip picks a kit per constant and writes every equipment slot through kit and kitArmor.
 * Enchanted weapons are built first, passed through enchant, and then placed in the main hand.
 * enchant only has an effect when the entity's world is a class_3218, so gear equipped anywhere
 * else stays unenchanted.
 */
package com.veldevia.bannerlordcraft.troop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Egitilebilir birlik (unit) tipleri; ozellikleri kod icinde sabit.
 */
public enum TroopType {
    /**
     * Constructor arguments in order are id, display name, class, tier, emerald cost, health,
     * damage, speed and XP to upgrade; RECRUIT, for example, is tier 1, costs 3, has 20.0 health,
     * 3.0 damage, 0.30 speed and needs 0 XP.
     */
    RECRUIT("recruit", "Acemi Er", TroopClass.INFANTRY, 1, 3, 20.0, 3.0, 0.30, 0),
    MILITIA("militia", "Köy Milisi", TroopClass.INFANTRY, 1, 4, 22.0, 4.0, 0.30, 30),
    INFANTRY("infantry", "Piyade", TroopClass.INFANTRY, 2, 6, 24.0, 5.0, 0.30, 40),
    SHIELDMAN("shieldman", "Kalkanci", TroopClass.INFANTRY, 2, 8, 28.0, 5.0, 0.29, 60),
    AXEMAN("axeman", "Baltali", TroopClass.INFANTRY, 2, 8, 24.0, 7.0, 0.31, 60),
    VETERAN_INFANTRY("veteran_infantry", "Veteran Piyade", TroopClass.INFANTRY, 3, 12, 30.0, 7.0, 0.31, 120),
    PIKEMAN("pikeman", "Mizrakci", TroopClass.INFANTRY, 3, 14, 30.0, 8.0, 0.30, 140),
    SERGEANT("sergeant", "Cavus", TroopClass.INFANTRY, 4, 24, 40.0, 9.0, 0.31, 280),
    HEAVY_INFANTRY("heavy_infantry", "Agir Piyade", TroopClass.INFANTRY, 4, 26, 46.0, 9.0, 0.28, 300),
    CHAMPION("champion", "Sampiyon", TroopClass.INFANTRY, 5, 48, 56.0, 13.0, 0.30, 600),
    ARCHER("archer", "Okcu", TroopClass.ARCHER, 2, 7, 20.0, 3.0, 0.30, 40),
    CROSSBOWMAN("crossbowman", "Arbaletci", TroopClass.ARCHER, 2, 9, 22.0, 4.0, 0.29, 70),
    VETERAN_ARCHER("veteran_archer", "Veteran Okcu", TroopClass.ARCHER, 3, 14, 24.0, 4.0, 0.30, 120),
    LONGBOWMAN("longbowman", "Uzun Yayci", TroopClass.ARCHER, 3, 16, 24.0, 5.0, 0.30, 150),
    MASTER_ARCHER("master_archer", "Usta Okcu", TroopClass.ARCHER, 4, 26, 28.0, 5.0, 0.30, 280),
    SHARPSHOOTER("sharpshooter", "Nisanci", TroopClass.ARCHER, 5, 44, 32.0, 7.0, 0.30, 560),
    SCOUT("scout", "Kesif Suvarisi", TroopClass.CAVALRY, 2, 12, 26.0, 5.0, 0.30, 90),
    CAVALRY("cavalry", "Suvari", TroopClass.CAVALRY, 3, 18, 32.0, 7.0, 0.30, 160),
    LANCER("lancer", "Mizrakli Suvari", TroopClass.CAVALRY, 4, 30, 38.0, 10.0, 0.30, 320),
    KNIGHT("knight", "Sovalye", TroopClass.CAVALRY, 4, 34, 44.0, 10.0, 0.30, 340),
    PALADIN("paladin", "Hassa Sovalyesi", TroopClass.CAVALRY, 5, 60, 56.0, 14.0, 0.30, 700),
    HORSE_ARCHER("horse_archer", "Atli Okcu", TroopClass.HORSE_ARCHER, 3, 20, 26.0, 4.0, 0.30, 160),
    MOUNTED_CROSSBOW("mounted_crossbow", "Atli Arbaletci", TroopClass.HORSE_ARCHER, 3, 22, 28.0, 5.0, 0.29, 180),
    ELITE_HORSE_ARCHER("elite_horse_archer", "Elit Atli Okcu", TroopClass.HORSE_ARCHER, 4, 36, 32.0, 6.0, 0.30, 340),
    KHAN_GUARD("khan_guard", "Han Muhafızı", TroopClass.HORSE_ARCHER, 5, 58, 40.0, 8.0, 0.30, 680);

    /**
     * Key that byId matches against; every id in this enum is distinct, so each id resolves back
     * to its own constant.
     */
    private final String id;
    private final String displayName;
    private final TroopClass troopClass;
    private final int tier;
    /**
     * Hiring price, also the base for getUpgradeCost, which halves it.
     */
    private final int emeraldCost;
    private final double health;
    private final double damage;
    /**
     * Per-type movement value; the constants here keep it between 0.28 and 0.31.
     */
    private final double speed;
    /**
     * XP needed before upgrading; it is 0 for RECRUIT.
     */
    private final int xpToUpgrade;

    TroopType(String id, String displayName, TroopClass troopClass, int tier, int emeraldCost,
              double health, double damage, double speed, int xpToUpgrade) {
        this.id = id;
        this.displayName = displayName;
        this.troopClass = troopClass;
        this.tier = tier;
        this.emeraldCost = emeraldCost;
        this.health = health;
        this.damage = damage;
        this.speed = speed;
        this.xpToUpgrade = xpToUpgrade;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public TroopClass getTroopClass() { return troopClass; }
    public int getTier() { return tier; }
    public int getEmeraldCost() { return emeraldCost; }
    public double getHealth() { return health; }
    public double getDamage() { return damage; }
    public double getSpeed() { return speed; }
    public int getXpToUpgrade() { return xpToUpgrade; }
    /**
     * Mounted and ranged flags come from the troop class, not from the type, so every type in one
     * class reports the same answer.
     */
    public boolean isMounted() { return troopClass.isMounted(); }
    public boolean isRanged() { return troopClass.isRanged(); }

    /** Gunluk maas: tier (en az 1). */
    public int getDailyWage() { return Math.max(1, tier); }

    /**
     * Linear, case-sensitive scan; an unknown id, or null (equals(null) is false), falls back to
     * RECRUIT instead of returning null.
     */
    public static TroopType byId(String id) {
        for (TroopType t : values()) {
            if (t.id.equals(id)) return t;
        }
        return RECRUIT;
    }

    /** Koy muhafizi olarak kullanilacak birimler. */
    public static TroopType[] villageGuardTypes() {
        // Builds a new array on every call, so a caller that changes it does not affect other
        // callers.
        return new TroopType[]{MILITIA, SHIELDMAN, ARCHER, VETERAN_INFANTRY, CROSSBOWMAN};
    }

    // Bu birimin yukseltilebilecegi birimler.
    public List<TroopType> getUpgrades() {
        // Returns a new mutable list each call, in the order the types are added below. CHAMPION,
        // SHARPSHOOTER, PALADIN and KHAN_GUARD reach the default branch and get an empty list.
        // Paths can cross classes, as with MILITIA to SCOUT or ARCHER to HORSE_ARCHER. Several
        // sources can share one target: SHIELDMAN and AXEMAN both lead to VETERAN_INFANTRY.
        List<TroopType> list = new ArrayList<>();
        switch (this) {
            case RECRUIT -> { list.add(MILITIA); list.add(ARCHER); }
            case MILITIA -> { list.add(INFANTRY); list.add(CROSSBOWMAN); list.add(SCOUT); }
            case INFANTRY -> { list.add(SHIELDMAN); list.add(AXEMAN); }
            case SHIELDMAN -> list.add(VETERAN_INFANTRY);
            case AXEMAN -> { list.add(VETERAN_INFANTRY); list.add(PIKEMAN); }
            // The tier does not always rise: VETERAN_INFANTRY and CAVALRY are both tier 3.
            case VETERAN_INFANTRY -> { list.add(SERGEANT); list.add(CAVALRY); }
            case PIKEMAN -> list.add(HEAVY_INFANTRY);
            case SERGEANT -> list.add(HEAVY_INFANTRY);
            case HEAVY_INFANTRY -> list.add(CHAMPION);
            case ARCHER -> { list.add(VETERAN_ARCHER); list.add(HORSE_ARCHER); }
            case CROSSBOWMAN -> { list.add(LONGBOWMAN); list.add(MOUNTED_CROSSBOW); }
            case VETERAN_ARCHER -> list.add(MASTER_ARCHER);
            case LONGBOWMAN -> list.add(MASTER_ARCHER);
            case MASTER_ARCHER -> list.add(SHARPSHOOTER);
            case SCOUT -> list.add(CAVALRY);
            case CAVALRY -> { list.add(KNIGHT); list.add(LANCER); }
            case LANCER -> list.add(PALADIN);
            case KNIGHT -> list.add(PALADIN);
            case HORSE_ARCHER -> list.add(ELITE_HORSE_ARCHER);
            case MOUNTED_CROSSBOW -> list.add(ELITE_HORSE_ARCHER);
            case ELITE_HORSE_ARCHER -> list.add(KHAN_GUARD);
            default -> {}
        }
        return list;
    }

    /** Bu birimi upgrade etmenin emerald maliyeti. */
    public int getUpgradeCost() {
        // Integer division of the current type's own cost, not the target's. RECRUIT gives 3/2 = 1
        // and CHAMPION gives 48/2 = 24. The floor of 1 only matters when the cost is below 2.
        return Math.max(1, emeraldCost / 2);
    }

    /** Verilen varliga bu birimin zirh/silahini giydirir. */
    public void equip(class_1309 e) {
        // Every constant has a case. Each case writes all six slots, either through kit or by
        // setting the main hand and then calling kitArmor. A null item empties its slot, so
        // earlier gear on the entity is always replaced.
        switch (this) {
            case RECRUIT -> kit(e, class_1802.field_8091, null, class_1802.field_8267, null, null, null);
            case MILITIA -> kit(e, class_1802.field_8062, class_1802.field_8255, class_1802.field_8267, class_1802.field_8577, null, null);
            case INFANTRY -> kit(e, class_1802.field_8528, class_1802.field_8255, class_1802.field_8283, class_1802.field_8577, null, null);
            case SHIELDMAN -> kit(e, class_1802.field_8371, class_1802.field_8255, class_1802.field_8743, class_1802.field_8577, class_1802.field_8570, null);
            case AXEMAN -> kit(e, class_1802.field_8475, null, class_1802.field_8283, class_1802.field_8873, null, null);
            case VETERAN_INFANTRY -> kit(e, class_1802.field_8371, class_1802.field_8255, class_1802.field_8283, class_1802.field_8873, class_1802.field_8570, null);
            case PIKEMAN -> kit(e, class_1802.field_8547, null, class_1802.field_8743, class_1802.field_8873, class_1802.field_8218, null);
            case SERGEANT -> kit(e, class_1802.field_8371, class_1802.field_8255, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660);
            case HEAVY_INFANTRY -> {
                // The stack is enchanted before it is put in the main hand. If enchanting does
                // nothing, the same unenchanted item is still equipped.
                class_1799 h = new class_1799(class_1802.field_8475); enchant(e, h, class_1893.field_9118, 1);
                e.method_5673(class_1304.field_6173, h);
                kitArmor(e, class_1802.field_8255, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660);
            }
            case CHAMPION -> {
                class_1799 h = new class_1799(class_1802.field_8802); enchant(e, h, class_1893.field_9118, 2);
                e.method_5673(class_1304.field_6173, h);
                kitArmor(e, class_1802.field_8255, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
            }
            case ARCHER -> kit(e, class_1802.field_8102, null, class_1802.field_8267, class_1802.field_8577, null, null);
            case CROSSBOWMAN -> kit(e, class_1802.field_8399, null, class_1802.field_8283, class_1802.field_8577, null, null);
            case VETERAN_ARCHER -> {
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 1);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8283, class_1802.field_8577, null, null);
            }
            case LONGBOWMAN -> {
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 2);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8743, class_1802.field_8873, null, null);
            }
            case MASTER_ARCHER -> {
                // Both enchantments are applied to the same stack b, one after the other, before
                // it is equipped.
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 2); enchant(e, b, class_1893.field_9116, 1);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8743, class_1802.field_8873, class_1802.field_8218, null);
            }
            case SHARPSHOOTER -> {
                // Same pattern as MASTER_ARCHER, with a level-4 first enchantment.
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 4); enchant(e, b, class_1893.field_9116, 1);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8805, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660);
            }
            case SCOUT -> kit(e, class_1802.field_8528, null, class_1802.field_8267, class_1802.field_8577, class_1802.field_8570, null);
            case CAVALRY -> kit(e, class_1802.field_8371, class_1802.field_8255, class_1802.field_8743, class_1802.field_8873, null, null);
            case LANCER -> kit(e, class_1802.field_8547, null, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, null);
            case KNIGHT -> kit(e, class_1802.field_8802, class_1802.field_8255, class_1802.field_8805, class_1802.field_8058, class_1802.field_8396, class_1802.field_8660);
            case PALADIN -> {
                class_1799 h = new class_1799(class_1802.field_8802); enchant(e, h, class_1893.field_9118, 3);
                e.method_5673(class_1304.field_6173, h);
                kitArmor(e, class_1802.field_8255, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
            }
            case HORSE_ARCHER -> kit(e, class_1802.field_8102, null, class_1802.field_8267, class_1802.field_8577, null, null);
            case MOUNTED_CROSSBOW -> kit(e, class_1802.field_8399, null, class_1802.field_8283, class_1802.field_8577, null, null);
            case ELITE_HORSE_ARCHER -> {
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 2);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8283, class_1802.field_8873, null, null);
            }
            case KHAN_GUARD -> {
                // Like the other bow cases, but the second enchantment key is
                // class_1893.field_9126 instead of field_9116.
                class_1799 b = new class_1799(class_1802.field_8102); enchant(e, b, class_1893.field_9103, 3); enchant(e, b, class_1893.field_9126, 1);
                e.method_5673(class_1304.field_6173, b);
                kitArmor(e, null, class_1802.field_8743, class_1802.field_8523, class_1802.field_8396, class_1802.field_8660);
            }
        }
    }

    /**
     * Writes the main hand itself and leaves the other five slots to kitArmor. Callers list the
     * items as main, off, head, chest, legs, feet, and each may be null.
     */
    private static void kit(class_1309 e, @Nullable class_1792 main, @Nullable class_1792 off,
                            @Nullable class_1792 head, @Nullable class_1792 chest, @Nullable class_1792 legs,
                            @Nullable class_1792 feet) {
        // A null item puts class_1799.field_8037 in the slot; any other item gets a newly
        // constructed stack, so no two slots or entities are handed the same stack object.
        e.method_5673(class_1304.field_6173, main == null ? class_1799.field_8037 : new class_1799(main));
        kitArmor(e, off, head, chest, legs, feet);
    }

    /**
     * Sets every slot except the main hand. The enchanted-weapon cases call it directly after
     * placing their own main-hand stack, so the order is off, head, chest, legs, feet.
     */
    private static void kitArmor(class_1309 e, @Nullable class_1792 off, @Nullable class_1792 head,
                                 @Nullable class_1792 chest, @Nullable class_1792 legs, @Nullable class_1792 feet) {
        // Each slot is set unconditionally, so passing null clears whatever the entity held there
        // before.
        e.method_5673(class_1304.field_6171, off == null ? class_1799.field_8037 : new class_1799(off));
        e.method_5673(class_1304.field_6169, head == null ? class_1799.field_8037 : new class_1799(head));
        e.method_5673(class_1304.field_6174, chest == null ? class_1799.field_8037 : new class_1799(chest));
        e.method_5673(class_1304.field_6172, legs == null ? class_1799.field_8037 : new class_1799(legs));
        e.method_5673(class_1304.field_6166, feet == null ? class_1799.field_8037 : new class_1799(feet));
    }

    /**
     * Looks up the enchantment for key through the server world's registry access and applies it
     * to s at level lvl; the levels passed in this enum range from 1 to 4. The entity is only used
     * to reach its world.
     */
    private static void enchant(class_1309 e, class_1799 s,
                                class_5321<class_1887> key, int lvl) {
        try {
            // Any world that is not a class_3218 skips the lookup, so s is returned unchanged with
            // no error.
            if (e.method_37908() instanceof class_3218 sw) {
                // Fetches the registry selected by class_7924.field_41265 from the world's
                // registry access, then resolves key to the entry that method_7978 needs.
                class_6880<class_1887> entry = sw.method_30349().method_30530(class_7924.field_41265).method_46747(key);
                s.method_7978(entry, lvl);
            }
        } catch (Exception ignored) {
            // Kayit defterinden buyu alinamazsa buyu atlanir.
        }
    }
}
