package com.veldevia.bannerlordcraft.client;

import com.veldevia.bannerlordcraft.i18n.Phrases;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;

/**
 * İstemci tarafı dil çevirisi: dönüşüm Minecraft'ın o anki istemci dilinden
 * (tr* ise Türkçe, değilse İngilizce) {@link Phrases} üzerinden yapılır.
 */
@Environment(EnvType.CLIENT)
public final class ClientLang {
    private ClientLang() {}

    /** İstemci dili Türkçe mi? (ör. tr_tr) */
    public static boolean isTurkish() {
        try {
            class_310 mc = class_310.method_1551();
            // Before the client or its options are ready, English is used.
            if (mc == null || mc.field_1690 == null || mc.field_1690.field_1883 == null) return false;
            return mc.field_1690.field_1883.toLowerCase().startsWith("tr");
        } catch (Exception e) {
            return false;
        }
    }

    /** Metni istemci diline geçirir. */
    public static String tr(String s) {
        // Null or empty text is returned as is, without a lookup.
        if (s == null || s.isEmpty()) return s;
        return isTurkish() ? Phrases.toTurkish(s) : Phrases.toEnglish(s);
    }
}
