/*
 * Client initialisation: registers the soldier model layer and the inner and outer armour layers,
 * and renderers for SOLDIER and CITIZEN. It then starts keybinds, client networking, storage page
 * buttons and the army HUD.
 */
package com.veldevia.bannerlordcraft.client;

import com.veldevia.bannerlordcraft.client.hud.ArmyHud;
import com.veldevia.bannerlordcraft.client.net.ClientNetworking;
import com.veldevia.bannerlordcraft.client.render.CitizenEntityRenderer;
import com.veldevia.bannerlordcraft.client.render.SoldierEntityModel;
import com.veldevia.bannerlordcraft.client.render.SoldierEntityRenderer;
import com.veldevia.bannerlordcraft.client.screen.StoragePageButtons;
import com.veldevia.bannerlordcraft.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_5605;
import net.minecraft.class_5607;
import net.minecraft.class_572;

@Environment(EnvType.CLIENT)
public class BannerlordCraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        EntityModelLayerRegistry.registerModelLayer(SoldierEntityModel.MAIN_LAYER,
                SoldierEntityModel::getTexturedModelData);
        // The inner and outer layers share the same 64x32 class_572 model and differ only in the
        // class_5605 value, 0.5F versus 1.0F.
        EntityModelLayerRegistry.registerModelLayer(SoldierEntityModel.INNER_ARMOR_LAYER,
                () -> class_5607.method_32110(class_572.method_32011(new class_5605(0.5F), 0.0F), 64, 32));
        EntityModelLayerRegistry.registerModelLayer(SoldierEntityModel.OUTER_ARMOR_LAYER,
                () -> class_5607.method_32110(class_572.method_32011(new class_5605(1.0F), 0.0F), 64, 32));
        EntityRendererRegistry.register(ModEntities.SOLDIER, SoldierEntityRenderer::new);
        EntityRendererRegistry.register(ModEntities.CITIZEN, CitizenEntityRenderer::new);
        // ModKeybinds.init both creates the bindings and registers the tick handler that reads
        // them, so nothing reacts to keys until it has run.
        ModKeybinds.init();
        ClientNetworking.init();
        StoragePageButtons.init();
        ArmyHud.init();
    }
}
