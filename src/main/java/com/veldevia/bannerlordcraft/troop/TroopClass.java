/*
 * Names the four troop groups with ids and display names, derives each group number from
 * declaration order, and sorts groups into mounted and ranged; HORSE_ARCHER is the only one that
 * is both.
 */
package com.veldevia.bannerlordcraft.troop;

/**
 * Bir takımın sınıfı.
 * 4 ayrı grup: Piyade, Okçu, Süvari, Atlı Okçu.
 */
public enum TroopClass {
    INFANTRY("infantry", "Piyade"),
    ARCHER("archer", "Okcu"),
    CAVALRY("cavalry", "Suvari"),
    HORSE_ARCHER("horse_archer", "Atli Okcu");

    private final String id;
    private final String displayName;

    TroopClass(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** 1'den başlayan grup numarası. */
    public int getGroupNumber() {
        // Reordering the constants renumbers the groups: ARCHER is 2 because its ordinal is 1.
        return ordinal() + 1;
    }

    public static TroopClass byId(String id) {
        for (TroopClass c : values()) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        // Unknown or null ids fall back to INFANTRY.
        return INFANTRY;
    }

    public boolean isMounted() {
        return this == CAVALRY || this == HORSE_ARCHER;
    }

    public boolean isRanged() {
        return this == ARCHER || this == HORSE_ARCHER;
    }
}
