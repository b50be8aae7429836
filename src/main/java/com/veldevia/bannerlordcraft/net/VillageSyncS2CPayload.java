/*
 * Moves a single string from server to client under the village_sync identifier. The layout of
 * that string is set by the code that builds and reads it, not here.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server -> client: village/nation data serialized as a single string. */
public record VillageSyncS2CPayload(String data) implements class_8710 {
    public static final class_8710.class_9154<VillageSyncS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("village_sync"));
    /**
     * The whole payload is the one String field, written and read with a single field codec.
     */
    public static final class_9139<class_9129, VillageSyncS2CPayload> CODEC = class_9139.method_56434(
            class_9135.field_48554, VillageSyncS2CPayload::data,
            VillageSyncS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
