/*
 * Defines the layer ids and the model data shared by soldier and citizen rendering.
 * getTexturedModelData builds the base biped, adds a nose to the head and fixes the texture to
 * 64x64.
 */
package com.veldevia.bannerlordcraft.client.render;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5605;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Standard 64x64 humanoid biped (NOT the 64x32 legacy "Steve" skin). Only the
 * layer identifiers and the added nose are ours; the rest is the vanilla biped model.
 */
@Environment(EnvType.CLIENT)
public class SoldierEntityModel extends class_572<SoldierRenderState> {

    /**
     * All three layers share the "soldier" id and differ only by layer name. Both renderers look
     * these up, so renaming one breaks both.
     */
    public static final class_5601 MAIN_LAYER =
            new class_5601(BannerlordCraft.id("soldier"), "main");
    public static final class_5601 INNER_ARMOR_LAYER =
            new class_5601(BannerlordCraft.id("soldier"), "inner_armor");
    public static final class_5601 OUTER_ARMOR_LAYER =
            new class_5601(BannerlordCraft.id("soldier"), "outer_armor");

    public SoldierEntityModel(class_630 root) { super(root); }

    public static class_5607 getTexturedModelData() {
        class_5609 data = class_572.method_32011(class_5605.field_27715, 0.0f);
        class_5610 root = data.method_32111();
        class_5610 head = root.method_32116("head");
        // The nose is a 2x4x2 box at offset (-1,-4,-6), textured from (24,0). As a child of head
        // it moves with the head.
        head.method_32117("nose", class_5606.method_32108().method_32101(24, 0)
                .method_32097(-1.0f, -4.0f, -6.0f, 2.0f, 4.0f, 2.0f), class_5603.field_27701);
        // 64x64 must match the size of every soldier and citizen skin file.
        return class_5607.method_32110(data, 64, 64);
    }
}
