/*
 * Carries a client's request to recruit troops from a villager: the villager's entity id, the
 * troop type id as a string, and the amount. CODEC encodes the three fields in order, and
 * method_56479 returns ID so the packet reaches its matching handler.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Asks to recruit {@code amount} troops of {@code troopId} from a villager. */
public record RecruitC2SPayload(int villagerId, String troopId, int amount) implements class_8710 {
    public static final class_8710.class_9154<RecruitC2SPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("recruit"));

    /**
     * amount is not checked here, so zero or negative counts reach the receiver as sent.
     */
    public static final class_9139<class_9129, RecruitC2SPayload> CODEC = class_9139.method_56436(
            class_9135.field_48550, RecruitC2SPayload::villagerId,
            class_9135.field_48554, RecruitC2SPayload::troopId,
            class_9135.field_48550, RecruitC2SPayload::amount,
            RecruitC2SPayload::new
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
