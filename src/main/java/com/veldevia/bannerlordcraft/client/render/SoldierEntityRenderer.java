/*
 * Renders soldiers with SoldierEntityModel and the inner and outer armor layers. Each frame it
 * copies the troop-type texture, morale and the method_5765 result into a SoldierRenderState.
 */
package com.veldevia.bannerlordcraft.client.render;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;
import net.minecraft.class_970;

@Environment(EnvType.CLIENT)
public class SoldierEntityRenderer extends class_909<SoldierEntity, SoldierRenderState, SoldierEntityModel> {

    public SoldierEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new SoldierEntityModel(ctx.method_32167(SoldierEntityModel.MAIN_LAYER)), 0.5f);
        this.method_4046(new class_970<>(this,
                new class_572<>(ctx.method_32167(SoldierEntityModel.INNER_ARMOR_LAYER)),
                new class_572<>(ctx.method_32167(SoldierEntityModel.OUTER_ARMOR_LAYER)),
                ctx.method_64072()));
    }

    @Override public SoldierRenderState method_55269() { return new SoldierRenderState(); }

    @Override
    public void method_62366(SoldierEntity entity, SoldierRenderState state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // A troop id of x resolves to textures/entity/soldier/x.png, so every troop type needs a
        // matching 64x64 skin.
        state.texture = BannerlordCraft.id("textures/entity/soldier/" + entity.getTroopType().getId() + ".png");
        // Copied on every update, so the state always carries the entity's current morale instead
        // of the default 100.
        state.morale = entity.getMorale();
        // Like field_53413 below, written after super so these values are the final ones.
        state.field_53410 = false;
        state.field_53413 = entity.method_5765(); // set from whether the soldier has a vehicle
    }

    @Override public class_2960 method_3885(SoldierRenderState state) { return state.texture; }
}
