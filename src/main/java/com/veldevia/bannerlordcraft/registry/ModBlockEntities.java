/*
 * Registers the block entity type for MarkerBlockEntity under the "marker" id as soon as the class
 * loads.
 */
package com.veldevia.bannerlordcraft.registry;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_7923;

public class ModBlockEntities {

    /**
     * Reading ModBlocks.MARKER here runs ModBlocks' static setup first if it has not run yet, so
     * the block exists before this type is bound to it.
     */
    public static final class_2591<MarkerBlockEntity> MARKER = class_2378.method_10230(
            class_7923.field_41181,
            BannerlordCraft.id("marker"),
            FabricBlockEntityTypeBuilder.create(MarkerBlockEntity::new, ModBlocks.MARKER).build()
    );

    public static void init() {
        // Sınıfın yüklenmesini tetiklemek için çağrılır.
    }
}
