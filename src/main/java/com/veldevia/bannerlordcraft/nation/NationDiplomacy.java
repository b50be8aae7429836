package com.veldevia.bannerlordcraft.nation;

import java.util.EnumMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Hardcoded nation diplomacy: each realm has exactly one enemy and one ally.
 *
 *  Pairings are symmetric — if A lists B as its enemy, B lists A as its enemy. */
public class NationDiplomacy {

    /** Enemy pairs (bidirectional). Put any two enemies here and the reverse side
     *  is added automatically. */
    private static final Map<Nation, Nation> ENEMY = new EnumMap<>(Nation.class);
    /** Ally pairs (bidirectional). */
    private static final Map<Nation, Nation> ALLY = new EnumMap<>(Nation.class);
    static {
        // Every nation appears in exactly one enemy pair and one ally pair; adding a pair that
        // reuses a nation would overwrite its earlier partner on one side only.
        pair(ENEMY, Nation.VLANDERYA, Nation.EMPIRA);
        pair(ENEMY, Nation.STURGARD, Nation.KHUZGAR);
        pair(ENEMY, Nation.ZEHARAN, Nation.BATANYA);
        pair(ALLY, Nation.VLANDERYA, Nation.BATANYA);
        pair(ALLY, Nation.EMPIRA, Nation.STURGARD);
        pair(ALLY, Nation.ZEHARAN, Nation.KHUZGAR);
    }

    private NationDiplomacy() {}

    /**
     * Both directions are written, keeping lookups symmetric.
     */
    private static void pair(Map<Nation, Nation> map, Nation first, Nation second) {
        map.put(first, second);
        map.put(second, first);
    }

    /** Enemy of {@code nation}, or null if not set. */
    @Nullable
    public static Nation enemyOf(Nation nation) {
        return nation == null ? null : ENEMY.get(nation);
    }

    /** Ally of {@code nation}, or null if not set. */
    @Nullable
    public static Nation allyOf(Nation nation) {
        return nation == null ? null : ALLY.get(nation);
    }

    /** True if the pair is a canonical enemy pair. */
    public static boolean isEnemy(Nation first, Nation second) {
        // Holds only for the partner stored in ENEMY; any other combination, including a nation
        // with itself, is false.
        return first != null && second != null && ENEMY.get(first) == second;
    }

    /** True if the pair is a canonical ally pair. */
    public static boolean isAlly(Nation first, Nation second) {
        return first != null && second != null && ALLY.get(first) == second;
    }

    /** Convenience: true if two nations are on the same side (same nation or canonical ally). */
    public static boolean isSameSide(Nation first, Nation second) {
        // A nation counts as its own side even though it is not in ALLY with itself.
        return first != null && second != null && (first == second || isAlly(first, second));
    }
}
