/*
 * Registers one global receiver for each server-to-client payload type. Ten of them build a screen
 * from the whole payload and pass it to the client's method_1507. The storage-page payload only
 * arms StoragePageButtons, and the sync payload feeds ClientVillageState, which ArmyHud reads
 * every frame for the waypoint. Every handler defers its work through the client's execute, so
 * screen and state changes run on the client thread. Nothing is received here until init runs, so
 * it must be called during client setup, before these payloads can arrive.
 */
package com.veldevia.bannerlordcraft.client.net;

import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.client.screen.CitizenScreen;
import com.veldevia.bannerlordcraft.client.screen.DialogScreen;
import com.veldevia.bannerlordcraft.client.screen.InfoScreen;
import com.veldevia.bannerlordcraft.client.screen.MarkerScreen;
import com.veldevia.bannerlordcraft.client.screen.RecruitScreen;
import com.veldevia.bannerlordcraft.client.screen.SkillScreen;
import com.veldevia.bannerlordcraft.client.screen.SoldierScreen;
import com.veldevia.bannerlordcraft.client.screen.StoragePageButtons;
import com.veldevia.bannerlordcraft.client.screen.TradeScreen;
import com.veldevia.bannerlordcraft.client.screen.VillageFoundScreen;
import com.veldevia.bannerlordcraft.client.screen.VillageMenuScreen;
import com.veldevia.bannerlordcraft.net.OpenCitizenMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenDialogS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenInfoS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenMarkerS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenRecruitMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenSkillMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenSoldierMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenTradeMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenVillageFoundS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenVillageMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.StoragePageS2CPayload;
import com.veldevia.bannerlordcraft.net.VillageSyncS2CPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class ClientNetworking {

    /**
     * Each registration binds a payload ID to its handler. A payload type with no line here gets
     * no handling from this class.
     */
    public static void init() {
        // The screen takes the full payload, so whatever the server put in it becomes the screen's
        // content. Building the screen inside execute keeps construction on the client thread too.
        ClientPlayNetworking.registerGlobalReceiver(OpenRecruitMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new RecruitScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenSoldierMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new SoldierScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenSkillMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new SkillScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenVillageFoundS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new VillageFoundScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenCitizenMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new CitizenScreen(payload));
            });
        });

        // Same pattern as the other screens; only the payload type and the screen class differ.
        ClientPlayNetworking.registerGlobalReceiver(OpenTradeMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new TradeScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenDialogS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new DialogScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenVillageMenuS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new VillageMenuScreen(payload));
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(OpenInfoS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> {
                context.client().method_1507(new InfoScreen(payload));
            });
        });

        // No screen is opened here. Only the village id, the current page and the page count are
        // forwarded to StoragePageButtons.arm.
        ClientPlayNetworking.registerGlobalReceiver(StoragePageS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> StoragePageButtons.arm(payload.villageId(), payload.page(), payload.pages()));
        });

        // Written as a single-expression lambda, but it behaves like the other screen handlers.
        ClientPlayNetworking.registerGlobalReceiver(OpenMarkerS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> context.client().method_1507(new MarkerScreen(payload)));
        });

        // Replaces the client-side village data with the payload's data. Waypoint name and
        // position shown by ArmyHud come from this state.
        ClientPlayNetworking.registerGlobalReceiver(VillageSyncS2CPayload.ID, (payload, context) -> {
            context.client().execute(() -> ClientVillageState.update(payload.data()));
        });
    }
}
