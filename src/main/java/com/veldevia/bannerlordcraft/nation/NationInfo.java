/*
 * Builds the color-coded, multi-line text pages that players see about nations and villages,
 * reading current state from Nation, NationLords, NationDiplomacy, NationRelations and
 * NpcVillageManager. Each public method takes a language code and passes it to Lang.get and the
 * nation getters, so a whole page comes out in one language. Nothing is cached: every call reads
 * live data and returns a new string with lines separated by newlines.
 */
package com.veldevia.bannerlordcraft.nation;

import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import java.util.List;

/**
 * Bir ulusun ve koylerinin oyuncuya gorunen bilgilerini metin olarak hazirlar.
 */
public class NationInfo {

	/**
	 * Only static methods, so instances are never needed.
	 */
	private NationInfo() {}

	/** Seçilen ulusun tam tanitim sayfasi. */
	public static String describe(String lang, Nation n) {
		StringBuilder s = new StringBuilder();
		// Header line is the nation name in its own color code plus "§l", followed by a blank line
		// before the lore lines.
		s.append(n.getColorCode()).append("§l").append(n.getName(lang)).append("\n\n");
		for (String line : n.getLore(lang)) s.append("§7").append(line).append("\n");

		s.append("\n");
		// The lord name comes from NationLords rather than Nation, so once a successor has been
		// chosen the page shows the successor's title and name.
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.lord", "§f" + NationLords.lordFullName(lang, n))).append("\n");
		NpcVillage lordVillage = NpcVillageManager.lordVillageOf(n);
		// lordVillageOf returns null when no village holds this nation's lord, and the page then
		// shows the unknown-lord line instead of a name and two center values.
		if (lordVillage != null) {
			s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.lord_village",
				"§f" + lordVillage.getName(), String.valueOf(lordVillage.getCenter().method_10263()), String.valueOf(lordVillage.getCenter().method_10260())))
				.append("\n");
		} else {
			s.append("§7").append(Lang.get(lang, "bannerlordcraft.info.lord_unknown")).append("\n");
		}
		// Enemy and ally lines are added only when diplomacy returns a nation, so the page can
		// have zero, one or both of them.
		Nation enemy = NationDiplomacy.enemyOf(n);
		if (enemy != null) s.append("§c").append(Lang.get(lang, "bannerlordcraft.info.enemy", "§f" + enemy.getName(lang))).append("\n");
		Nation ally = NationDiplomacy.allyOf(n);
		if (ally != null) s.append("§a").append(Lang.get(lang, "bannerlordcraft.info.ally", "§f" + ally.getName(lang))).append("\n");
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.specialty", "§f" + n.getSpecialty(lang))).append("\n");

		// A nation with no stored relation reads as 0, which label shows as neutral.
		int rel = NationRelations.get(n);
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.relation", "§f" + rel, NationRelations.label(lang, rel))).append("\n");

		List<NpcVillage> own = NpcVillageManager.villagesOf(n);
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.known_villages", "§f" + own.size())).append("\n");
		// The list is capped at eight villages. With 10 villages, shown goes 0..7 for the first
		// eight entries, and the ninth check sees 8, adds "..." and stops. With exactly 8 villages
		// no "..." appears, and the count on the line above always gives the full total.
		int shown = 0;
		for (NpcVillage v : own) {
			if (shown++ >= 8) { s.append("§8  ...\n"); break; }
			s.append("§7  - §f").append(v.getName())
				.append(" §8(").append(v.getCenter().method_10263()).append(", ").append(v.getCenter().method_10260()).append(")")
				.append("  §7").append(Lang.get(lang, "bannerlordcraft.info.headman_short", v.getHeadmanName()));
			// Marks the village where this nation's lord currently is.
			if (v.hasLord()) s.append(" §e").append(Lang.get(lang, "bannerlordcraft.info.lord_here"));
			s.append("\n");
		}
		// The hint comes last and has no trailing newline.
		s.append("\n§8").append(Lang.get(lang, "bannerlordcraft.info.gift_hint"));
		return s.toString();
	}

	/** "Tum ulkeler" genel bakis sayfasi.
	 *  Ulus basina bir paragraf: isim, Lord, uzmanlik, iliski, bilinen koy sayisi
	 *  ve tanitimin ilk satiri. */
	public static String overview(String lang) {
		StringBuilder s = new StringBuilder();
		s.append("§6§l").append(Lang.get(lang, "bannerlordcraft.info.overview_title")).append("\n\n");
		// One paragraph per Nation value, in the order values() returns them. The lines are
		// indented and shorter than on the describe page.
		for (Nation n : Nation.values()) {
			int rel = NationRelations.get(n);
			int villageCount = NpcVillageManager.villagesOf(n).size();
			s.append(n.getColorCode()).append("§l").append(n.getName(lang)).append("\n");
			s.append("§7  ").append(Lang.get(lang, "bannerlordcraft.info.lord",
				"§f" + NationLords.lordFullName(lang, n))).append("\n");
			s.append("§7  ").append(Lang.get(lang, "bannerlordcraft.info.specialty",
				"§f" + n.getSpecialty(lang))).append("\n");
			// Relation and known-village count share one line, separated by spaces.
			s.append("§7  ").append(Lang.get(lang, "bannerlordcraft.info.relation",
				"§f" + rel, NationRelations.label(lang, rel)))
				.append("§7   ").append(Lang.get(lang, "bannerlordcraft.info.known_villages",
					"§f" + villageCount)).append("\n");
			// Only the first lore line is used as a one-line summary.
			s.append("§8  ").append(n.getLore(lang)[0]).append("\n\n");
		}
		s.append("§8").append(Lang.get(lang, "bannerlordcraft.info.overview_hint"));
		return s.toString();
	}

	/** Koyde ekran aciklamasi. */
	public static String describeVillage(String lang, NpcVillage v) {
		// The village's nation drives the nation name, the nation-wide relation and the lord's
		// title below.
		Nation n = v.getNation();
		StringBuilder s = new StringBuilder();
		s.append("§6§l").append(v.getName()).append("\n\n");
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.nation", n.getColorCode() + n.getName(lang))).append("\n");
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.headman", "§f" + v.getHeadmanName())).append("\n");
		// Three values from the center are passed here, one more than the describe page uses for a
		// village.
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.position", "§f" + v.getCenter().method_10263(), String.valueOf(v.getCenter().method_10264()), String.valueOf(v.getCenter().method_10260())))
			.append("\n");
		// The village's own relation is separate from the nation-wide relation read below. Both
		// are labelled with the same NationRelations thresholds, so they can differ, for example
		// 30 (friend) here against -10 (cold) for the nation.
		int rel = v.getRelation();
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.village_relation", "§f" + rel, NationRelations.label(lang, rel)));
		s.append("\n");
		int nrel = NationRelations.get(n);
		s.append("§6").append(Lang.get(lang, "bannerlordcraft.info.nation_relation", "§f" + nrel, NationRelations.label(lang, nrel)))
			.append("\n");
		// Only the village currently holding the lord names him, and it uses NationLords so a
		// successor's name appears.
		if (v.hasLord()) {
			s.append("§e").append(Lang.get(lang, "bannerlordcraft.info.lord_in_village", NationLords.lordFullName(lang, n))).append("\n");
		} else {
			s.append("§7").append(Lang.get(lang, "bannerlordcraft.info.lord_not_here")).append("\n");
		}
		s.append("\n§8").append(Lang.get(lang, "bannerlordcraft.info.cannot_rule")).append("\n");
		s.append("§8").append(Lang.get(lang, "bannerlordcraft.info.talk_hint")).append("\n");
		s.append("§8").append(Lang.get(lang, "bannerlordcraft.info.recruit_hint"));
		return s.toString();
	}
}
