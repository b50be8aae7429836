/*
 * Renders citizens with the same SoldierEntityModel, armor layers and SoldierRenderState as
 * soldiers, but picks the skin from the citizen's profession id.
 */
package com.veldevia.bannerlordcraft.client.render;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;
import net.minecraft.class_970;

/** Renders a citizen like SoldierEntityRenderer, with its own 64x64 profession skin. */
@Environment(EnvType.CLIENT)
public class CitizenEntityRenderer extends class_909<CitizenEntity, SoldierRenderState, SoldierEntityModel> {

    public CitizenEntityRenderer(class_5617.class_5618 ctx) {
        super(ctx, new SoldierEntityModel(ctx.method_32167(SoldierEntityModel.MAIN_LAYER)), 0.5f);
        this.method_4046(new class_970<>(this,
                new class_572<>(ctx.method_32167(SoldierEntityModel.INNER_ARMOR_LAYER)),
                new class_572<>(ctx.method_32167(SoldierEntityModel.OUTER_ARMOR_LAYER)),
                ctx.method_64072()));
    }

    @Override public SoldierRenderState method_55269() { return new SoldierRenderState(); }

    @Override
    public void method_62366(CitizenEntity entity, SoldierRenderState state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // A profession id of x resolves to textures/entity/citizen/x.png under the mod's
        // namespace, so each profession needs a matching 64x64 texture.
        state.texture = BannerlordCraft.id("textures/entity/citizen/" + entity.getProfession().getId() + ".png");
        // Set after the super call so it overrides whatever the base update wrote.
        state.field_53410 = false;
    }

    /**
     * Returns the texture chosen during the update. If the update has not run, this is the recruit
     * default from SoldierRenderState.
     */
    @Override public class_2960 method_3885(SoldierRenderState state) { return state.texture; }
}
