/*
 * Keeps one relation score per nation id in a static map, and set clamps every stored score to
 * -100..100. Ids that were never set read as 0. Every set or add rewrites
 * bannerlordcraft_nations.json in the world folder, and load replaces the map from that file. Both
 * need attach to have supplied the server first; otherwise they return without touching disk.
 */
package com.veldevia.bannerlordcraft.nation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.i18n.Lang;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Ulus iliskileri — ulus basina -100..100 arasi bir sayi, dunya klasorune kaydedilir.
 */
public class NationRelations {

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Map<String, Integer> RELATIONS = new HashMap<>();

	private static @Nullable MinecraftServer server;

	public static void attach(MinecraftServer s) { server = s; }

	/**
	 * Missing nations default to 0, which is neutral.
	 */
	public static int get(Nation n) { return RELATIONS.getOrDefault(n.getId(), 0); }

	public static void set(Nation n, int v) {
		// Clamped before storing: set(n, 150) stores 100, and add(n, 20) on 90 also ends at 100.
		RELATIONS.put(n.getId(), Math.max(-100, Math.min(100, v)));
		save();
	}

	public static void add(Nation n, int delta) { set(n, get(n) + delta); }

	/** Iliski degerinin verilen dildeki renkli etiketi. */
	public static String label(String lang, int v) {
		// Checks run from highest to lowest, so the first match wins. For example 60 is ally, 4 is
		// neutral, -5 is cold and -60 is enemy.
		if (v >= 60) return "§a" + Lang.get(lang, "bannerlordcraft.relation.ally");
		if (v >= 25) return "§a" + Lang.get(lang, "bannerlordcraft.relation.friend");
		if (v >= 5) return "§e" + Lang.get(lang, "bannerlordcraft.relation.good");
		if (v > -5) return "§7" + Lang.get(lang, "bannerlordcraft.relation.neutral");
		if (v > -25) return "§6" + Lang.get(lang, "bannerlordcraft.relation.cold");
		if (v > -60) return "§c" + Lang.get(lang, "bannerlordcraft.relation.suspicious");
		return "§4" + Lang.get(lang, "bannerlordcraft.relation.enemy");
	}

	/** Ingilizce (en_us) etiket. */
	public static String label(int v) { return label("en_us", v); }

	private static @Nullable Path filePath() {
		if (server == null) return null;
		return server.method_27050(class_5218.field_24188).resolve("bannerlordcraft_nations.json");
	}

	public static void save() {
		Path p = filePath();
		if (p == null) return;
		try {
			JsonObject root = new JsonObject();
			// A flat JSON object from nation id to score.
			for (var e : RELATIONS.entrySet()) root.addProperty(e.getKey(), e.getValue());
			Files.createDirectories(p.getParent());
			Files.writeString(p, GSON.toJson(root));
		} catch (Exception e) {
			com.veldevia.bannerlordcraft.BannerlordCraft.LOGGER.error("Ulus iliskileri yazilamadi", e);
		}
	}

	public static void load() {
		// Clearing first drops scores from a previously loaded world.
		RELATIONS.clear();
		Path p = filePath();
		if (p == null || !Files.exists(p)) return;
		try {
			JsonObject root = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
			// Values are stored as read, without the -100..100 clamp that set applies.
			for (String k : root.keySet()) RELATIONS.put(k, root.get(k).getAsInt());
		} catch (Exception e) {
			com.veldevia.bannerlordcraft.BannerlordCraft.LOGGER.error("Ulus iliskileri okunamadi", e);
		}
	}
}
