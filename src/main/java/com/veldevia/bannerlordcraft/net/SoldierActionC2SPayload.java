/*
 * Bundles a soldier id and an action string into one client-to-server message, tagged with the
 * soldier_action identifier that method_56479 returns.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Soldier action sent from the client (client -> server). */
public record SoldierActionC2SPayload(int soldierId, String action) implements class_8710 {
    public static final class_8710.class_9154<SoldierActionC2SPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("soldier_action"));
    /**
     * Field order is the wire order: soldierId is written and read first, then action. The two
     * decoded values feed the record constructor in that same order.
     */
    public static final class_9139<class_9129, SoldierActionC2SPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, SoldierActionC2SPayload::soldierId,
            class_9135.field_48554, SoldierActionC2SPayload::action,
            SoldierActionC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
