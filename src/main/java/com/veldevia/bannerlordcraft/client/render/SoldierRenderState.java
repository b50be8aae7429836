/*
 * Holds per-frame data for soldiers and citizens. Texture defaults to the recruit skin and morale
 * to 100 until a renderer's update overwrites them.
 */
package com.veldevia.bannerlordcraft.client.render;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class SoldierRenderState extends class_10034 {
    public class_2960 texture = BannerlordCraft.id("textures/entity/soldier/recruit.png");
    public int morale = 100;
}
