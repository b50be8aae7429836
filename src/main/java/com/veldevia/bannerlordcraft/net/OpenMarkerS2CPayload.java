/*
 * Sends block coordinates and a data string from server to client, with the same layout as
 * MarkerConfigC2SPayload but under the "open_marker" ID.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenMarkerS2CPayload(
        int x, int y, int z, String data)
        implements class_8710 {

    public static final class_8710.class_9154<OpenMarkerS2CPayload> ID =
            new class_8710.class_9154<>(
                    BannerlordCraft.id("open_marker"));

    /**
     * x, y and z go through class_9135.field_49675, unlike the field_48550 ints in the other
     * payloads. Swapping two of them would still compile, since all three are int, but would move
     * the coordinates.
     */
    public static final class_9139<class_9129, OpenMarkerS2CPayload> CODEC =
            class_9139.method_56905(
                    class_9135.field_49675,
                    OpenMarkerS2CPayload::x,
                    class_9135.field_49675,
                    OpenMarkerS2CPayload::y,
                    class_9135.field_49675,
                    OpenMarkerS2CPayload::z,
                    class_9135.field_48554,
                    OpenMarkerS2CPayload::data,
                    OpenMarkerS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
