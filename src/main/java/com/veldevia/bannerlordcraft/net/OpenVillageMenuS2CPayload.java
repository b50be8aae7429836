/*
 * Sends a village menu to the client as four strings: village id, title, body lines and options.
 * The record only moves them and does not split lines or options into entries. CODEC encodes them
 * in declared order, and method_56479 returns ID so the packet maps to it.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens a village menu on the client with the given title, lines and options. */
public record OpenVillageMenuS2CPayload(String villageId, String title,
                                        String lines, String options) implements class_8710 {
    public static final class_8710.class_9154<OpenVillageMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_village_menu"));

    public static final class_9139<class_9129, OpenVillageMenuS2CPayload> CODEC = class_9139.method_56905(
            class_9135.field_48554, OpenVillageMenuS2CPayload::villageId,
            class_9135.field_48554, OpenVillageMenuS2CPayload::title,
            class_9135.field_48554, OpenVillageMenuS2CPayload::lines,
            class_9135.field_48554, OpenVillageMenuS2CPayload::options,
            OpenVillageMenuS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
