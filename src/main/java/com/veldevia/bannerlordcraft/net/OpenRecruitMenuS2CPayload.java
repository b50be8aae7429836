package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Asker toplama menüsünü açmak için gönderilir.
 *
 * @param villagerId köylünün id'si
 * @param pool       aday havuzu
 * @param power      adayın gücü
 * @param relation   ilişki puanı
 * @param partySize  mevcut parti büyüklüğü
 * @param maxParty   üst sınır
 * @param emeralds   oyuncunun elindeki zümrüt
 */
public record OpenRecruitMenuS2CPayload(
        int villagerId,
        String pool,
        int power,
        int relation,
        int partySize,
        int maxParty,
        int emeralds
) implements class_8710 {

    /**
     * The ID is built from BannerlordCraft.id("open_recruit_menu"), and the same ID must be
     * registered in ModPayloads.
     */
    public static final class_8710.class_9154<OpenRecruitMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_recruit_menu"));

    /**
     * Seven fields in declaration order; pool is the only string and goes second. Every other
     * field uses the int codec.
     */
    public static final class_9139<class_9129, OpenRecruitMenuS2CPayload> CODEC =
            class_9139.method_64265(
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::villagerId,
                    class_9135.field_48554, OpenRecruitMenuS2CPayload::pool,
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::power,
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::relation,
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::partySize,
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::maxParty,
                    class_9135.field_48550, OpenRecruitMenuS2CPayload::emeralds,
                    OpenRecruitMenuS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
