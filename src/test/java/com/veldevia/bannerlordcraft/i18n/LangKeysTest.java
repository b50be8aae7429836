/*
 * Scans every .java file under src/main/java for translation keys and checks that en_us.json and
 * tr_tr.json on the classpath both define them. Keys come from key-shaped string literals, from
 * five keys per nation id found in Nation.java, and from one key per name registered in ModItems,
 * ModEntities and ModBlocks. A literal that starts a concatenated key only needs some language key
 * beginning with it. Calls with a whole literal key must agree on one argument count equal to the
 * %s placeholders in the value. All problems are collected and reported in a single failure.
 */
package com.veldevia.bannerlordcraft.i18n;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** Every translation key the sources read must have a value in en_us.json and in tr_tr.json. */
class LangKeysTest {

    /**
     * A key-shaped string literal anywhere in the sources. This also catches keys that reach
     * Lang.get / Text.translatable / KeyBinding through a helper, a constant or a ternary. A
     * literal followed by '+' (or ending in '.') is the start of a key built by concatenation.
     */
    private static final Pattern KEY = Pattern.compile(
            "\"((?:bannerlordcraft|key|entity\\.bannerlordcraft|item\\.bannerlordcraft|block\\.bannerlordcraft)"
                    + "\\.[a-z0-9_.]+)\"(\\s*\\+)?");
    /** A Lang.get or Text.translatable(key, args...) call whose key is a whole literal. */
    private static final Pattern FORMAT_CALL = Pattern.compile(
            "(?:Lang\\.get\\(\\s*[^,()\"]+,|method_43469\\()\\s*\"(bannerlordcraft\\.[a-z0-9_.]+)\"\\s*[,)]");
    /**
     * Matches a line that opens with an upper-case constant followed by ( and a string, capturing
     * the lower-case id inside the quotes.
     */
    private static final Pattern NATION_ID = Pattern.compile("(?m)^\\s*[A-Z][A-Z0-9_]*\\(\\s*\"([a-z0-9_]+)\"");
    /**
     * Captures the first string argument of any call whose name starts with register.
     */
    private static final Pattern REGISTERED = Pattern.compile("register\\w*\\(\\s*\"([a-z0-9_]+)\"");

    @Test
    void everyKeyReadByTheCodeHasAnEnglishAndATurkishValue() throws IOException {
        // The working directory is the repo root or a module folder one level below it.
        Path src = Path.of("src/main/java");
        // Falls back to the parent folder when the test runs from a module directory.
        if (!Files.isDirectory(src.resolve("com/veldevia/bannerlordcraft"))) src = Path.of("../src/main/java");
        Path pkg = src.resolve("com/veldevia/bannerlordcraft");
        assertTrue(Files.isDirectory(pkg), "mod sources not found from " + Path.of("").toAbsolutePath());
        TreeSet<String> keys = new TreeSet<>();
        TreeSet<String> prefixes = new TreeSet<>();
        Map<String, TreeSet<Integer>> argCounts = new TreeMap<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(src)) {
            files = walk.filter(p -> p.toString().endsWith(".java")).toList();
        }
        for (Path file : files) {
            String code = Files.readString(file, StandardCharsets.UTF_8);
            Matcher m = KEY.matcher(code);
            while (m.find()) {
                // A literal followed by + or ending in a dot, such as "bannerlordcraft.troop.",
                // counts only as a prefix, not a full key.
                boolean built = m.group(2) != null || m.group(1).endsWith(".");
                (built ? prefixes : keys).add(m.group(1));
            }
            Matcher call = FORMAT_CALL.matcher(code);
            while (call.find()) {
                // call.end() - 1 is the ',' or ')' that closed the key literal. Each distinct
                // count seen for a key, across all files, is kept in its set.
                argCounts.computeIfAbsent(call.group(1), k -> new TreeSet<>()).add(countArgs(code, call.end() - 1));
            }
        }

        assertFalse(keys.isEmpty(), "no translation keys found under " + src);

        String nationSource = Files.readString(pkg.resolve("nation/Nation.java"), StandardCharsets.UTF_8);
        Matcher nation = NATION_ID.matcher(nationSource);
        int nations = 0;
        while (nation.find()) {
            nations++;
            // Each nation id adds name, lord, title, specialty and lore keys under
            // bannerlordcraft.nation.<id>.
            for (String part : new String[]{"name", "lord", "title", "specialty", "lore"}) {
                keys.add("bannerlordcraft.nation." + nation.group(1) + "." + part);
            }
        }
        assertTrue(nations > 0, "no nation ids found in Nation.java");

        for (String[] reg : new String[][]{{"ModItems", "item"}, {"ModEntities", "entity"}, {"ModBlocks", "block"}}) {
            // Each registered name becomes item.bannerlordcraft.<name>,
            // entity.bannerlordcraft.<name> or block.bannerlordcraft.<name>, depending on the
            // file.
            Matcher r = REGISTERED.matcher(Files.readString(pkg.resolve("registry/" + reg[0] + ".java"), StandardCharsets.UTF_8));
            while (r.find()) keys.add(reg[1] + ".bannerlordcraft." + r.group(1));
        }

        List<String> problems = new ArrayList<>();
        for (String language : new String[]{"en_us", "tr_tr"}) {
            JsonObject lang;
            try (InputStream in = LangKeysTest.class.getResourceAsStream("/assets/bannerlordcraft/lang/" + language + ".json")) {
                assertNotNull(in, language + ".json is not on the classpath");
                lang = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            for (String key : keys) {
                if (!lang.has(key)) problems.add(language + " missing: " + key);
            }
            for (String prefix : prefixes) {
                if (lang.keySet().stream().noneMatch(k -> k.startsWith(prefix))) problems.add(language + " no key starts with: " + prefix);
            }
            for (Map.Entry<String, TreeSet<Integer>> e : argCounts.entrySet()) {
                // A missing key is already reported above, so its placeholder check is skipped.
                if (!lang.has(e.getKey())) continue;
                // The -1 limit keeps trailing empty pieces, so "a %s b %s" splits into 3 pieces
                // and counts 2 placeholders even though it ends in %s.
                int placeholders = lang.get(e.getKey()).getAsString().split("%s", -1).length - 1;
                // Reported when callers disagree, as with counts [1, 2], or agree on a number that
                // differs from the placeholders.
                if (e.getValue().size() != 1 || e.getValue().first() != placeholders) {
                    problems.add(language + " placeholders: " + e.getKey() + " has " + placeholders + " %s, callers pass " + e.getValue());
                }
            }
        }
        assertTrue(problems.isEmpty(), String.join("\n", problems));
    }

    /**
     * Counts the arguments after the key in the call whose key literal is closed at
     * {@code at} (the ',' or ')' right after it), skipping nested brackets and literals.
     */
    private static int countArgs(String code, int at) {
        // A ')' straight after the key means no arguments follow it.
        if (code.charAt(at) == ')') return 0;
        int depth = 0;
        // Starts at 1 because the ',' after the key opens the first argument.
        int args = 1;
        for (int i = at + 1; i < code.length(); i++) {
            char c = code.charAt(i);
            if (c == '"' || c == '\'') {
                // Skip to the closing quote, stepping over escapes.
                for (i++; code.charAt(i) != c; i++) {
                    // A backslash skips the next character, so an escaped quote does not end the
                    // literal.
                    if (code.charAt(i) == '\\') i++;
                }
            } else if (c == '(' || c == '[' || c == '{') {
                depth++;
            } else if (c == ')' || c == ']' || c == '}') {
                // A closing bracket at depth 0 ends the call itself. For get(p, "k", a, f(b, c)),
                // the comma inside f is at depth 1, so the count is 2.
                if (depth-- == 0) return args;
            } else if (c == ',' && depth == 0) {
                args++;
            }
        }
        // Reached only if the text ends before the call closes.
        return args;
    }
}
