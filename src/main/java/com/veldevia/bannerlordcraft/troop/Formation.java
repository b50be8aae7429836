package com.veldevia.bannerlordcraft.troop;

/**
 * Oyuncunun birlik için seçebileceği dizilim:
 * LINE (hat), SHIELD_WALL (yakın durma), LOOSE (dağınık),
 * CIRCLE (çember), SKEIN (kama).
 *
 * Hedef etrafında ofset hesabı burada tek yerde.
 */
public enum Formation {
    LINE("line", "Hat Duzeni", 1.2),
    SHIELD_WALL("shield_wall", "Kalkan Duvari", 0.9),
    LOOSE("loose", "Dagilmis", 2.4),
    CIRCLE("circle", "Cember", 1.5),
    SKEIN("skein", "Kama", 1.3);

    private final String id;
    private final String displayName;
    /** Sıra/blok arası boşluk (blok). */
    private final double spacing;

    Formation(String id, String displayName, double spacing) {
        this.id = id;
        this.displayName = displayName;
        this.spacing = spacing;
    }

    public String getId() { return id; }
    public String getDisplayName() { return displayName; }
    public double getSpacing() { return spacing; }

    /**
     * Indexes outside the enum range fall back to LINE instead of throwing, so a bad stored index
     * still yields a formation.
     */
    public static Formation byIndex(int index) {
        Formation[] values = values();
        if (index >= 0 && index < values.length) {
            return values[index];
        }
        return LINE;
    }

    /**
     * index'inci asker için hedef etrafındaki yerel (dx,dz) ofseti.
     */
    public double[] offsetFor(int index, int total) {
        switch (this) {
            case CIRCLE -> {
                // Radius makes the circumference about total times spacing, at least 1.5 blocks:
                // 10 soldiers at 1.5 gives 15 / 2π, about 2.39.
                double radius = Math.max(1.5, total * spacing / (2 * Math.PI));
                // max(1, total) avoids dividing by zero when total is 0.
                double angle = 2 * Math.PI * index / Math.max(1, total);
                return new double[] {Math.cos(angle) * radius, Math.sin(angle) * radius};
            }
            case SKEIN -> {
                // Kama: önde tek uç, geriye doğru genişleyen satırlar; index'e göre satır hesabı.
                int row = (int) Math.floor((Math.sqrt(8d * index + 1) - 1) / 2);
                // Position within the row; index 4 gives row 2, posInRow 1, centred at x = (1 - 1)
                // times spacing = 0.
                int posInRow = index - row * (row + 1) / 2;
                return new double[] {(posInRow - row / 2.0) * spacing, -row * spacing};
            }
            default -> {
                // LINE, SHIELD_WALL, LOOSE ortak ızgara; yalnızca aralık (spacing) değişir.
                int perRow = Math.max(3, (int) Math.ceil(Math.sqrt(total * 2.0)));
                int row = index / perRow;
                int col = index % perRow;
                // Columns are shifted by half the row width to centre on the target; rows go
                // toward negative z, behind it.
                return new double[] {(col - perRow / 2.0) * spacing, -row * spacing};
            }
        }
    }
}
