/*
 * Picks a random spot inside a village, checks that the ground there is flat and dry, and places a
 * house on it, returning the chosen position or null. findSpot samples points on a ring around the
 * village centre and asks isFlatEnough to vet each one. buildHouse then loads a random template
 * from HOUSES, places it with a random rotation and runs cleanupStructureBlocks over the area. If
 * the template is not found or placing it throws, buildFallbackHut puts a fixed 7 by 6 hut on the
 * same spot instead.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2470;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

/**
 * Bir koye, uygun bir noktaya ev insa eder. Evler vanilla koy yapi
 * sablonlariyla yapilir; sablon yerlestirilemezse basit bir yedek kulube kurulur.
 */
public class VillageBuilder {

    /**
     * Template ids, each turned into an identifier in buildHouse. One is drawn uniformly per call,
     * so the six plains entries make up six of the ten choices.
     */
    private static final String[] HOUSES = {
            "village/plains/houses/plains_small_house_1",
            "village/plains/houses/plains_small_house_2",
            "village/plains/houses/plains_small_house_3",
            "village/plains/houses/plains_small_house_4",
            "village/plains/houses/plains_medium_house_1",
            "village/plains/houses/plains_big_house_1",
            "village/taiga/houses/taiga_small_house_1",
            "village/savanna/houses/savanna_small_house_1",
            "village/desert/houses/desert_small_house_1",
            "village/snowy/houses/snowy_small_house_1"
    };

    /**
     * Returns the position that was built on, or null when findSpot found no site; in that case
     * nothing is built.
     */
    @Nullable
    public static class_2338 buildHouse(class_3218 world, Village village, class_5819 random) {
        // A null spot means all 24 sampling attempts in findSpot failed.
        class_2338 site = findSpot(world, village, random);
        if (site == null) return null;

        try {
            // method_43048(n) gives an index from 0 to n-1 here, for example 0 to 9 for the ten
            // ids.
            String houseId = HOUSES[random.method_43048(HOUSES.length)];
            // An empty Optional skips the placement block and falls through to the fallback hut
            // after the try.
            Optional<class_3499> template = world.method_14183()
                    .method_15094(class_2960.method_60656(houseId));
            if (template.isPresent()) {
                // The rotation is drawn from the same random source, so the same template can face
                // different ways from one call to the next.
                class_3492 data = new class_3492()
                        .method_15133(true)
                        .method_15123(class_2470.method_16548(random));
                // Once the template is placed, the surrounding area is cleaned before the site is
                // returned.
                template.get().method_15172(world, site, site, data, random, 2);
                cleanupStructureBlocks(world, site, template.get());
                return site;
            }
        } catch (Throwable t) {
            BannerlordCraft.LOGGER.warn("Köy evi sablonu yerlestirilemedi, basit kulube insa ediliyor", t);
        }
        buildFallbackHut(world, site);
        return site;
    }

    /** Yerlestirilen sablonun cevresinde kalan yapi bloklarini temizler. */
    private static void cleanupStructureBlocks(class_3218 world, class_2338 site, class_3499 template) {
        // The scan box reaches sideX blocks out on every side of the site, so it covers the
        // template whichever way it was rotated. For example, a template of size 9 x 6 x 7 gives
        // sideX = max(9, 7) + 2 = 11 and height = 6 + 2 = 8. The loops then visit a 23 by 23
        // square of columns, from y -2 to y 8.
        try {
            int sideX = Math.max(template.method_15160().method_10263(), template.method_15160().method_10260()) + 2;
            int height = template.method_15160().method_10264() + 2;
            // A single position object is reset with method_10103 for every cell instead of a new
            // position being created per cell.
            class_2338.class_2339 pos = new class_2338.class_2339();
            for (int x = -sideX; x <= sideX; x++) {
                for (int z = -sideX; z <= sideX; z++) {
                    for (int y = -2; y <= height; y++) {
                        pos.method_10103(site.method_10263() + x, site.method_10264() + y, site.method_10260() + z);
                        class_2248 block = world.method_8320(pos).method_26204();
                        if (block == class_2246.field_16540) {
                            // Ustu acik ise zemin blogu, degilse hava
                            boolean openAbove = world.method_8320(pos.method_10084()).method_26215();
                            world.method_8652(pos, openAbove ? class_2246.field_10194.method_9564()
                                    : class_2246.field_10124.method_9564(), 2);
                        } else if (block == class_2246.field_10465 || block == class_2246.field_10369) {
                            world.method_8652(pos, class_2246.field_10124.method_9564(), 2);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            BannerlordCraft.LOGGER.warn("Yapi bloklari temizlenemedi", t);
        }
    }

    @Nullable
    private static class_2338 findSpot(class_3218 world, Village village, class_5819 random) {
        class_2338 center = village.getCenter();
        for (int attempt = 0; attempt < 24; attempt++) {
            // The distance is 10 plus a random value below max(4, radius - 12), so candidates lie
            // on a ring that starts 10 blocks out. A radius of 40 gives distances 10 to 37, and
            // any radius up to 16 gives 10 to 13.
            int distance = 10 + random.method_43048(Math.max(4, village.getRadius() - 12));
            double angle = random.method_43058() * Math.PI * 2.0;
            // The int cast truncates toward zero, so fractional offsets are rounded toward the
            // centre.
            int x = center.method_10263() + (int) (Math.cos(angle) * distance);
            int z = center.method_10260() + (int) (Math.sin(angle) * distance);
            // The candidate takes the surface height that method_8598 reports for that column, so
            // the centre's Y does not carry over.
            class_2338 surface = world.method_8598(
                    class_2902.class_2903.field_13194, new class_2338(x, center.method_10264(), z));
            if (isFlatEnough(world, surface)) return surface;
        }
        return null;
    }

    /**
     * Checks the 7 by 7 square of columns centred on pos, 49 in all. Each column's surface must
     * lie within 2 blocks of pos's height, and the block just below it must report no fluid. For
     * example, a single column whose surface is at baseY + 3 rejects the site at once.
     */
    private static boolean isFlatEnough(class_3218 world, class_2338 pos) {
        int baseY = pos.method_10264();
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                class_2338 column = world.method_8598(
                        class_2902.class_2903.field_13194,
                        new class_2338(pos.method_10263() + dx, baseY, pos.method_10260() + dz));
                if (Math.abs(column.method_10264() - baseY) > 2) return false;
                if (!world.method_8316(column.method_10074()).method_15769()) return false;
            }
        }
        return true;
    }

    /** Yedek kulube: ahsap taban, duvarlar, pencereler ve cati. */
    private static void buildFallbackHut(class_3218 world, class_2338 site) {
        for (int x = 0; x < 7; x++) {
            for (int z = 0; z < 6; z++) {
                world.method_8501(site.method_10069(x, -1, z), class_2246.field_10161.method_9564());
                for (int y = 0; y < 4; y++) {
                    class_2338 pos = site.method_10069(x, y, z);
                    boolean rim = x == 0 || z == 0 || x == 6 || z == 5;
                    if (y == 3) {
                        world.method_8501(pos, class_2246.field_10119.method_9564());
                    } else if (rim) {
                        boolean corner = (x == 0 || x == 6) && (z == 0 || z == 5);
                        boolean windowRing = y == 1 && (x == 3 || z == 3) && !corner;
                        world.method_8501(pos, corner ? class_2246.field_10431.method_9564()
                                : windowRing ? class_2246.field_10285.method_9564()
                                : class_2246.field_10161.method_9564());
                    } else {
                        world.method_8501(pos, class_2246.field_10124.method_9564());
                    }
                }
            }
        }
        // These two lines open a two-high doorway in the z = 0 wall at x = 3, replacing that
        // wall's window.
        world.method_8501(site.method_10069(3, 0, 0), class_2246.field_10124.method_9564());
        world.method_8501(site.method_10069(3, 1, 0), class_2246.field_10124.method_9564());
        // Two single blocks are placed inside at floor level, next to the back wall at z = 5.
        world.method_8501(site.method_10069(1, 0, 4), class_2246.field_9980.method_9564());
        world.method_8501(site.method_10069(5, 0, 4), class_2246.field_10336.method_9564());
    }
}
