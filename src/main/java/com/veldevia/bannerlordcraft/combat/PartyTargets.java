/*
 * Keeps, for each player UUID, the last living entity that player fought and a deadline 400 ticks
 * later, in one static map. mark overwrites the entry, get returns it only while it is still valid
 * and deletes stale entries as it reads them, and clear drops an entry.
 */
package com.veldevia.bannerlordcraft.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.jetbrains.annotations.Nullable;

/** Ostatni cel walki każdego gracza, ważny przez ograniczony czas. */
public final class PartyTargets {
    private PartyTargets() {}

    private static final long DURATION = 400L;
    private static final Map<UUID, Entry> TARGETS = new HashMap<>();

    private record Entry(class_1309 target, long expiry) {}

    public static void mark(@Nullable class_1657 player, @Nullable class_1309 target) {
        if (player == null) return;
        if (target == null || target == player || !target.method_5805()) return;
        // Comparing by UUID also rejects a different player object that has the marking player's
        // own UUID.
        if (target instanceof class_1657 victim && victim.method_5667().equals(player.method_5667())) return;
        TARGETS.put(player.method_5667(), new Entry(target, player.method_37908().method_8510() + DURATION));
    }

    @Nullable
    public static class_1309 get(@Nullable class_1657 player) {
        if (player == null) return null;
        Entry entry = TARGETS.get(player.method_5667());
        if (entry == null) return null;
        if (!entry.target().method_5805() || player.method_37908().method_8510() > entry.expiry()) {
            TARGETS.remove(player.method_5667());
            return null;
        }
        // A target in another world is hidden but kept, so it comes back if the player returns
        // before the expiry.
        if (entry.target().method_37908() != player.method_37908()) return null;
        return entry.target();
    }

    public static void clear(@Nullable class_1657 player) {
        if (player != null) TARGETS.remove(player.method_5667());
    }
}
