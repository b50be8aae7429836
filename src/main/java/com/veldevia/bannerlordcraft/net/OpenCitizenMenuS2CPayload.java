/*
 * Carries a citizen's menu data from server to client: entity id, profession id, variant, village
 * name, treasury, price multiplier, state and progress. The of method builds it from a
 * CitizenEntity and fills the village fields with defaults when the citizen has no village.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.village.Village;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenCitizenMenuS2CPayload(
        int citizenId,
        String professionId,
        String variant,
        String villageName,
        int treasury,
        int priceMultiplier,
        int state,
        int progress)
        implements class_8710 {

    public static final class_8710.class_9154<OpenCitizenMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_citizen_menu"));

    /**
     * method_65036 takes eight pairs here. The five ints use field_48550 and the three strings use
     * field_48554, in component order.
     */
    public static final class_9139<class_9129, OpenCitizenMenuS2CPayload> CODEC =
            class_9139.method_65036(
                    class_9135.field_48550, OpenCitizenMenuS2CPayload::citizenId,
                    class_9135.field_48554, OpenCitizenMenuS2CPayload::professionId,
                    class_9135.field_48554, OpenCitizenMenuS2CPayload::variant,
                    class_9135.field_48554, OpenCitizenMenuS2CPayload::villageName,
                    class_9135.field_48550, OpenCitizenMenuS2CPayload::treasury,
                    class_9135.field_48550, OpenCitizenMenuS2CPayload::priceMultiplier,
                    class_9135.field_48550, OpenCitizenMenuS2CPayload::state,
                    class_9135.field_48550, OpenCitizenMenuS2CPayload::progress,
                    OpenCitizenMenuS2CPayload::new);

    public static OpenCitizenMenuS2CPayload of(CitizenEntity citizen) {
        // getVillage may return null, so it is read once and checked for each of the three village
        // fields.
        Village village = citizen.getVillage();
        // For a citizen without a village the payload gets name "Köy yok", treasury 0 and
        // priceMultiplier 100; with a village, all three come from it. citizenId is the entity's
        // method_5628 value.
        return new OpenCitizenMenuS2CPayload(
                citizen.method_5628(),
                citizen.getProfession().getId(),
                citizen.getVariant(),
                village == null ? "Köy yok" : village.getName(),
                village == null ? 0 : village.getTreasury(),
                village == null ? 100 : village.getPriceMultiplier(),
                citizen.getState(),
                citizen.getProgress());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
