package com.veldevia.bannerlordcraft.registry;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.mojang.serialization.Codec;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

/** Tüm persistent data attachment'ları tek yerden. */
public class ModAttachments {

    /* === Köylü Havuzu === */
    /** Köylünün geldiği havuz. */
    public static final AttachmentType<String> RECRUIT_POOL = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("recruit_pool"), Codec.STRING);

    /** Havuzun ürediği oyun günü. */
    public static final AttachmentType<Long> POOL_DAY = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("pool_day"), Codec.LONG);

    /* === Köy Sistemi === */
    /** Köylünün gücü/saygınlığı. */
    public static final AttachmentType<Integer> NOTABLE_POWER = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("notable_power"), Codec.INT);

    /** Oyuncuyla ilişki. */
    public static final AttachmentType<Integer> RELATION = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("relation"), Codec.INT);

    /* === Köylü Rolü === */
    /** Köylünün rolü. */
    public static final AttachmentType<String> VILLAGE_ROLE = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("village_role"), Codec.STRING);

    /** Köylünün tam adı. */
    public static final AttachmentType<String> ROLE_NAME = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("role_name"), Codec.STRING);

    /** Doğum uyruğu (nation id). */
    public static final AttachmentType<String> ROLE_NATION = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("role_nation"), Codec.STRING);

    /** Doğum köyü (köy adı). */
    public static final AttachmentType<String> ROLE_VILLAGE = AttachmentRegistry.createPersistent(
            BannerlordCraft.id("role_village"), Codec.STRING);

    /**
     * Empty on purpose: calling it loads the class, which creates and registers every persistent
     * attachment above. The id strings are save keys, so renaming one drops the values already
     * stored under the old id.
     */
    public static void init() {
        // Sınıfın yüklenmesini tetiklemek için çağrılır.
    }
}
