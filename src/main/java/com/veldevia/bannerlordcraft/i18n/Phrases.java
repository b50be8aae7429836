package com.veldevia.bannerlordcraft.i18n;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turkce ifade ve cumleleri Ingilizceye ceviren tablo. Metin icinde gecen
 * ifadeler karsiliklariyla degistirilir; uzun ifadeler once denenir
 * ({@link #toEnglish(String)}).
 */
public class Phrases {

    /**
     * Holds each Turkish fragment with its English replacement. The map only stays
     * insertion-ordered for reading; replacement order comes from the key list sorted by length,
     * not from this map.
     */
    private static final Map<String, String> TABLE = new LinkedHashMap<>();
    /**
     * Built lazily on the first toEnglish call and never rebuilt, so any add() after that call is
     * never used for replacement. It is filled by an unsynchronized check-then-assign; concurrent
     * first calls may each build an identical list.
     */
    private static List<String> keys;

    /**
     * A repeated Turkish key keeps one slot in the table, with the English text of the last call
     * for it.
     */
    private static void add(String tr, String en) {
        TABLE.put(tr, en);
    }

    /**
     * Replaces every table fragment found anywhere in the text, so whole sentences and the pieces
     * of sentences built by concatenation both translate. Text matching no key comes back
     * unchanged; null and empty come back as given.
     */
    public static String toEnglish(String text) {
        if (text == null || text.isEmpty()) return text;
        if (keys == null) {
            List<String> list = new ArrayList<>(TABLE.keySet());
            list.sort(Comparator.comparingInt(String::length).reversed());
            keys = list;
        }
        String result = text;
        // Each key runs against the already replaced result, so an English replacement that
        // happens to contain a shorter Turkish key would be rewritten again. Matching is plain
        // substring and case-sensitive, with no word boundaries.
        for (String tr : keys) {
            // The contains check skips building a new string for the many keys that are absent
            // from the text.
            if (result.contains(tr)) {
                result = result.replace(tr, TABLE.get(tr));
            }
        }
        return result;
    }

    private Phrases() {}

    /** ASCII kelime → Turkce karakterli karsilik tablosu. */
    private static final Map<String, String> TURKISH_WORDS = new LinkedHashMap<>();

    private static void addTr(String ascii, String turkce) {
        TURKISH_WORDS.put(ascii, turkce);
    }

    /**
     * Metindeki ASCII harflerle yazilmis Turkce kelimeleri Turkce karakterli
     * bicimlerine cevirir. Yalnizca tam kelimeler eslesir; ayrac ve format
     * kodlari oldugu gibi birakilir.
     */
    public static String toTurkish(String text) {
        // Null and empty come back as given, mirroring toEnglish.
        if (text == null || text.isEmpty()) return text;
        // Most words map to a replacement of the same length, so the input length is a close
        // starting capacity.
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Minecraft format kodlari (§x) aynen gecirilir.
            if (c == '§' && i + 1 < text.length()) {
                // Both the sign and its code character are copied without looking them up. Without
                // this, a code letter glued to a word, like "§akoy", would merge into the word
                // "akoy" and miss the table.
                out.append(c).append(text.charAt(i + 1));
                i += 2;
                continue;
            }
            // Digits, spaces and punctuation split words and are copied one by one. This is why
            // "koy" inside "koyun" is never replaced as a part.
            if (!Character.isLetter(c)) {
                out.append(c);
                i++;
                continue;
            }
            int start = i;
            while (i < text.length() && Character.isLetter(text.charAt(i))) i++;
            String word = text.substring(start, i);
            String tr = TURKISH_WORDS.get(word.toLowerCase(java.util.Locale.ROOT));
            // A word with no entry is copied unchanged; a found one takes the casing of the source
            // word.
            out.append(tr != null ? applyCase(word, tr) : word);
        }
        return out.toString();
    }

    /** Orijinal kelimenin bas/buyuk harf yapisini Turkce karsilika uygular. */
    private static String applyCase(String original, String turkce) {
        // A single capital letter counts as capitalised rather than all upper case. That way "A"
        // keeps only its first letter raised, and a one-letter word never falls into the all-caps
        // branch.
        boolean allUpper = original.equals(original.toUpperCase(java.util.Locale.ROOT))
                && original.length() > 1;
        if (allUpper) return turkce.toUpperCase(new java.util.Locale("tr", "TR"));
        // Only the first character's case is checked, so mixed case like "kOY" gives the lowercase
        // form.
        if (Character.isUpperCase(original.charAt(0))) {
            char f = turkce.charAt(0);
            String first = (f == 'i') ? "\u0130" : String.valueOf(Character.toUpperCase(f));
            return first + turkce.substring(1);
        }
        return turkce;
    }

    static {
        // --- Koy vatandasi konusmasi ---
        add("Bu k\u00f6yde s\u00f6z\u00fc ge\u00e7en biri. \u0130li\u015fki: ",
                "A person of standing in this village. Relation: ");
        // Some keys carry Turkish letters and others spell them in plain ASCII. A key matches only
        // text written exactly the same way.
        add("Bu diyar nasil bir yer?", "What kind of land is this?");
        add("Koyume katilmak ister misin?", "Would you join my village?");
        add("Askere ihtiyacim var, adam ver.", "I need soldiers. Give me men.");
        add("Yolun a\u00e7\u0131k olsun.", "Safe travels.");
        add("Baska bir \u015fey soracagim.", "I have another question.");
        add("Hosca kal.", "Farewell.");

        // --- Esraf / diger mesajlar ---
        add("Esraf", "Elder");
        add("Ben kimseye adam veremem. K\u00f6y\u00fcn esrafiyla konu\u015f.",
                "I cannot give you men. Speak with the village elders.");
        add("K\u00f6y mu? Sen once kendine bir koy kur da gorelim.",
                "A village? Found one of your own first.");
        add("(K\u00f6y Sanca\u011f\u0131 dikerek k\u00f6y\u00fcn\u00fc kurmalisin.)",
                "(Plant a Village Banner to found your village.)");
        add("Hakli.", "Fair enough.");
        add("K\u00f6y\u00fcnde bana yatak var mi? Yerde yatmam ben.",
                "Is there a bed for me in your village? I will not sleep on the ground.");
        // Keys with leading or trailing spaces or punctuation are pieces of messages built by
        // concatenation. The space stays in both languages, so the numbers and names around them
        // join up correctly after replacement.
        add(" - yeni yatak koyarak kapasiteyi artt\u0131r.",
                " - place more beds to raise the capacity.");
        add("Once yatak yapayim.", "I will build beds first.");

        // --- Transfer konusmasi ---
        add("Buradaki hayat zor ama bedavaya da gelmem. ",
                "Life here is hard, but I will not come for free. ");
        add(" z\u00fcmr\u00fct ver, esyalarimi toplayayim.",
                " emeralds and I will pack my things.");
        add("Kesende ", "You carry ");
        add(" z\u00fcmr\u00fct var.", " emeralds.");
        add(" z\u00fcmr\u00fct ver.", " emeralds, agreed.");
        add("Ikna etmeye \u00e7al\u0131\u015f.", "Try to persuade.");
        add("\u00c7ok pahali.", "Too expensive.");
        add("Ben bu topraklarda dogdum, burada olecegim. Hicbir yere gelmem.",
                "I was born on this land and I will die here. I am going nowhere.");
        add("Anlasildi.", "Understood.");
        add("Ne dersen de faydasi yok. Bu k\u00f6y\u00fc birakmam.",
                "Say what you will, I am not leaving this village.");
        add("Peki, kalbini kirmayayim.", "Very well, I will not press you.");
        add("Guzel konusuyorsun ama karnim laf ile doymuyor. ",
                "Fine words, but words do not fill a belly. ");
        add(" z\u00fcmr\u00fct olmadan bir yere gelmem.", " emeralds, or I stay put.");
        add("Yar\u0131n yeniden ikna etmeyi denemeyi dene.",
                "Try persuading again tomorrow.");
        add("Dusunecegim.", "I will think about it.");
        add("Kesen bos gorunuyor. ", "Your purse looks empty. ");
        add(" z\u00fcmr\u00fct lazim.", " emeralds are needed.");
        add("Toplayip gelirim.", "I will gather them and return.");
        add(" z\u00fcmr\u00fct \u00f6dendi)", " emeralds paid)");
        add(" (bedava)", " (free)");
        // A short key like this also matches inside any longer text that holds it. This applies
        // whenever longer keys have not already used up those characters.
        add("Koylu ", "Villager ");
        add(" k\u00f6y\u00fcne kat\u0131lmay\u0131 kabul etti",
                " agreed to join your village");
        add(". Vatanda\u015f yumurtas\u0131n\u0131 al ve k\u00f6y\u00fcnde sa\u011f t\u0131kla.",
                ". Take the Citizen Egg and right-click in your village.");

        // --- Mesaj basligi / buton ---
        add("Anlasma", "Deal");
        add("Tamam, esyalarimi topladim. ", "Alright, my things are packed. ");
        add(" k\u00f6y\u00fcnde gorusuruz.", " See you in your village.");
        add("Yere dusen ", "Pick up the dropped ");
        add("Vatandas Yumurtasi", "Citizen Egg");
        add("'ni al ve k\u00f6y\u00fcnde kullan.", " and use it in your village.");
        add("Kapat", "Close");

        // --- Koy vatandasi konusma cevaplari ---
        add("Selam yolcu. Bu k\u00f6yde isin ne?",
                "Greetings, traveler. What brings you to this village?");
        add("Hosgeldin. Yollar bugunlerde tehlikeli, dikkatli ol.",
                "Welcome. The roads are dangerous these days, be careful.");
        add("Eh, yine bir yabanci. Soyle bakalim.",
                "Another stranger. Speak, then.");
        add("Tarlada isim var ama seni de dinlerim.",
                "I have work in the fields, but I will listen.");
        add("Bu k\u00f6yde benim sozum gecer. Ne istiyorsun?",
                "My word rules this village. What do you want?");
        add("Hasat kotu ge\u00e7ti, haydutlar da rahat vermiyor.",
                "The harvest was poor and the bandits give us no peace.");
        add("K\u00f6yl\u00fcler askerlerinden hosnut gorunuyor.",
                "The villagers seem pleased with your soldiers.");
        add("Gece disari cikmayiz, ormanda gozler var derler.",
                "We stay inside at night; they say eyes watch from the forest.");
        add("Belki k\u00f6y\u00fcne bir muhaf\u0131z birakmalisin.",
                "Perhaps you should leave a guard in your village.");
        add("Demirci coktan gitti, cekicini de goturdu.",
                "The smith left long ago and took the hammer with him.");
        add("Kendi k\u00f6y\u00fcnde meslek verebilirsin.",
                "You can assign professions in your own village.");
        add("Duydum ki bazi lordlar kendi koylerini kuruyor. Deli isi.",
                "They say some lords found villages of their own. Madness.");
        add("Yatak sayisi arttikca k\u00f6y\u00fcn\u00fcn nufusu buyur.",
                "The more beds you build, the more your village grows.");
        add("Peki.", "Very well.");

        // --- Yonetim paneli: ust bilgi ---
        add("Ulus: ", "Nation: ");
        add("Seviye: ", "Level: ");
        add(" blok alan)", " block radius)");
        add("Nufus: ", "Population: ");
        add("Garnizon: ", "Garrison: ");
        add("Hazine: ", "Treasury: ");
        add("Fiyat: ", "Prices: ");
        add("Depo: ", "Storage: ");
        add(" slot (", " slots (");
        add(" sayfa)", " pages)");
        add("Konum: ", "Location: ");
        add("Insaat: Seviye ", "Construction: Level ");
        add(" - kalan ", " - remaining ");
        add("Sonraki seviye: ", "Next level: ");
        add(" z\u00fcmr\u00fct + ", " emeralds + ");
        add(" dakika in\u015faat", " minutes of construction");
        add("Koy en y\u00fcksek seviyede.", "The village is at maximum level.");
        add("Koy deposu", "Village storage");
        add("Vatanda\u015flar (", "Citizens (");
        add("Istatistikler", "Statistics");
        add("Seviye yukselt (", "Upgrade level (");
        add(" z\u00fcmr\u00fct)", " emeralds)");
        add("Insaati iptal et", "Cancel construction");
        add("Hazineyi al (", "Collect treasury (");
        add("Hazineye 16 z\u00fcmr\u00fct yatir", "Deposit 16 emeralds");
        add("Fiyatlar\u0131 dusur (%10)", "Lower prices (10%)");
        add("Fiyatlar\u0131 yukselt (%10)", "Raise prices (10%)");
        add("Vatanda\u015f envanterlerini depoya bosalt",
                "Empty citizen inventories into storage");

        // --- Istatistik ekrani ---
        add("Kurulu\u015f: ", "Founded: ");
        add(". g\u00fcn", ". day");
        add("Yatak kapasitesi: ", "Bed capacity: ");
        add("Vatanda\u015f: ", "Citizens: ");
        add(" (\u00e7al\u0131\u015fan ", " (working ");
        add(", bekleyen ", ", idle ");
        add("Uretici meslek sayisi: ", "Producing professions: ");
        add("Depodaki esya: ", "Items in storage: ");
        add(" adet / ", " of ");
        add("Vergi geliri: ", "Tax income: ");
        add(" z\u00fcmr\u00fct / vatanda\u015f / dakika", " emeralds / citizen / minute");
        add("Alan yaricapi: ", "Area radius: ");
        add("< Geri", "< Back");
        add(" - \u0130statistik", " - Statistics");

        // --- Vatandaslar ekrani ---
        add("K\u00f6yde yuklu vatanda\u015f yok.", "No loaded citizens in the village.");
        add("(K\u00f6y chunk'lari yuklu degilse liste bos g\u00f6r\u00fcn\u00fcr.)",
                "(The list stays empty while the village chunks are unloaded.)");
        add("Vatanda\u015flar\u0131 buradan uzaktan yonetebilirsin.",
                "You can manage your citizens remotely from here.");
        add("Hepsi calissin", "Everyone to work");
        add("Hepsi beklesin", "Everyone stand by");
        add("takip ediyor", "following");
        add(" - envanter", " - inventory");
        add(" durum de\u011fi\u015ftir / ", " change state / ");
        add(" envanterini depoya bosalt", " empty inventory into storage");
        add(" - Vatanda\u015flar", " - Citizens");

        // --- Garnizon ekrani ---
        add("Garnizon askerleri parti limitine dahil DEGILDIR.",
                "Garrison soldiers do NOT count toward the party limit.");
        add("Parti: ", "Party: ");
        add("K\u00f6yde yuklu asker yok (chunk yuklu degil olabilir).",
                "No loaded soldiers in the village (chunks may be unloaded).");
        add(" HP, moral ", " HP, morale ");
        add(" - te\u00e7hizat", " - equipment");
        add(" tedavi et (1 z\u00fcmr\u00fct)", " heal (1 emerald)");
        add(" partine cagir (yanina isinlanir)", " recall to party (teleports to you)");
        add("Tum garnizonu partine cagir", "Recall the entire garrison");
        add("Partindeki askerleri k\u00f6ye yerlestir",
                "Station your party soldiers in the village");
        add(" - Garnizon", " - Garrison");

        // --- Mesaj onekleri / soneki ---
        add("Bu koy senin degil.", "This village is not yours.");
        add("\u0130n\u015faat iptal edildi (z\u00fcmr\u00fct geri verilmez).",
                "Construction cancelled (emeralds are not refunded).");
        add("Envanterinde 16 z\u00fcmr\u00fct yok.", "You do not have 16 emeralds.");
        add(" yigin koy deposuna tasindi.", " stacks were moved into the village storage.");
        add("Parti limiti doldu.", "Party limit reached.");
        add(" asker partine kat\u0131ld\u0131.", " soldiers joined your party.");
        add(" k\u00f6y\u00fcne yerle\u015ftirildi.", " were stationed in the village.");
        add(" - Envanter", " - Inventory");
        add(" yigin depoya tasindi.", " stacks were moved into storage.");
        add(" - Te\u00e7hizat", " - Equipment");
        add("1 z\u00fcmr\u00fct gerekiyor.", "1 emerald is required.");
        add("Seviye ", "Level ");
        add(" i\u00e7in ", " for ");
        add(" z\u00fcmr\u00fct gerekiyor (hazine + envanter).",
                " emeralds are required (treasury + inventory).");
        add("Insaat ba\u015flad\u0131: Seviye ", "Construction started: Level ");
        add(" dakika sonra tamamlan\u0131r.", " minutes until completion.");

        // --- Konusma kontrolleri ---
        add("Koyluye ulasilamiyor.", "The villager cannot be reached.");
        add("Bu esrafta ", "This elder has no more ");
        add(" kalmam\u0131\u015f. Yar\u0131n tekrar gel.", " left. Come back tomorrow.");
        add("Partin dolu (", "Your party is full (");
        add("). Daha fazla asker i\u00e7in seviye atla.",
                "). Raise your Leadership to recruit more.");
        add("Yeterli z\u00fcmr\u00fct\u00fcn yok (", "You do not have enough emeralds (");
        add(" gerekiyor).", " required).");
        add(" ordunuza kat\u0131ld\u0131! (", " joined your army! (");
        add("[Emir] ", "[Order] ");
        add(" asker): ", " soldiers): ");
        add("Tum Birlikler", "All Troops");
        add("Bu asker henuz yeterince tecrubeli degil (", "This soldier is not experienced enough yet (");
        add("Terfi i\u00e7in ", "Promotion costs ");
        // Same Turkish text as the ending of the "(hazine + envanter)" key without the
        // parenthesis. That longer key is tried first, so it wins where both fit.
        add(" z\u00fcmr\u00fct gerekiyor.", " emeralds.");
        add("Asker terfi etti: ", "Soldier promoted: ");
        add("Asker terhis edildi.", "Soldier discharged.");
        add("Asker tekrar partine kat\u0131ld\u0131.", "Soldier rejoined your party.");
        add("Asker tedavi edildi.", "Soldier healed.");
        add("Slotlar: 1) silah 2) kalkan 3) kask 4) gogus 5) pantolon 6) bot",
                "Slots: 1) weapon 2) shield 3) helmet 4) chest 5) legs 6) boots");
        add("Hile modu A\u00c7IK: terfi, asker alimi ve beceriler bedava.",
                "Cheat mode ON: promotions, recruitment and skills are free.");
        add("Hile modu KAPALI.", "Cheat mode OFF.");
        add("Bu beceri zaten maksimum seviyede.", "This skill is already at maximum level.");
        add(" tecr\u00fcbe seviyesi gerekiyor (sende ", " experience levels are required (you have ");
        // Closes the sentence of the key above. After both swaps, "(sende 3 var)." reads "(you
        // have 3)."
        add(" var).", ").");
        add(" oldu. (", " reached. (");
        add("Beceriler sifirlandi.", "Skills have been reset.");
        add("Yakinlarda sana ait bir koy yok (96 blok).",
                "There is no village of yours nearby (96 blocks).");
        add(" art\u0131k ", " now ");
        add(" k\u00f6y\u00fcn\u00fc devriye geziyor. ", " patrols the village. ");
        add("(Garnizon askerleri parti limitine dahil degildir.)",
                "(Garrison soldiers do not count toward the party limit.)");

        // --- Sancak dikme / kasaba kurma ---
        add("Bayragin dikildigi yerden \u00e7ok uzaklastin.", "You strayed too far from where the banner was planted.");
        add("Envanterinde K\u00f6y Sanca\u011f\u0131 yok.", "You have no Village Banner in your inventory.");
        add("Burasi \"", "This spot is too close to \"");
        // The English keeps only the closing quote, and the key above opens the sentence, so the
        // village name stays in place between them.
        add("\" k\u00f6y\u00fcne \u00e7ok yak\u0131n.", "\".");
        // With the key below, the nation name before this fragment and the town name between the
        // quotes stay in place.
        add(" ulusuna bagli \"", " - the town \"");
        add("\" kasabas\u0131 kuruldu! 2 vatanda\u015f geldi.", "\" has been founded! 2 citizens arrived.");
        add("Haritayi ", "Open the map with ");
        add(" tusuyla acabilir, koy isaretine t\u0131klayarak ", " and click the village marker to ");
        add("koy yonetim menusunu acabilirsin.", "open the village management menu.");

        // --- Koy islemleri ---
        add("Vatandasin meslegi: ", "Citizen profession: ");
        add("Uretim kaynagi degistirildi.", "Production source changed.");
        add("Koy hazinesindeki vergiler al\u0131nd\u0131.", "Taxes were collected from the village treasury.");
        add("Hazinede henuz vergi birikmemis.", "No taxes have accumulated in the treasury yet.");
        add("Vatanda\u015f k\u00f6yden atildi.", "The citizen was expelled from the village.");
        add("Satin al\u0131nd\u0131: ", "Purchased: ");
        // Also matches "Vatandas" inside longer text still untouched at this point, such as a
        // name. The longer keys like "Vatandas Yumurtasi" run first.
        add("Vatandas", "Citizen");
        add(" vatandasinin envanteri dolu.", " citizen inventory is full.");
        add("Insaatci calismak i\u00e7in envanterinde 32 odun/tahta bekliyor.",
                "The builder needs 32 logs or planks in inventory to work.");
        add("Insaatci calismak i\u00e7in ", "The builder wants ");
        add(" z\u00fcmr\u00fct istiyor (envanterine koy veya koy hazinesine vergi biriksin).",
                " emeralds (put them in the inventory or let taxes build up).");
        add(" k\u00f6y\u00fcne yeni bir ev insa edildi: ", " - a new house was built: ");
        add("Insaatci k\u00f6y\u00fcn cevresinde duz bir arsa bulamadi.", "The builder could not find flat ground around the village.");
        add(" k\u00f6y\u00fcnde yeni bir vatanda\u015f dogdu (", " - a new citizen was born (");
        add("Ben bu k\u00f6y\u00fcn muhafiziyim, kimsenin emrinde degilim.",
                "I am a guard of this village and serve no one else.");
        add("Bu asker senin emrinde degil.", "This soldier is not under your command.");
        add(" savasta \u00f6ld\u00fc.", " died in battle.");

        // --- Ekran basliklari ---
        add("Asker Toplama", "Recruitment");
        add("Emir Paneli", "Order Panel");
        add("Karakter Gelisimi", "Character Progression");

        // --- Buton etiketleri ---
        add("Beni takip et", "Follow me");
        add("Partiye geri al", "Return to party");
        add("Tedavi et (1 z\u00fcmr\u00fct)", "Heal (1 emerald)");
        add("Terhis et", "Disband");
        add("Envanteri a\u00e7 (silah/z\u0131rh de\u011fi\u015ftir)", "Open inventory (swap weapon/armor)");
        add("Envanteri a\u00e7", "Open inventory");
        add("Koye b\u0131rak (devriye)", "Leave in the village (patrol)");
        add("Koyden at", "Expel from the village");
        add("K\u00f6y E\u015fraf\u0131", "Village Elder");
        add("Kasabayi kur", "Found the town");
        add("K\u00f6y Kur", "Found Village");
        add("Kasaba adi", "Town name");
        add("Ulus adi", "Nation name");
        add("Ata bin", "Mount");
        add("Attan in", "Dismount");
        add("Sifirla", "Reset");
        add("Sohbet", "Chat");
        add("Ticaret", "Trade");
        add("Fiyat +10%", "Price +10%");
        add("Fiyat -10%", "Price -10%");
        add("Yukar\u0131", "Up");
        add("A\u015fa\u011f\u0131", "Down");
        // Very short keys like "Hepsi", "Geri", "Asker", "Bekle", "Calis" and "Iptal" also match
        // inside larger words or sentences. Only the longest-first order keeps full entries such
        // as "< Geri" or "Hepsi calissin" from being split up.
        add("Hepsi", "All");
        add("Iptal", "Cancel");
        add("Bekle", "Hold");
        add("Calis", "Work");
        add("Geri", "Back");
        add("Asker", "Soldier");
        add("Tekerlek ile kayd\u0131r", "Scroll with the mouse wheel");

        // --- Kelime haznesi: ASCII yazilmis kelimelerin Turkce karakterli
        //     karsiliklari (toTurkish). Yalnizca tam kelimeler eslesir.
        addTr("koy", "köy");
        addTr("koyu", "köyü");
        addTr("koye", "köye");
        addTr("koyun", "köyün");
        addTr("koyde", "köyde");
        addTr("koyden", "köyden");
        addTr("koyler", "köyler");
        addTr("koyleri", "köyleri");
        addTr("koylerin", "köylerin");
        addTr("koylu", "köylü");
        addTr("koyluler", "köylüler");
        addTr("koyune", "köyüne");
        addTr("koyunde", "köyünde");
        addTr("koyunu", "köyünü");
        addTr("muhafiz", "muhafız");
        addTr("muhafizi", "muhafızı");
        addTr("muhafizlar", "muhafızlar");
        addTr("muhafizlari", "muhafızları");
        addTr("muhafiziyim", "muhafızıyım");
        addTr("iliski", "ilişki");
        addTr("iliskiler", "ilişkiler");
        addTr("iliskisi", "ilişkisi");
        addTr("zumrut", "zümrüt");
        addTr("tikla", "tıkla");
        addTr("tiklayin", "tıklayın");
        addTr("tiklayarak", "tıklayarak");
        addTr("secim", "seçim");
        addTr("sec", "seç");
        addTr("secin", "seçin");
        addTr("secili", "seçili");
        addTr("gorunum", "görünüm");
        addTr("goster", "göster");
        addTr("gorev", "görev");
        addTr("gorevi", "görevi");
        addTr("asagi", "aşağı");
        addTr("yukari", "yukarı");
        addTr("sifirla", "sıfırla");
        addTr("calis", "çalış");
        addTr("calisma", "çalışma");
        addTr("calisiyor", "çalışıyor");
        addTr("degistir", "değiştir");
        addTr("deger", "değer");
        // Two-letter keys such as "ac" and "ic" match only standalone words because of whole-word
        // matching. An English word spelled the same would be changed too.
        addTr("ac", "aç");
        addTr("acik", "açık");
        addTr("birak", "bırak");
        addTr("vatandas", "vatandaş");
        addTr("vatandasi", "vatandaşı");
        addTr("vatandaslar", "vatandaşlar");
        addTr("esraf", "eşraf");
        addTr("esrafi", "eşrafı");
        addTr("nufus", "nüfus");
        addTr("uretim", "üretim");
        addTr("gelisim", "gelişim");
        addTr("gelisimi", "gelişimi");
        addTr("adi", "adı");
        addTr("buyuk", "büyük");
        addTr("kucuk", "küçük");
        addTr("gunluk", "günlük");
        addTr("gun", "gün");
        addTr("gunde", "günde");
        addTr("odeme", "ödeme");
        addTr("ode", "öde");
        addTr("odendi", "ödendi");
        addTr("olum", "ölüm");
        addTr("saldiri", "saldırı");
        addTr("savas", "savaş");
        addTr("savasta", "savaşta");
        addTr("baris", "barış");
        addTr("dusman", "düşman");
        addTr("dusmani", "düşmanı");
        addTr("muttefik", "müttefik");
        addTr("yumurtasi", "yumurtası");
        addTr("yaricap", "yarıçap");
        addTr("kaldir", "kaldır");
        addTr("yerlestir", "yerleştir");
        addTr("yerlestirildi", "yerleştirildi");
        addTr("guc", "güç");
        addTr("kilic", "kılıç");
        addTr("okcu", "okçu");
        addTr("suvari", "süvari");
        addTr("zirh", "zırh");
        addTr("zirhi", "zırhı");
        addTr("hiz", "hız");
        addTr("maas", "maaş");
        addTr("dayaniklilik", "dayanıklılık");
        addTr("ustaligi", "ustalığı");
        addTr("hucum", "hücum");
        addTr("cekil", "çekil");
        addTr("cekilme", "çekilme");
        addTr("sira", "sıra");
        addTr("duzen", "düzen");
        addTr("yapi", "yapı");
        addTr("yapisi", "yapısı");
        addTr("ciftci", "çiftçi");
        addTr("insaatci", "inşaatçı");
        addTr("avci", "avcı");
        addTr("tuccar", "tüccar");
        addTr("bekci", "bekçi");
        addTr("balikci", "balıkçı");
        addTr("coban", "çoban");
        addTr("krallik", "krallık");
        addTr("hanlik", "hanlık");
        addTr("bagimsiz", "bağımsız");
        addTr("tarafsiz", "tarafsız");
        addTr("notr", "nötr");
        addTr("saygi", "saygı");
        addTr("satin", "satın");
        addTr("gida", "gıda");
        addTr("tahil", "tahıl");
        // "tas" and "tur" are replaced wherever they stand alone, whatever the sentence means.
        addTr("tas", "taş");
        addTr("altin", "altın");
        addTr("sayisi", "sayısı");
        addTr("turu", "türü");
        addTr("tur", "tür");
        addTr("baslangic", "başlangıç");
        addTr("bitis", "bitiş");
        addTr("bos", "boş");
        addTr("kapali", "kapalı");
        addTr("hayir", "hayır");
        addTr("uyari", "uyarı");
        addTr("basarili", "başarılı");
        addTr("basarisiz", "başarısız");
        addTr("guncellendi", "güncellendi");
        addTr("cikarildi", "çıkarıldı");
        addTr("ayaklandi", "ayaklandı");
        addTr("gecirildi", "geçirildi");
        addTr("gecti", "geçti");
        addTr("dustu", "düştü");
        addTr("iptal", "iptal");
        addTr("ikna", "ikna");
        addTr("icin", "için");
        addTr("ic", "iç");
        addTr("disari", "dışarı");
        addTr("kapat", "kapat");
        addTr("toplama", "toplama");
        addTr("kasabayi", "kasabayı");
        addTr("kasabasi", "kasabası");
        addTr("kaydir", "kaydır");
        addTr("tekerlek", "tekerlek");
        addTr("birligi", "birliği");
        addTr("asker", "asker");
        addTr("askeri", "askeri");
        addTr("seviyesi", "seviyesi");
        addTr("kalici", "kalıcı");
        addTr("gecici", "geçici");
        addTr("devriyesi", "devriyesi");
        addTr("nokta", "nokta");
        addTr("noktasi", "noktası");
        addTr("gorunur", "görünür");
        addTr("gizli", "gizli");
        addTr("yakin", "yakın");
        addTr("uzak", "uzak");
        addTr("kalkani", "kalkanı");
        addTr("sancagi", "sancağı");
        addTr("onceki", "önceki");
        addTr("sonraki", "sonraki");
        addTr("toplam", "toplam");
    }
}
