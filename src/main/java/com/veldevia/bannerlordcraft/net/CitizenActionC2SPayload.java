/*
 * Sends a citizen id and an action string from client to server; ModPayloads registers its ID and
 * CODEC for the client-to-server direction.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record CitizenActionC2SPayload(int citizenId, String action) implements class_8710 {
    public static final class_8710.class_9154<CitizenActionC2SPayload> ID = new class_8710.class_9154<>(BannerlordCraft.id("citizen_action"));
    /**
     * citizenId goes through class_9135.field_48550 and action through field_48554, and the pairs
     * follow component order so the constructor reference gets each value back in its place.
     */
    public static final class_9139<class_9129, CitizenActionC2SPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, CitizenActionC2SPayload::citizenId,
            class_9135.field_48554, CitizenActionC2SPayload::action,
            CitizenActionC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
