/*
 * A fixed table of six nations. Each carries an id, a display name, a legacy colour code, a map
 * colour, a lord's title and name, a specialty line, six lore lines and eight village names. The
 * plain getters return the hard-coded text. The overloads that take a language build keys of the
 * form bannerlordcraft.nation.<id>.<suffix> and resolve them through Lang, so the id string ties
 * each constant to its translations. byId and random are the static ways to pick a constant.
 */
package com.veldevia.bannerlordcraft.nation;

import com.veldevia.bannerlordcraft.i18n.Lang;

import net.minecraft.class_124;
import net.minecraft.class_5819;

/** The playable nations, each with its lord, specialty, lore and village names. */
public enum Nation {
    /**
     * Arguments follow the constructor order: id, displayName, colorCode, mapColor, lordTitle,
     * lordName, specialty, lore, villageNames. Ids must stay distinct ignoring case, because byId
     * matches with equalsIgnoreCase, and must stay exactly as written, because NationGear switches
     * on these literal strings.
     */
    VLANDERYA(
            "vlanderya", "Vlanderya Kralligi", "\u00a79", 0x3B5BA5,
            "Kont", "Baldrik de Ravenal",
            "Agir suvari ve arbaletci",
            new String[]{
                    "Bati yamaclarindaki tas kaleler Vlanderya'nindir.",
                    "Deniz asiri gelen sovalye hanedanlari, yerli ciftcileri",
                    "kendi bayraklari altinda toplayip krallik kurdular.",
                    "Zirhli atlilari ovada durdurmak neredeyse imkansizdir,",
                    "ama ormanda ve batakta agirliklarindan zarar gorurler.",
                    "Z\u00fcmr\u00fct severler; iyi bir hediye kapilarini kolay acar."
            },
            new String[]{"Ravenal", "Grunwald", "Tasgecit", "Sarpkaya", "Dermont", "Ustunburg", "Akkale", "Roventa"}
    ),
    EMPIRA(
            "empira", "Empira Imparatorlugu", "\u00a7c", 0x8C2F2F,
            "Sezar", "Lucius Varen",
            "Disiplinli piyade ve mizrakci",
            new String[]{
                    "Bir zamanlar tum diyari yoneten eski imparatorluk.",
                    "Bugun yollari, su kemerleri ve harabeleri hala ayakta,",
                    "ama sinirlari her yil biraz daha geri cekiliyor.",
                    "Lejyonlari kalabalik degil, disiplinlidir: kalkan duvari",
                    "bozulmadigi surece hicbir h\u00fccum ise yaramaz.",
                    "Yabancilara mesafeli, vergiye duskun bir halktir."
            },
            new String[]{"Varenum", "Kastellum", "Eskiyol", "Marmoris", "Sutunlar", "Pontera", "Legiona", "Kirikkemer"}
    ),
    STURGARD(
            "sturgard", "Sturgard Knezligi", "\u00a7b", 0x4A7FA0,
            "Knez", "Rurik Karabalta",
            "Baltali piyade ve kalkan duvari",
            new String[]{
                    "Kuzeyin karli ormanlarinda yasayan sert bir halk.",
                    "Kis alti ay surer; hayatta kalan herkes sava\u015f\u00e7\u0131 sayilir.",
                    "Kereste, kurk ve demir ticaretiyle gecinirler.",
                    "Baltali piyadeleri yak\u0131n dovuste acimasizdir, fakat",
                    "atli birlikleri neredeyse hic yoktur.",
                    "Misafirperverdirler; sofraya oturan d\u00fc\u015fman sayilmaz."
            },
            new String[]{"Karabalta", "Buzdere", "Kuzeypinar", "Ayiyatagi", "Sturgak", "Coldur", "Karliova", "Demirbogaz"}
    ),
    ZEHARAN(
            "zeharan", "Zeharan Emirligi", "\u00a7e", 0xC9A227,
            "Emir", "Halid bin Sarim",
            "Hafif suvari ve kervan muhaf\u0131z\u0131",
            new String[]{
                    "Colun kiyisindaki vaha kasabalarinda kurulmus emirlik.",
                    "Zenginlikleri topraktan degil, kervan yollarindan gelir.",
                    "Her vahanin bir kuyusu, her kuyunun bir sahibi vardir.",
                    "Hafif atlilari vurup kacar; agir orduyu susuz birakip yorar.",
                    "Pazarlik onlar i\u00e7in savastan daha ciddi bir istir.",
                    "Sozunde duran yabanciya kapilari sonuna kadar acarlar."
            },
            new String[]{"Sarimkuyu", "Altinvaha", "Zehara", "Kumkapi", "Hurmalik", "Gunesyolu", "Tuzgol", "Karavan"}
    ),
    BATANYA(
            "batanya", "Batanya Klanlari", "\u00a7a", 0x3F7D3F,
            "Reis", "Cadoc mac Duran",
            "Okcu ve pusucu",
            new String[]{
                    "Orman icindeki tepelerde yasayan klanlar birligi.",
                    "Tek bir kral yerine, her klanin kendi reisi vardir;",
                    "sava\u015f zamani hepsi tek bir reisin arkasinda toplanir.",
                    "Uzun yaylari agir zirhi bile deler, ama a\u00e7\u0131k ovada",
                    "suvari hucumu karsisinda dagilirlar.",
                    "Topraklarindan izinsiz gecene once bir ok, sonra soz gelir."
            },
            new String[]{"Duranlik", "Yesilgecit", "Mesetepe", "Sisliorman", "Cadocbeyi", "Yabanpinar", "Bogumdere", "Kayinlik"}
    ),
    KHUZGAR(
            "khuzgar", "Khuzgar Hanligi", "\u00a7d", 0x7B4FA8,
            "Han", "Bayarhan",
            "Atli okcu",
            new String[]{
                    "Bozkirin ucsuz bucaksiz otlaklarinda gocen bir halk.",
                    "Sehirleri azdir; asil zenginlikleri at surulerdir.",
                    "Cocuklari yurumeden once ata binmeyi ogrenir.",
                    "Atli okculari kacarken bile vurur; takip eden orduyu",
                    "gunlerce yipratip sonra tek hamlede dagitirlar.",
                    "G\u00fc\u00e7l\u00fc olana saygi, zayif olana merhamet gostermezler."
            },
            new String[]{"Bayarordu", "Atyaylasi", "Uzunot", "Gokbozkir", "Yelkonak", "Khuzbasi", "Tuygun", "Aksurru"}
    );

    /**
     * The id serves three purposes: the translation key fragment, the lookup value for byId, and
     * the switch value in NationGear. Changing it affects all three.
     */
    private final String id;
    private final String displayName;
    /** Legacy Minecraft chat colour code, e.g. "§6". */
    private final String colorCode;
    /** Map colour, 0xRRGGBB. */
    private final int mapColor;
    private final String lordTitle;
    private final String lordName;
    private final String specialty;
    /**
     * Each element is one display line, whereas the localized lore arrives as a single string that
     * getLore(String) splits on newlines.
     */
    private final String[] lore;
    private final String[] villageNames;

    Nation(String id, String displayName, String colorCode, int mapColor,
           String lordTitle, String lordName, String specialty,
           String[] lore, String[] villageNames) {
        this.id = id;
        this.displayName = displayName;
        this.colorCode = colorCode;
        this.mapColor = mapColor;
        this.lordTitle = lordTitle;
        this.lordName = lordName;
        this.specialty = specialty;
        this.lore = lore;
        this.villageNames = villageNames;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getColorCode() {
        return colorCode;
    }

    public int getMapColor() {
        return mapColor;
    }

    public String getLordTitle() {
        return lordTitle;
    }

    public String getLordName() {
        return lordName;
    }

    /**
     * This is the hard-coded counterpart of getLordFullName(String). It joins title and name with
     * one space, giving "Kont Baldrik de Ravenal" for VLANDERYA.
     */
    public String getLordFullName() {
        return lordTitle + " " + lordName;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String[] getLore() {
        return lore;
    }

    public String[] getVillageNames() {
        return villageNames;
    }

    // --- Localized accessors (resolve translation keys via Lang) ---

    /** Translation key for this nation's display name (e.g. "bannerlordcraft.nation.vlanderya.name"). */
    public String getNameKey() {
        // For EMPIRA this yields bannerlordcraft.nation.empira.name. The other localized getters
        // use the same prefix with .lord, .specialty or .lore.
        return "bannerlordcraft.nation." + id + ".name";
    }

    public String getName(String lang) {
        return Lang.get(lang, getNameKey());
    }

    /** Localized "<Title> <Name>" line. */
    public String getLordFullName(String lang) {
        // This reads one translated string under the .lord key instead of joining lordTitle and
        // lordName, so the translation controls the whole line, including word order.
        return Lang.get(lang, "bannerlordcraft.nation." + id + ".lord");
    }

    /** Localized specialty line. */
    public String getSpecialty(String lang) {
        return Lang.get(lang, "bannerlordcraft.nation." + id + ".specialty");
    }

    /** Localized lore lines, split from a single translated string using "\n". */
    public String[] getLore(String lang) {
        // Translated text with five newlines yields six lines, matching the hard-coded lore
        // arrays; text with no newline yields a one-element array.
        return Lang.get(lang, "bannerlordcraft.nation." + id + ".lore").split("\n");
    }

    /** Chat formatting derived from the last character of the legacy colour code; white if unknown. */
    public class_124 getFormatting() {
        // Only the final character of colorCode is used, for example '9' from the VLANDERYA code.
        // An empty colorCode would make charAt(-1) throw, so every constant must supply a
        // non-empty code.
        class_124 formatting = class_124.method_544(colorCode.charAt(colorCode.length() - 1));
        return formatting != null ? formatting : class_124.field_1068;
    }

    /**
     * The match ignores case, so "Empira" finds EMPIRA. A null or unmatched id falls back to
     * VLANDERYA instead of returning null, so callers cannot tell an unknown id from a real
     * VLANDERYA.
     */
    public static Nation byId(String id) {
        if (id != null) {
            for (Nation nation : values()) if (nation.id.equalsIgnoreCase(id)) return nation;
        }
        return VLANDERYA;
    }

    public static Nation random(class_5819 random) {
        Nation[] all = values();
        // The index is bounded by the number of constants, currently six, so any constant can be
        // returned.
        return all[random.method_43048(all.length)];
    }
}
