package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1496;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;

import org.jetbrains.annotations.Nullable;

/**
 * Asker ışınlama yardımcıları.
 */
public class VillageTeleport {

    /**
     * base etrafında en yakın uygun (gövde + baş için boş, altı sıvı olmayan katı zemin olan) konumu döner;
     * bulunamazsa base sütununun yüzeyini döner.
     */
    public static class_2338 safeSpawnPos(class_3218 world, class_2338 base) {
        // The base chunk is fetched first so the height lookups below run on loaded terrain.
        world.method_22350(base);
        // Up to 7 rings are searched, nearest first. Columns are spaced 2 blocks apart, so the
        // search reaches 12 blocks on each axis.
        for (int radius = 0; radius <= 6; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Yalnızca halkanın kenarındaki sütunlar denenir.
                    if (radius > 0 && Math.abs(dx) != radius && Math.abs(dz) != radius) continue;
                    class_2338 column = base.method_10069(dx * 2, 0, dz * 2);
                    world.method_22350(column);
                    class_2338 surface = world.method_8598(class_2902.class_2903.field_13203, column);
                    if (isFree(world, surface)) {
                        return surface;
                    }
                }
            }
        }
        return world.method_8598(class_2902.class_2903.field_13203, base);
    }

    private static boolean isFree(class_3218 world, class_2338 pos) {
        // Positions at or one block above the world floor are rejected.
        if (pos.method_10264() <= world.method_31607() + 1) return false; // dünyanın alt sınırına çok yakın
        if (!world.method_8320(pos).method_26215() || !world.method_8320(pos.method_10084()).method_26215()) {
            return false; // gövde+baş boş olmalı
        }
        if (!world.method_8316(pos.method_10074()).method_15769()) {
            return false; // zemin sıvı olmamalı
        }
        // The block below must be solid, not air, so the entity lands on ground and does not fall.
        return !world.method_8320(pos.method_10074()).method_26215();
    }

    /** Askeri hedefin yakınındaki güvenli bir konuma, bineğiyle birlikte ışınlar. */
    public static void teleportSoldier(class_3218 sw, SoldierEntity soldier, class_2338 target) {
        class_2338 safe = safeSpawnPos(sw, target);
        double tx = safe.method_10263() + 0.5;
        double ty = safe.method_10264();
        double tz = safe.method_10260() + 0.5;

        teleportWithMount(soldier, tx, ty, tz);
    }

    /**
     * Askeri ve bineğini aynı konuma ışınlar; asker biniyorsa önce iner, ışınlamadan sonra
     * tekrar biner.
     */
    public static void teleportWithMount(SoldierEntity soldier, double tx, double ty, double tz) {
        @Nullable class_1496 mount = soldier.getMount();
        // A mount the soldier is not riding is still teleported, but the soldier does not get back
        // on it.
        boolean wasRiding = mount != null && soldier.method_5854() == mount; // asker şu an bu bineğe binmiş mi?

        // The soldier gets off first so the two teleports can run separately; afterwards the ride
        // is rebuilt.
        if (wasRiding) soldier.method_5848(); // ışınlamadan önce bineğinden in

        // Current paths are stopped so neither entity walks back toward its old target.
        soldier.method_5942().method_6340();
        soldier.method_6082(tx, ty, tz, false);

        if (mount != null) {
            mount.method_5942().method_6340();
            mount.method_6082(tx, ty, tz, false);
            if (wasRiding) {
                soldier.method_5873(mount, true); // bineğe tekrar bin
            }
        } else {
            // With no recorded mount, any other vehicle the soldier is riding is moved along with
            // it.
            class_1297 vehicle = soldier.method_5854();
            if (vehicle != null) {
                vehicle.method_24203(tx, ty, tz);
            }
        }
    }
}
