package com.veldevia.bannerlordcraft.i18n;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.BannerlordCraft;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Lightweight server-side localization. The active language is chosen per
 * player from their client locale. Tables are loaded from
 * {@code /assets/bannerlordcraft/lang/<code>.json}; a missing key falls back to
 * the English table, then to the key itself.
 */
public final class Lang {
    public static final String DEFAULT = "en_us";
    public static final String TURKISH = "tr_tr";

    private static final Map<String, Map<String, String>> TABLES = new HashMap<>();

    private Lang() {}

    public static void init() {
        // Loads once; any table, even an empty one from a failed read, marks loading as done.
        if (!TABLES.isEmpty()) return;
        load(DEFAULT);
        load(TURKISH);
    }

    private static void load(String lang) {
        Map<String, String> table = new HashMap<>();
        String path = "/assets/bannerlordcraft/lang/" + lang + ".json";
        try (InputStream in = Lang.class.getResourceAsStream(path)) {
            if (in != null) {
                JsonObject obj = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                    // Every value has to be a JSON string; anything else throws and is caught
                    // below.
                    table.put(e.getKey(), e.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            // Whatever goes wrong while reading, an empty table is still stored for the language.
            BannerlordCraft.LOGGER.error("[BannerlordCraft] dil dosyasi okunamadi: {}", lang, e);
        }
        TABLES.put(lang, table);
    }

    /** Maps the player's client locale to a supported language code. */
    public static String codeOf(class_3222 player) {
        try {
            String locale = player.method_53823().comp_1951();
            // Any locale starting with "tr" maps to Turkish, every other or null locale to
            // English.
            return locale != null && locale.toLowerCase().startsWith("tr") ? TURKISH : DEFAULT;
        } catch (Exception e) {
            return DEFAULT;
        }
    }

    /**
     * Returns the user-facing string for a player: the text translated to their
     * locale (Turkish for {@code tr*} clients via {@link Phrases}, English
     * otherwise).
     */
    public static String tr(class_1657 player, String text) {
        // Null or empty text is returned as is without translating.
        if (text == null || text.isEmpty()) return text;
        if (player instanceof class_3222 sp && TURKISH.equals(codeOf(sp))) {
            return Phrases.toTurkish(text);
        }
        return Phrases.toEnglish(text);
    }

    /** Shows message/actionbar text in the player's own language. */
    public static void msg(class_1657 player, String text, boolean overlay) {
        player.method_7353(class_2561.method_43470(tr(player, text)), overlay);
    }

    /** Translated, format-substituted string for a player. */
    public static String get(class_3222 player, String key, Object... args) {
        return get(codeOf(player), key, args);
    }

    public static String get(String code, String key, Object... args) {
        init();
        String raw = lookup(code, key);
        // A key missing from the player's table falls back to English, then to the key itself.
        if (raw == null) raw = lookup(DEFAULT, key);
        if (raw == null) return key;
        if (args == null || args.length == 0) return raw;
        try {
            // A format string that does not match its arguments yields the raw text instead of an
            // error.
            return String.format(raw, args);
        } catch (Exception e) {
            return raw;
        }
    }

    private static String lookup(String code, String key) {
        Map<String, String> table = TABLES.get(code);
        return table == null ? null : table.get(key);
    }
}
