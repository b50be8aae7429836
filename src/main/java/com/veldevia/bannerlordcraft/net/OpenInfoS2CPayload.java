/*
 * Sends a title and body text from server to client, with no entity id attached.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record OpenInfoS2CPayload(String title, String body) implements class_8710 {
    public static final class_8710.class_9154<OpenInfoS2CPayload> ID = new class_8710.class_9154<>(BannerlordCraft.id("open_info"));
    /**
     * Two string pairs go through field_48554 with the title first, and the constructor reference
     * rebuilds the record in that order.
     */
    public static final class_9139<class_9129, OpenInfoS2CPayload> CODEC = class_9139.method_56435(
            class_9135.field_48554, OpenInfoS2CPayload::title,
            class_9135.field_48554, OpenInfoS2CPayload::body,
            OpenInfoS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
