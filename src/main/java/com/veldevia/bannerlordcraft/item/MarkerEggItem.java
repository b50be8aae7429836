/*
 * On the server, places the marker block next to the clicked face and consumes one item unless
 * method_7337 holds. For a server player whose new block entity is a MarkerBlockEntity, it then
 * sends a status message and an OpenMarkerS2CPayload with the coordinates and marker.encode(). The
 * client side returns success at once without placing anything.
 */
package com.veldevia.bannerlordcraft.item;

import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.net.OpenMarkerS2CPayload;
import com.veldevia.bannerlordcraft.registry.ModBlocks;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** Tiklanan yuzeyin yanina sunucuda bir Isaretci Blok yerlestirir ve
 *  oyuncuya o blogun ayar ekranini acar. */
public class MarkerEggItem extends class_1792 {

    public MarkerEggItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        if (world.method_8608()) return class_1269.field_5812;

        class_1657 player = context.method_8036();
        class_2338 pos = context.method_8037().method_10093(context.method_8038());
        // The target block state must pass this check; otherwise nothing is placed or consumed.
        if (!world.method_8320(pos).method_45474()) return class_1269.field_5814;

        world.method_8501(pos, ModBlocks.MARKER.method_9564());
        if (player != null && !player.method_7337()) context.method_8041().method_7934(1);

        // The screen payload is sent only when the block at pos has a MarkerBlockEntity; otherwise
        // the block stays placed and no screen opens.
        if (player instanceof class_3222 sp
                && world.method_8321(pos) instanceof MarkerBlockEntity marker) {
            Lang.msg(sp, "\u00a7a" + Lang.get(sp, "bannerlordcraft.msg.marker_placed"), true);
            ServerPlayNetworking.send(sp, new OpenMarkerS2CPayload(pos.method_10263(), pos.method_10264(), pos.method_10260(), marker.encode()));
        }
        return class_1269.field_5812;
    }
}
