/*
 * Client cache of the village list the server sends as a single string, plus one map waypoint.
 * update rebuilds the list from scratch on every call. villages() hands out the live list, so
 * holders see later updates.
 */
package com.veldevia.bannerlordcraft.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import org.jetbrains.annotations.Nullable;

/** İstemci tarafında sunucudan gelen köy listesinin önbelleği. */
@Environment(EnvType.CLIENT)
public class ClientVillageState {
    private static final List<VillageInfo> VILLAGES = new ArrayList<>();
    /**
     * null means no waypoint. setWaypoint stores a new two-element {x, z} array.
     */
    @Nullable
    private static int[] waypoint; // x ve z
    private static String waypointName = "Hedef";

    @Environment(EnvType.CLIENT)
    public record VillageInfo(
            String id, String name, String nation, String dimension,
            int x, int y, int z, int radius, int level, boolean mine,
            /** 1 = NPC köyü */
            int kind,
            int relation,
            String headman, String lord,
            /** Renk (0xRRGGBB) */
            int color) {
        public boolean isNpc() {
            return kind == 1;
        }
    }

    public static List<VillageInfo> villages() {
        return VILLAGES;
    }

    /** Sunucudan gelen ';' ayrılmış köy dizgesini (ayırıcı '|') ayrıştırır. */
    public static void update(String data) {
        // The clear comes before the null check, so null or empty data leaves the cache empty.
        VILLAGES.clear();
        if (data == null || data.isEmpty()) return;
        for (String entry : data.split(";")) {
            // The -1 limit keeps trailing empty fields, so an empty lord field does not shift or
            // drop the colour at index 14.
            String[] p = entry.split("\\|", -1);
            // Records with fewer than 10 fields are skipped, and fields 10 to 14 are optional.
            // With exactly 10 fields and p[9] "1", kind becomes 0, relation 0, headman and lord
            // empty, and colour 0x33CC66. With p[9] not "1", kind becomes 1 and colour 0xCC4433.
            if (p.length < 10) continue;
            try {
                boolean mine = p[9].equals("1");
                int kind = p.length > 10 ? Integer.parseInt(p[10]) : (mine ? 0 : 1);
                int relation = p.length > 11 ? Integer.parseInt(p[11]) : 0;
                String headman = p.length > 12 ? p[12] : "";
                String lord = p.length > 13 ? p[13] : "";
                int color = p.length > 14 ? Integer.parseInt(p[14])
                        : (mine ? 0x33CC66 : 0xCC4433);
                VILLAGES.add(new VillageInfo(
                        p[0], p[1], p[2], p[3],
                        Integer.parseInt(p[4]), Integer.parseInt(p[5]),
                        Integer.parseInt(p[6]), Integer.parseInt(p[7]),
                        Integer.parseInt(p[8]), mine,
                        kind, relation, headman, lord, color));
            } catch (NumberFormatException ignored) {
                // Bozuk kayıt atlanır.
            }
        }
    }

    @Nullable
    public static int[] getWaypoint() {
        return waypoint;
    }

    public static String getWaypointName() {
        return waypointName;
    }

    public static void setWaypoint(int x, int z, String name) {
        waypoint = new int[]{x, z};
        waypointName = name;
    }

    public static void clearWaypoint() {
        waypoint = null;
        // Clearing also restores the default name "Hedef" that is used before any waypoint is set.
        waypointName = "Hedef";
    }

}
