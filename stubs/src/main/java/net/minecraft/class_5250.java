// Stand-in for Minecraft's MutableText (intermediary class_5250), for the launcher in stubs/.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    /** The language texts are read in: the client's language, set by the stand-in's client. */
    public static String language = "en_us";
    private static final Map<String, Map<String, String>> TABLES = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /**
     * Replaces any earlier formatting, so only the last is kept; in Minecraft each call adds its
     * formatting to the style.
     */
    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    public class_124 getFormatting() { return formatting; }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /**
     * Arguments are filled with String.format, which accepts any Java pattern; Minecraft reads
     * only %s and %n$s.
     */
    private String translate() {
        String template = lookup(language, key);
        if (template == null) template = lookup("en_us", key);
        if (template == null) return key;
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
        try {
            return String.format(Locale.ROOT, template, shown);
        } catch (RuntimeException e) {
            return template;
        }
    }

    /** Looks a key up in assets/NAMESPACE/lang/LANGUAGE.json of every loaded mod and of Minecraft. */
    private static synchronized String lookup(String lang, String key) {
        Map<String, String> table = TABLES.computeIfAbsent(lang, l -> {
            Map<String, String> t = new HashMap<>();
            List<String> namespaces = new ArrayList<>(FabricLoader.getInstance().getModIds());
            namespaces.add("minecraft");
            for (String ns : namespaces) {
                try (InputStream in = class_5250.class.getResourceAsStream("/assets/" + ns + "/lang/" + l + ".json")) {
                    if (in == null) continue;
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(
                            new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        t.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (Exception e) {
                    // An unreadable file gives no texts, as a broken resource pack would.
                }
            }
            return t;
        });
        return table.get(key);
    }

    /**
     * Plain text, where Minecraft's toString gives a debug form of content and style.
     */
    @Override
    public String toString() { return getString(); }
}
