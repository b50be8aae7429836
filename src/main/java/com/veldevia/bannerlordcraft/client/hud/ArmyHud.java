/*
 * Registers a HUD callback that, each frame while in-game, counts the player's own soldiers in a
 * box around the player and draws up to two overlays. The first is a centred banner showing the
 * waypoint name, distance and compass direction, drawn when ClientVillageState holds a waypoint.
 * The second is a top-left panel with total and per-group counts plus ClientArmyState's group name
 * and last order. The banner is drawn before the empty-army return, so it still shows with no
 * troops nearby.
 */
package com.veldevia.bannerlordcraft.client.hud;

import com.veldevia.bannerlordcraft.client.ClientArmyState;
import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_310;

/** Top-left army panel + waypoint banner with compass direction. */
@Environment(EnvType.CLIENT)
public class ArmyHud {

    public static void init() {
        // Only drawn in-game, with the HUD visible and no screen open.
        HudRenderCallback.EVENT.register((ctx, delta) -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1724 == null || mc.field_1690.field_1842 || mc.field_1755 != null) return;

            // Count own troops near the player: total plus one slot per group number (1-4).
            int[] counts = new int[5]; // [0]=total [1]=piyade [2]=okcu [3]=suvari [4]=atli
            class_238 box = mc.field_1724.method_5829().method_1014(96);
            for (class_1297 ent : mc.field_1687.method_8333(mc.field_1724, box, e -> e instanceof SoldierEntity)) {
                SoldierEntity s = (SoldierEntity) ent;
                // Soldiers owned by anyone else are skipped, and the player's UUID is the receiver
                // of equals, so a null owner UUID is simply not counted.
                if (!mc.field_1724.method_5667().equals(s.getOwnerUuid())) continue;
                counts[0]++;
                // The group number indexes counts directly, so it must be 1-4; slot 0 is the
                // total.
                counts[s.getTroopType().getTroopClass().getGroupNumber()]++;
            }

            // waypoint banner if a waypoint is set
            int[] wp = ClientVillageState.getWaypoint();
            if (wp != null) {
                double dx = wp[0] - mc.field_1724.method_23317(), dz = wp[1] - mc.field_1724.method_23321();
                // Distance is horizontal only and truncated. For example, dx=30 and dz=40 gives
                // 50m.
                int dist = (int) Math.sqrt(dx * dx + dz * dz);
                String dir = compass(dx, dz);
                String wpText = "\u00a7e\u2726 " + ClientVillageState.getWaypointName() + " \u00a7f" + dist + "m \u00a77" + dir;
                int ww = mc.field_1772.method_1727(wpText);
                // Centres the banner by taking half the screen width minus half the text width; it
                // sits 6 px from the top.
                int wx = ctx.method_51421() / 2 - ww / 2, wy = 6;
                // The background pads the text 4 px sideways and 3 px above, and reaches 11 px
                // below the text's top edge.
                ctx.method_25294(wx - 4, wy - 3, wx + ww + 4, wy + 11, 0x80000000);
                ctx.method_25303(mc.field_1772, wpText, wx, wy, 0xFFFFFF);
            }

            if (counts[0] == 0) return; // no own army
            int x = 6, y = 6;

            int panelH = 58;
            ctx.method_25294(x - 3, y - 3, x + 128, y + panelH, 0x80000000);
            ctx.method_25303(mc.field_1772, "\u00a76Ordu: \u00a7f" + counts[0], x, y, 0xFFFFFF);
            ctx.method_25303(mc.field_1772, "1 Piyade: " + counts[1], x, y + 12, 0xC8C8C8);
            ctx.method_25303(mc.field_1772, "2 Okcu: " + counts[2], x, y + 22, 0xC8C8C8);
            ctx.method_25303(mc.field_1772, "3 Suvari: " + counts[3], x, y + 32, 0xC8C8C8);
            ctx.method_25303(mc.field_1772, "4 Atli Okcu: " + counts[4], x, y + 42, 0xC8C8C8);
            ctx.method_25303(mc.field_1772, "\u00a7e[" + ClientArmyState.groupName() + "] " + ClientArmyState.getLastOrderText(), x, y + 52, 0xFFFF80);
        });
    }

    /** 8-way compass label for a delta (dx toward East, dz toward South). */
    private static String compass(double dx, double dz) {
        // A direction counts as a pure axis only when one component is more than twice the other.
        // dx=10, dz=3 gives Dogu; dx=4, dz=2 is not strictly more than twice, so it falls through
        // to Guneydogu. Zero offset ends as Kuzeybati.
        if (Math.abs(dx) > Math.abs(dz) * 2) return dx > 0 ? "Dogu" : "Bati";
        if (Math.abs(dz) > Math.abs(dx) * 2) return dz > 0 ? "Guney" : "Kuzey";
        if (dz > 0) return dx > 0 ? "Guneydogu" : "Guneybati";
        return dx > 0 ? "Kuzeydogu" : "Kuzeybati";
    }
}
