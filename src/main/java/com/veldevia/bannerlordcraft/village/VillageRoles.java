/*
 * Reads and writes a villager's rank, shown name, nation id and village id as four attachments,
 * and keeps the villager's custom name in step with them. The readers fall back to an empty string
 * for both a missing and a null value, so callers can compare without null checks. assign and
 * clear are the only writers here, and each sets all four values together.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.registry.ModAttachments;

import net.minecraft.class_1646;
import net.minecraft.class_2561;

/**
 * Köyün ileri gelenleri (Headman) ve hükümdar (Lord).
 * <p>
 * {@link com.veldevia.bannerlordcraft.registry.ModAttachments} üzerinde saklanan
 * köylü rollerini okur ve atar.
 */
public class VillageRoles {

    /**
     * Empty marks no role. hasRole treats any non-empty stored string as a role, including values
     * other than the two below.
     */
    public static final String ROLE_NONE = "";
    public static final String ROLE_HEADMAN = "headman";
    public static final String ROLE_LORD = "lord";

    private VillageRoles() {}

    public static String roleOf(class_1646 villager) {
        String role = villager.getAttachedOrElse(ModAttachments.VILLAGE_ROLE, ROLE_NONE);
        return role == null ? ROLE_NONE : role;
    }

    public static boolean isHeadman(class_1646 villager) {
        return ROLE_HEADMAN.equals(roleOf(villager));
    }

    public static boolean isLord(class_1646 villager) {
        return ROLE_LORD.equals(roleOf(villager));
    }

    public static boolean hasRole(class_1646 villager) {
        return !roleOf(villager).isEmpty();
    }

    public static String nameOf(class_1646 villager) {
        String name = villager.getAttachedOrElse(ModAttachments.ROLE_NAME, "");
        return name == null ? "" : name;
    }

    public static String nationOf(class_1646 villager) {
        String nation = villager.getAttachedOrElse(ModAttachments.ROLE_NATION, "");
        return nation == null ? "" : nation;
    }

    public static String villageOf(class_1646 villager) {
        String id = villager.getAttachedOrElse(ModAttachments.ROLE_VILLAGE, "");
        return id == null ? "" : id;
    }

    /** Köylüye bir rol ver ve görünen ismini güncelle. */
    public static void assign(class_1646 villager, String role, String name, String nationId, String villageId,
                              String nameColorCode) {
        // All four attachments are written before the name is rebuilt. Later calls to the readers
        // above therefore return exactly these arguments.
        villager.setAttached(ModAttachments.VILLAGE_ROLE, role);
        villager.setAttached(ModAttachments.ROLE_NAME, name);
        villager.setAttached(ModAttachments.ROLE_NATION, nationId);
        villager.setAttached(ModAttachments.ROLE_VILLAGE, villageId);
        villager.method_5971();

        // Any role other than lord gets the headman translation key and mark. The shown name is
        // nameColorCode, then the mark, then the translated title with name as its argument, so a
        // lord shows the star mark before the lord title.
        String key = ROLE_LORD.equals(role) ? "bannerlordcraft.role.lord" : "bannerlordcraft.role.headman";
        String rank = ROLE_LORD.equals(role) ? "★ " : "⚑ ";
        villager.method_5665(class_2561.method_43470(nameColorCode + rank)
                .method_10852(class_2561.method_43469(key, new Object[]{name})));
        villager.method_5880(true);
    }

    /** Köylünün rolünü kaldır ve ismini temizle. */
    public static void clear(class_1646 villager) {
        // Resets all four values to empty, so every reader reports no role. It then removes the
        // custom name and passes false to method_5880 where assign passed true.
        villager.setAttached(ModAttachments.VILLAGE_ROLE, ROLE_NONE);
        villager.setAttached(ModAttachments.ROLE_NAME, "");
        villager.setAttached(ModAttachments.ROLE_NATION, "");
        villager.setAttached(ModAttachments.ROLE_VILLAGE, "");
        villager.method_5665(null);
        villager.method_5880(false);
    }
}
