/*
 * Sends a village id and an action string from client to server under the village_action
 * identifier returned by method_56479.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Village action sent from the client (client -> server). */
public record VillageActionC2SPayload(String villageId, String action) implements class_8710 {
    public static final class_8710.class_9154<VillageActionC2SPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("village_action"));
    /**
     * Both fields use the same field codec. villageId goes first and action second, and decoding
     * rebuilds the record from them in that order.
     */
    public static final class_9139<class_9129, VillageActionC2SPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, VillageActionC2SPayload::villageId,
            class_9135.field_48554, VillageActionC2SPayload::action,
            VillageActionC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
