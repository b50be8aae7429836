/*
 * Checks a village-founding request on the server and, if it passes, asks the client to open the
 * founding screen for the spot above the clicked block. Nothing is charged, placed or consumed
 * here. The payload carries only the coordinates and VillageManager.nationOf for the player.
 */
package com.veldevia.bannerlordcraft.item;

import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.net.OpenVillageFoundS2CPayload;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Koy kurma bayragi. Bir bloga kullanildiginda mesafe ve XP kontrollerini yapar,
 *  ardindan oyuncuya koy kurma ekranini acar.
 */
public class VillageBannerItem extends class_1792 {
    /**
     * This is the search radius passed to VillageManager.nearest: any village found within it
     * rejects the spot, and the same number is shown in the message.
     */
    public static final int MIN_DISTANCE = 96;
    public static final int XP_LEVEL_COST = 30;

    public VillageBannerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // The client-side flag stops processing before the server-only lookups; a non-server
        // player or world then gets a different result than the rejections below.
        if (context.method_8045().field_9236) return class_1269.field_5812;
        if (!(context.method_8036() instanceof class_3222 player) || !(context.method_8045() instanceof class_3218 sw)) return class_1269.field_5811;

        class_2338 pos = context.method_8037().method_10084();
        Village nearby = VillageManager.nearest(sw, pos, MIN_DISTANCE);
        if (nearby != null) {
            Lang.msg(player, "\u00a7cBurasi \"" + nearby.getName() + "\" k\u00f6y\u00fcne \u00e7ok yak\u0131n. En az " + MIN_DISTANCE + " blok uza\u011fa bayrak dik.", false);
            return class_1269.field_5814;
        }
        // Players for whom method_7337 is true skip the level requirement. Others need field_7520
        // of at least 30; for example, level 29 is rejected, and both numbers are filled into the
        // need_xp message.
        if (!player.method_7337() && player.field_7520 < XP_LEVEL_COST) {
            Lang.msg(player, "\u00a7c" + Lang.get(player, "bannerlordcraft.msg.need_xp",
                    String.valueOf(XP_LEVEL_COST), String.valueOf(player.field_7520)), false);
            return class_1269.field_5814;
        }
        ServerPlayNetworking.send(player, new OpenVillageFoundS2CPayload(pos.method_10263(), pos.method_10264(), pos.method_10260(),
                VillageManager.nationOf(player.method_5667())));
        return class_1269.field_5812;
    }
}
