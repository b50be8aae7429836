/*
 * Picks display names at random: headmen from one fixed list, and villages from a nation's own
 * name pool joined to an optional place suffix. Every pick indexes an array with method_43048
 * bounded by that array's length, the caller supplies the random source, and no state is kept
 * between calls.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.nation.Nation;

import net.minecraft.class_5819;

/**
 * Köy ve ileri gelen isimleri.
 */
public class VillageNames {

    /**
     * Both headman pickers share this pool, and randomHeadmanExcept needs at least two entries to
     * reach its fixed fallback.
     */
    private static final String[] HEADMEN = {
            "Yusuf Dede", "Sadik Aga", "Bekir Emmi", "Halil Usta", "Musa Reis", "Kerim Baba",
            "Osman Aga", "Veli Dede", "Sabri Usta", "Cemal Emmi", "Idris Aga", "Rasim Dede",
            "Nuri Baba", "Tahsin Usta", "Zeki Emmi", "Kadir Aga", "Sefer Dede", "Hamza Reis",
            "Lutfi Baba", "Recep Usta", "Ilyas Aga", "Behcet Dede", "Sinan Usta", "Turgut Emmi",
            "Barış Aga", "Feyzi Dede", "Orhan Baba", "Mesut Usta", "Hayri Emmi", "Salih Aga",
            "Ergun Dede", "Necmi Baba", "Adem Usta", "Fikret Emmi", "Yasar Aga", "Kazim Dede",
            "Sukru Baba", "Riza Usta", "Bahri Emmi", "Cihan Aga",
            "Old Bran", "Elder Godwin", "Master Alden", "Goodman Harlow", "Elder Mira",
            "Old Tomas", "Master Rowan", "Goodman Pike", "Elder Osric", "Old Wendel",
            "Master Cedric", "Elder Bram", "Goodwife Hilda", "Old Ferris", "Master Ivo",
            "Elder Corvin", "Goodman Barrow", "Old Marek", "Master Nils", "Elder Dagna"
    };

    /**
     * Three of the eight entries are empty, so those draws leave the nation's base name bare,
     * while the rest append a place word.
     */
    private static final String[] SUFFIXES = { "", "", "", " Köyü", " Ovasi", " Gecidi", " Pinari", " Bogazi" };

    private VillageNames() {}

    public static String randomHeadman(class_5819 random) {
        return HEADMEN[random.method_43048(HEADMEN.length)];
    }

    /** Belirli bir ismi tekrarlamayan rastgele ileri gelen. */
    public static String randomHeadmanExcept(class_5819 random, String avoid) {
        // With nothing to avoid, or a pool too small to offer another name, a plain draw is
        // returned and may repeat the previous name.
        if (avoid == null || avoid.isEmpty() || HEADMEN.length < 2) {
            return randomHeadman(random);
        }
        // At most 16 draws are tried. If every one equals avoid, the fallback below returns entry
        // 0, or entry 1 when entry 0 is the avoided name.
        for (int i = 0; i < 16; i++) {
            String candidate = HEADMEN[random.method_43048(HEADMEN.length)];
            if (!candidate.equals(avoid)) {
                return candidate;
            }
        }
        // Olasılıkla buraya düşülmez; sabit bir öğe ile güvenli seçim.
        return HEADMEN[0].equals(avoid) ? HEADMEN[1] : HEADMEN[0];
    }

    public static String randomVillage(Nation nation, class_5819 random) {
        String[] pool = nation.getVillageNames();
        String base = pool[random.method_43048(pool.length)];
        return base + SUFFIXES[random.method_43048(SUFFIXES.length)];
    }
}
