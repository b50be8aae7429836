/*
 * Sends block coordinates plus a data string from client to server, with the same layout of three
 * ints and a string as OpenMarkerS2CPayload but as its own type under "marker_config".
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record MarkerConfigC2SPayload(
        int x, int y, int z, String data)
        implements class_8710 {

    public static final class_8710.class_9154<MarkerConfigC2SPayload> ID =
            new class_8710.class_9154<>(
                    BannerlordCraft.id("marker_config"));

    /**
     * The coordinates use class_9135.field_49675, not the field_48550 used for ints in the other
     * payloads. x, y and z must stay in this order because the constructor reference takes them by
     * position.
     */
    public static final class_9139<class_9129, MarkerConfigC2SPayload> CODEC =
            class_9139.method_56905(
                    class_9135.field_49675,
                    MarkerConfigC2SPayload::x,
                    class_9135.field_49675,
                    MarkerConfigC2SPayload::y,
                    class_9135.field_49675,
                    MarkerConfigC2SPayload::z,
                    class_9135.field_48554,
                    MarkerConfigC2SPayload::data,
                    MarkerConfigC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
