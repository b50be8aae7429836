/*
 * Carries a player's order from client to server: the soldier group, the order and the formation
 * as plain ints, plus a target block position. CODEC is built from six codec-getter pairs and
 * writes the fields in declared order. method_56479 returns ID so the receiver can match the
 * packet.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** An order for a soldier group, with formation and target position. */
public record OrderC2SPayload(int group, int order, int formation, int x, int y,
                              int z) implements class_8710 {
    public static final class_8710.class_9154<OrderC2SPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("order"));

    /**
     * Values arrive as raw ints. Nothing in this record checks that group, order or formation fall
     * in any range.
     */
    public static final class_9139<class_9129, OrderC2SPayload> CODEC = class_9139.method_58025(
            class_9135.field_49675, OrderC2SPayload::group,
            class_9135.field_49675, OrderC2SPayload::order,
            class_9135.field_49675, OrderC2SPayload::formation,
            class_9135.field_49675, OrderC2SPayload::x,
            class_9135.field_49675, OrderC2SPayload::y,
            class_9135.field_49675, OrderC2SPayload::z,
            OrderC2SPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
