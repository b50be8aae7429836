/*
 * Acts as the block that carries a MarkerBlockEntity and passes that entity's per-tick work to
 * MarkerBlockEntity.serverTick. When a player uses it, it can send that player an
 * OpenMarkerS2CPayload holding the block's position and the marker's encode() string. Only a
 * class_3222 that passes method_7337 or method_64475(2) gets the payload.
 */
package com.veldevia.bannerlordcraft.block;

import com.veldevia.bannerlordcraft.net.OpenMarkerS2CPayload;
import com.veldevia.bannerlordcraft.registry.ModBlockEntities;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

/**
 * Ordu Markeri. Sağ tıkla konfigürasyon menüsünü açar (yalnızca yaratıcı mod
 * veya yetki seviyesi 2).
 */
public class MarkerBlock extends class_2248 implements class_2343 {
    public MarkerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every placed marker gets its own entity, and that entity holds the configuration and the
        // spawned troop list.
        return new MarkerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // A ticker is only returned for ModBlockEntities.MARKER, so the cast in the lambda below
        // always holds. When method_8608 is true, no ticker is returned at all.
        if (world.method_8608() || type != ModBlockEntities.MARKER) return null;
        return (w, pos, st, be) -> MarkerBlockEntity.serverTick(w, pos, st, (MarkerBlockEntity) be);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos,
                                      class_1657 player, class_3965 hit) {
        if (world.method_8608()) return class_1269.field_5812;
        if (!player.method_7337() && !player.method_64475(2)) return class_1269.field_5811;
        if (!(player instanceof class_3222 sp)) return class_1269.field_5811;

        // If the entity at pos is missing or of another type, nothing is sent and field_5811 is
        // returned.
        if (world.method_8321(pos) instanceof MarkerBlockEntity marker) {
            // Konum da gönderilir: istemci hangi marker'ın düzenlendiğini bilsin.
            ServerPlayNetworking.send(sp, new OpenMarkerS2CPayload(
                    pos.method_10263(), pos.method_10264(), pos.method_10260(), marker.encode()));
            return class_1269.field_5812;
        }
        return class_1269.field_5811;
    }
}
