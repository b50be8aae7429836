/*
 * Lists the orders a group can receive, each with a stable string id and a display name, and maps
 * an incoming index or id back to a constant. The lookups never fail: an out-of-range index or an
 * unknown id resolves to FOLLOW.
 */
package com.veldevia.bannerlordcraft.troop;

/**
 * Bir takıma verilebilecek emir türleri.
 * Sıra önemlidir: byIndex sıra numarasını kullanır.
 */
public enum OrderType {
    FOLLOW("follow", "Beni Takip Et"),
    CHARGE("charge", "Hucum!"),
    ADVANCE("advance", "Ilerle"),
    FALLBACK("fallback", "Geri Çekil"),
    HOLD("hold", "Mevzilen / Pozisyonu Tut"),
    STOP("stop", "Dur"),
    MOUNT("mount", "Ata Bin"),
    DISMOUNT("dismount", "Attan In"),
    FIRE_AT_WILL("fire_at_will", "Serbest Ates"),
    HOLD_FIRE("hold_fire", "Atesi Kes");

    private final String id;
    private final String displayName;

    OrderType(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Bu emir bir hareket emri mi (binme/inme ve ateş emirleri hariç). */
    public boolean isMovementOrder() {
        return this == FOLLOW || this == CHARGE || this == ADVANCE
                || this == FALLBACK || this == HOLD || this == STOP;
    }

    /**
     * For example, index 9 gives HOLD_FIRE, while 10 or -1 gives FOLLOW.
     */
    public static OrderType byIndex(int index) {
        OrderType[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return FOLLOW;
    }

    /**
     * Matching uses equals, so it is exact and case-sensitive: "Charge" yields FOLLOW. A null id
     * also yields FOLLOW, because the constant's id is the receiver of equals.
     */
    public static OrderType byId(String id) {
        for (OrderType o : values()) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        return FOLLOW;
    }
}
