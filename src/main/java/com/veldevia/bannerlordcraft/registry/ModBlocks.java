/*
 * Creates the marker block with its key set in its settings, and registers it under that same key
 * when the class loads.
 */
package com.veldevia.bannerlordcraft.registry;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.block.MarkerBlock;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModBlocks {

    public static final class_2248 MARKER = registerMarker("marker");

    private static class_2248 registerMarker(String name) {
        // The key is made before the settings because method_63500 takes it, and method_39197
        // registers under that same key, so the name is given only once.
        class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, BannerlordCraft.id(name));
        class_4970.class_2251 settings = class_4970.class_2251.method_9637()
                .method_63500(key)
                .method_9632(1.5F)
                .method_22488();
        return class_2378.method_39197(class_7923.field_41175, key, new MarkerBlock(settings));
    }

    public static void init() {
        // Sınıfın yüklenmesini tetiklemek için çağrılır.
    }
}
