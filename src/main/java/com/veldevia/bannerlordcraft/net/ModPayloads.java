/*
 * Registers twelve server-to-client and nine client-to-server payload types with Fabric's
 * PayloadTypeRegistry, each by its ID and CODEC. Fabric uses the registered codec to encode and
 * decode that type during the play phase, and only in the direction it was registered for. init
 * holds no state. It must run before any of these payloads is sent or a receiver for them is set
 * up.
 */
package com.veldevia.bannerlordcraft.net;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Only holds the static init, and nothing creates an instance of it.
 */
public class ModPayloads {

    public static void init() {

        // playS2C covers packets the server sends. The menu-opening, sync and page payloads below
        // all go this way.
        PayloadTypeRegistry.playS2C()
                .register(
                        OpenRecruitMenuS2CPayload.ID,
                        OpenRecruitMenuS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(
                        OpenSoldierMenuS2CPayload.ID,
                        OpenSoldierMenuS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(
                        OpenSkillMenuS2CPayload.ID,
                        OpenSkillMenuS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(
                        OpenVillageFoundS2CPayload.ID,
                        OpenVillageFoundS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(
                        OpenCitizenMenuS2CPayload.ID,
                        OpenCitizenMenuS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(
                        OpenTradeMenuS2CPayload.ID,
                        OpenTradeMenuS2CPayload.CODEC
                );

        PayloadTypeRegistry.playS2C()
                .register(OpenDialogS2CPayload.ID, OpenDialogS2CPayload.CODEC);

        PayloadTypeRegistry.playS2C()
                .register(OpenVillageMenuS2CPayload.ID, OpenVillageMenuS2CPayload.CODEC);

        PayloadTypeRegistry.playS2C()
                .register(VillageSyncS2CPayload.ID, VillageSyncS2CPayload.CODEC);

        PayloadTypeRegistry.playS2C()
                .register(OpenInfoS2CPayload.ID, OpenInfoS2CPayload.CODEC);

        PayloadTypeRegistry.playS2C()
                .register(StoragePageS2CPayload.ID, StoragePageS2CPayload.CODEC);

        PayloadTypeRegistry.playS2C()
                .register(OpenMarkerS2CPayload.ID, OpenMarkerS2CPayload.CODEC);

        // playC2S covers packets the client sends. A type registered in only one direction cannot
        // travel the other way, so a payload used both ways would need an entry in each.
        PayloadTypeRegistry.playC2S()
                .register(
                        RecruitC2SPayload.ID,
                        RecruitC2SPayload.CODEC
                );

        PayloadTypeRegistry.playC2S()
                .register(
                        OrderC2SPayload.ID,
                        OrderC2SPayload.CODEC
                );

        PayloadTypeRegistry.playC2S()
                .register(
                        SoldierActionC2SPayload.ID,
                        SoldierActionC2SPayload.CODEC
                );

        PayloadTypeRegistry.playC2S()
                .register(
                        SkillActionC2SPayload.ID,
                        SkillActionC2SPayload.CODEC
                );

        // VillageFoundC2SPayload is a separate type from OpenVillageFoundS2CPayload, and each is
        // registered in its own direction.
        PayloadTypeRegistry.playC2S()
                .register(VillageFoundC2SPayload.ID, VillageFoundC2SPayload.CODEC);

        PayloadTypeRegistry.playC2S()
                .register(CitizenActionC2SPayload.ID, CitizenActionC2SPayload.CODEC);

        PayloadTypeRegistry.playC2S()
                .register(DialogActionC2SPayload.ID, DialogActionC2SPayload.CODEC);

        PayloadTypeRegistry.playC2S()
                .register(VillageActionC2SPayload.ID, VillageActionC2SPayload.CODEC);

        // MarkerConfigC2SPayload shares the layout of OpenMarkerS2CPayload registered above, but
        // it is a distinct type registered for the opposite direction.
        PayloadTypeRegistry.playC2S()
                .register(
                        MarkerConfigC2SPayload.ID,
                        MarkerConfigC2SPayload.CODEC
                );
    }
}
