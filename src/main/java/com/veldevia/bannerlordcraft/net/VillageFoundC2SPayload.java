/*
 * Client-to-server request carrying a nation, a name and three integer coordinates, identified by
 * village_found through method_56479.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Player -> server: found a village at the given position. */
public record VillageFoundC2SPayload(String nation, String name, int x, int y, int z)
        implements class_8710 {
    public static final class_8710.class_9154<VillageFoundC2SPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("village_found"));
    /**
     * Uses the five-field builder: nation and name share one field codec, and x, y and z share
     * another. The wire order nation, name, x, y, z must follow the constructor's parameter order
     * so decoded values land in the right fields.
     */
    public static final class_9139<class_9129, VillageFoundC2SPayload> CODEC = class_9139.method_56906(
            class_9135.field_48554, VillageFoundC2SPayload::nation,
            class_9135.field_48554, VillageFoundC2SPayload::name,
            class_9135.field_49675, VillageFoundC2SPayload::x,
            class_9135.field_49675, VillageFoundC2SPayload::y,
            class_9135.field_49675, VillageFoundC2SPayload::z,
            VillageFoundC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
