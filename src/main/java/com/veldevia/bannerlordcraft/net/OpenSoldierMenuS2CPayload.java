/*
 * Packs a server-to-client message that opens the soldier menu: the soldier's entity id, troop id,
 * xp, morale and the owner's emerald count. of builds it from a live SoldierEntity. CODEC writes
 * and reads the five fields in the listed order. method_56479 returns ID, which ties the payload
 * to that codec.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens the soldier menu on the client; carries the owner's emerald count. */
public record OpenSoldierMenuS2CPayload(int soldierId, String troopId, int xp,
                                        int morale, int emeralds) implements class_8710 {
    public static final class_8710.class_9154<OpenSoldierMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_soldier_menu"));

    /**
     * Sender and receiver share this CODEC, so reordering entries or swapping a codec changes the
     * wire format for both sides at once.
     */
    public static final class_9139<class_9129, OpenSoldierMenuS2CPayload> CODEC = class_9139.method_56906(
            class_9135.field_48550, OpenSoldierMenuS2CPayload::soldierId,
            class_9135.field_48554, OpenSoldierMenuS2CPayload::troopId,
            class_9135.field_48550, OpenSoldierMenuS2CPayload::xp,
            class_9135.field_48550, OpenSoldierMenuS2CPayload::morale,
            class_9135.field_48550, OpenSoldierMenuS2CPayload::emeralds,
            OpenSoldierMenuS2CPayload::new
    );

    public static OpenSoldierMenuS2CPayload of(SoldierEntity s) {
        // Emeralds stay 0 for a soldier with no owner. Otherwise the count is taken once here, so
        // the payload holds a snapshot from build time.
        int emeralds = 0;
        if (s.getOwner() != null) emeralds = ArmyManager.countEmeralds(s.getOwner());
        return new OpenSoldierMenuS2CPayload(s.method_5628(), s.getTroopType().getId(),
                s.getXp(), s.getMorale(), emeralds);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
