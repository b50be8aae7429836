/*
 * Tracks each nation's lord through death and replacement, using two static maps keyed by nation
 * id: SUCCESSORS holds the current successor's name, and DEATH_DAY holds the in-game day of death
 * while the lord is dead. init must run once to hook server start (store the server, then load),
 * server stop (save), entity death (a soldier flagged as nation lord triggers onLordKilled) and
 * world ticks (tickRespawn). After RETURN_DAYS days a random name from POOL becomes the lord. The
 * state is written as JSON in the world folder and announced to every player in their own
 * language.
 */
package com.veldevia.bannerlordcraft.nation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Ulus Lord'larinin yasam dongusu.
 *
 * Lord'un olumu, birkac gun sonra yerine gelen halef ve halefin adi BURADA tutulur
 * ve dunya klasorune kaydedilir: ayni save'deki herkes ayni Lord'u gorur.
 */
public final class NationLords {

	/** Olumden yeniden dogusa gun. */
	public static final int RETURN_DAYS = 3;

	/** Bugunku lord adi. */
	private static final Map<String, String> SUCCESSORS = new HashMap<>();
	/** Lord'un oldugu (oyun ici) gun; yoksa lord yasiyor demektir. */
	private static final Map<String, Long> DEATH_DAY = new HashMap<>();

	/**
	 * Pretty printing keeps the saved file readable by hand.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	/**
	 * Null until SERVER_STARTED fires, and until then save and load return without touching disk.
	 */
	private static @Nullable MinecraftServer server;

	private NationLords() {}

	/** Her ulus icin halef aday isimleri. */
	private static final Map<String, String[]> POOL = new HashMap<>();
	static {
		// Keys must match Nation ids. A nation missing from POOL falls back to a one-name pool
		// made of its default lord name.
		POOL.put("vlanderya", new String[]{"Gerard de Vaux", "Aldric de Ravenal", "Mathieu de Grunwald", "Roland de Pertain", "Estienne de Marlac"});
		POOL.put("empira", new String[]{"Marcus Aurel", "Tiberius Sella", "Valerius Kaskan", "Octavia Rhen", "Cassius Novar"});
		POOL.put("sturgard", new String[]{"Vladar Buzsakal", "Ingvar Demirkol", "Stanek Karyeli", "Radomir Ayipence", "Borislav Kizilbalta"});
		POOL.put("zeharan", new String[]{"Kasim bin Zeyd", "Tarik bin Umeyr", "Selim bin Harun", "Cafer bin Merzuk", "Yakub bin Sarim"});
		POOL.put("batanya", new String[]{"Bryn mac Cadoc", "Idris ap Gwern", "Maeve nic Duran", "Tarran ap Llyr", "Owain mac Bregon"});
		POOL.put("khuzgar", new String[]{"Tegishan", "Altanhan", "Ordubay", "Sartak", "Yesugen"});
	}

	public static void init() {
		// load runs after server is assigned because filePath needs the server to find the world
		// folder.
		ServerLifecycleEvents.SERVER_STARTED.register(s -> { server = s; load(); });
		ServerLifecycleEvents.SERVER_STOPPING.register(s -> save());

		/* Lord olan bir asker olunce ulusun Lord'u olmus sayilir. */
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			// Only soldiers flagged as a nation lord count, and their own lord nation id decides
			// whose lord died.
			if (!(entity instanceof SoldierEntity se) || !se.isNationLord()) return;
			// onLordKilled needs the server world for the day count and the player list.
			if (!(entity.method_37908() instanceof class_3218 world)) return;
			onLordKilled(world, Nation.byId(se.getLordNationId()));
		});

		/* Her 200 tick'te bir yeniden dogus kontrolu. */
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			// Checks only when the tick counter is a multiple of 200, and skips entirely while no
			// lord is dead.
			if (world.method_8510() % 200 != 0 || DEATH_DAY.isEmpty()) return;
			tickRespawn(world, world.method_8532() / NationWar.DAY_TICKS);
		});
	}

	/** Bu ulkenin lord'u su an olu mu? */
	public static boolean isLordDead(Nation n) { return DEATH_DAY.containsKey(n.getId()); }

	/** Lord'un bugunku adi; kayitta yoksa bos. */
	public static String successorName(Nation n) { return SUCCESSORS.getOrDefault(n.getId(), ""); }

	/** Halka gosterilecek tam unvan. */
	public static String lordFullName(String lang, Nation n) {
		// An empty successor means the original lord still rules, so the nation's own full name is
		// used.
		String s = successorName(n);
		if (s.isEmpty()) return n.getLordFullName(lang);
		return Lang.get(lang, "bannerlordcraft.nation." + n.getId() + ".title") + " " + s;
	}

	/** Lord'un metni — halef varsa unvan ile halefin adi. */
	public static class_2561 lordNameText(Nation n) {
		String s = successorName(n);
		// Without a successor the text comes from the nation's ".lord" key. With one, it is the
		// ".title" key followed by a space and the successor's name.
		if (s.isEmpty()) return class_2561.method_43471("bannerlordcraft.nation." + n.getId() + ".lord");
		return class_2561.method_43471("bannerlordcraft.nation." + n.getId() + ".title")
			.method_10852(class_2561.method_43470(" " + s));
	}

	/** Lord'un olumu: olum gunu kaydedilir, lord koyunden geri cagrilir ve herkese duyurulur. */
	public static void onLordKilled(class_3218 world, Nation n) {
		// A second death before the respawn would otherwise reset the death day and delay the
		// successor.
		if (DEATH_DAY.containsKey(n.getId())) return; // zaten olu, cift sayim yok
		// Whole in-game days since the world began, the same day unit tickRespawn compares
		// against.
		long today = world.method_8532() / NationWar.DAY_TICKS;
		DEATH_DAY.put(n.getId(), today);
		NpcVillageManager.recallLord(n);
		save();
		// Broadcast happens before any successor is chosen, so the message still names the lord
		// who died.
		broadcast(world, "bannerlordcraft.msg.lord_killed", n, true);
	}

	/** Yeniden dogus gunu gelenlerin yerine halef atar. */
	private static void tickRespawn(class_3218 world, long today) {
		for (Nation n : Nation.values()) {
			Long died = DEATH_DAY.get(n.getId());
			// Example: a death on day 5 with RETURN_DAYS 3 is skipped on days 5 to 7 and resolved
			// at the first check on day 8 or later.
			if (died == null || today < died + RETURN_DAYS) continue;
			DEATH_DAY.remove(n.getId());
			// The successor is stored before broadcast so the announcement names the new lord.
			SUCCESSORS.put(n.getId(), pickSuccessor(world, n));
			save();
			broadcast(world, "bannerlordcraft.msg.lord_new", n, false);
		}
	}

	/** Havuzdan rastgele bir aday; su anki halefle ayni isimden kacinilir, 8 denemede olmazsa ilki. */
	private static String pickSuccessor(class_3218 world, Nation n) {
		String[] pool = POOL.getOrDefault(n.getId(), new String[]{n.getLordName()});
		String old = successorName(n);
		// Up to 8 random draws try to avoid repeating the current successor. If all of them hit
		// it, pool[0] is returned, which may be that same name, for example in a one-name pool.
		for (int i = 0; i < 8; i++) {
			String c = pool[world.method_8409().method_43048(pool.length)];
			if (!c.equals(old)) return c;
		}
		return pool[0];
	}

	/** Her bagli oyuncuya kendi dilinde. */
	private static void broadcast(class_3218 world, String key, Nation n, boolean warn) {
		for (class_3222 p : world.method_8503().method_3760().method_14571()) {
			String lang = Lang.codeOf(p);
			// The color is re-applied after the nation name and the lord name, so the rest of the
			// message keeps the red warning or green success color.
			String c = warn ? "§c" : "§a";
			Lang.msg(p, c + Lang.get(lang, key, n.getColorCode() + n.getName(lang) + c, "§f" + lordFullName(lang, n) + c),
				false);
		}
	}

	private static @Nullable Path filePath() {
		if (server == null) return null;
		// Stored in the world's folder, so each save has its own lords.
		return server.method_27050(class_5218.field_24188).resolve("bannerlordcraft_lords.json");
	}

	public static void save() {
		Path p = filePath();
		if (p == null) return;
		try {
			JsonObject successors = new JsonObject();
			// File shape: {"successors": {id: name}, "deaths": {id: day}}.
			for (var e : SUCCESSORS.entrySet()) successors.addProperty(e.getKey(), e.getValue());
			JsonObject deaths = new JsonObject();
			for (var e : DEATH_DAY.entrySet()) deaths.addProperty(e.getKey(), e.getValue());
			JsonObject root = new JsonObject();
			root.add("successors", successors);
			root.add("deaths", deaths);
			// Creates the folder if it is missing. IO or JSON failures are logged and not thrown,
			// so the game continues with the in-memory state.
			Files.createDirectories(p.getParent());
			Files.writeString(p, GSON.toJson(root));
		} catch (Exception e) {
			BannerlordCraft.LOGGER.error("Lord kayitlari yazilamadi", e);
		}
	}

	public static void load() {
		// Clearing first keeps lords from a previously loaded world out of this one, and a missing
		// file leaves both maps empty.
		SUCCESSORS.clear();
		DEATH_DAY.clear();
		Path p = filePath();
		if (p == null || !Files.exists(p)) return;
		try {
			JsonObject root = JsonParser.parseString(Files.readString(p)).getAsJsonObject();
			if (root.has("successors"))
				for (var e : root.getAsJsonObject("successors").entrySet())
					SUCCESSORS.put(e.getKey(), e.getValue().getAsString());
			if (root.has("deaths"))
				for (var e : root.getAsJsonObject("deaths").entrySet())
					DEATH_DAY.put(e.getKey(), e.getValue().getAsLong());
		} catch (Exception e) {
			// A read failure is only logged. Entries read before the failure remain in the maps.
			BannerlordCraft.LOGGER.error("Lord kayitlari okunamadi", e);
		}
	}
}
