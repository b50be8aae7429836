/*
 * Carries a village id, a page index and a page total from server to client, identified by
 * storage_page through method_56479.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Current page and page count of a village's storage (server -> client). */
public record StoragePageS2CPayload(String villageId, int page, int pages) implements class_8710 {
    public static final class_8710.class_9154<StoragePageS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("storage_page"));
    /**
     * Encodes villageId, page and pages in that order, with one field codec each. Decoding reads
     * the same sequence into the constructor, so any change of order or codec must match on both
     * sides.
     */
    public static final class_9139<class_9129, StoragePageS2CPayload> CODEC = class_9139.method_56436(
            class_9135.field_48554, StoragePageS2CPayload::villageId,
            class_9135.field_49675, StoragePageS2CPayload::page,
            class_9135.field_49675, StoragePageS2CPayload::pages,
            StoragePageS2CPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
