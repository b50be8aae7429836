/*
 * Registers the soldier and citizen entity types when the class loads, each built from a builder
 * that is given its own key. Then init attaches each type's default attributes. Because init reads
 * SOLDIER and CITIZEN, calling it first runs their registration, so both types exist before their
 * attributes are attached.
 */
package com.veldevia.bannerlordcraft.registry;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class ModEntities {

    /**
     * Both types use the same builder calls and values, except method_55687, which is 1.74f here
     * and 1.62f for CITIZEN.
     */
    public static final class_1299<SoldierEntity> SOLDIER =
            register("soldier", class_1299.class_1300.method_5903(SoldierEntity::new, class_1311.field_6294)
                    .method_17687(0.6f, 1.95f).method_55687(1.74f).method_27299(12));

    public static final class_1299<CitizenEntity> CITIZEN =
            register("citizen", class_1299.class_1300.method_5903(CitizenEntity::new, class_1311.field_6294)
                    .method_17687(0.6f, 1.95f).method_55687(1.62f).method_27299(12));

    private static <T extends class_1297> class_1299<T> register(
            String name, class_1299.class_1300<T> builder) {
        // The same key goes to method_5905 and to method_39197, so the built type and its registry
        // entry carry one id.
        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, BannerlordCraft.id(name));
        return class_2378.method_39197(
                class_7923.field_41177, key, builder.method_5905(key));
    }

    public static void init() {
        FabricDefaultAttributeRegistry.register(SOLDIER, SoldierEntity.createSoldierAttributes());
        FabricDefaultAttributeRegistry.register(CITIZEN, CitizenEntity.createCitizenAttributes());
    }
}
