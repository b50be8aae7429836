/*
 * Carries a block position and a suggested nation name from server to client, so the client can
 * open the village founding screen for that spot. CODEC writes x, y and z, then the nation string,
 * in that order. method_56479 returns ID to tie the payload to it.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens the village founding screen for the given position on the client. */
public record OpenVillageFoundS2CPayload(int x, int y, int z,
                                         String suggestedNation) implements class_8710 {
    public static final class_8710.class_9154<OpenVillageFoundS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_village_found"));

    /**
     * Both ends decode with this same CODEC, so field order and codec entries must change
     * together.
     */
    public static final class_9139<class_9129, OpenVillageFoundS2CPayload> CODEC = class_9139.method_56905(
            class_9135.field_49675, OpenVillageFoundS2CPayload::x,
            class_9135.field_49675, OpenVillageFoundS2CPayload::y,
            class_9135.field_49675, OpenVillageFoundS2CPayload::z,
            class_9135.field_48554, OpenVillageFoundS2CPayload::suggestedNation,
            OpenVillageFoundS2CPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
