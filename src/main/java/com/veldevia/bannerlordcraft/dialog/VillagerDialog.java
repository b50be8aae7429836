/*
 * Runs the conversation with a villager that has no village role, handing role holders to
 * HeadmanDialog in both open and handle. Mood, price, greeting and small-talk line are all derived
 * from the villager's UUID hash, so they stay the same across openings, while persuasion also
 * mixes in the world day and so changes daily. A recruitment request goes through handleJoin,
 * which checks that the player owns a village here and that it has room before looking at mood;
 * persuade and pay re-run those checks and fall back to handleJoin when they fail. Agreement ends
 * in accept, which drops a citizen egg and calls method_31472 on the villager.
 */
package com.veldevia.bannerlordcraft.dialog;

import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.OpenDialogS2CPayload;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.recruit.RecruitmentHandler;
import com.veldevia.bannerlordcraft.registry.ModItems;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageCapacity;
import com.veldevia.bannerlordcraft.village.VillageManager;
import com.veldevia.bannerlordcraft.village.VillageRoles;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1542;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Rol atanmamış köylüyle konuşma; rol almış köylü {@link HeadmanDialog}'a devredilir.
 * <ul>
 *   <li>Köylü üç ruh halinden birindedir: bedava gelir, para ister ya da hiç gelmez;</li>
 *   <li>ikna başarısı deterministik olarak günde değişir (kumar değil, rutin);</li>
 *   <li>kapasite ve sahiplik kontrol edilir.</li>
 * </ul>
 */
public class VillagerDialog {

    /**
     * Mood codes returned by moodOf and switched on in handleJoin and handlePersuade.
     */
    public static final int MOOD_WILLING = 0;   // Bedava bile gelir.
    public static final int MOOD_PAID = 1;      // Para ister.
    public static final int MOOD_STUBBORN = 2;  // Hiçbir şekilde gelmez.

    private VillagerDialog() {}

    // ========================================================================
    //  RUH HALİ VE FİYAT
    // ========================================================================

    /** Adamın ruh hali — UUID'den türetilir, her açılışta rastgele değil. */
    public static int moodOf(class_1646 villager) {
        // floorMod keeps negative hashes in 0..99: 0-39 is willing, 40-79 paid, 80-99 stubborn, so
        // the split is 40/40/20; a hash of -7 maps to 93 and is stubborn.
        int roll = Math.floorMod(villager.method_5667().hashCode(), 100);
        if (roll < 40) {
            return MOOD_WILLING;
        }
        if (roll < 80) {
            return MOOD_PAID;
        }
        return MOOD_STUBBORN;
    }

    /** Adamın istediği zümrüt miktarı; UUID'ye göre sabittir. */
    public static int priceOf(class_1646 villager) {
        // Dividing by 3 before the modulo picks a different slice of the hash than moodOf;
        // floorMod keeps it in 0..12 even for negative hashes. A hash of 100 gives 33, 33 mod 13
        // is 7, so the price is 19.
        int base = 12 + Math.floorMod(villager.method_5667().hashCode() / 3, 13); // 12-24
        if (RecruitPool.isNotable(villager)) {
            // Notables therefore ask 22 to 34.
            base += 10; // Köyün tanıdığını almak pahalıya patlar.
        }
        return base;
    }

    /** İkna sonucu adamın UUID'sine ve güne göre belirlenir. */
    private static boolean persuasionWorks(class_1646 villager, long day) {
        // Adding 31 per day shifts the residue by 3 mod 4, so it visits all four values once every
        // four consecutive days and persuasion works on exactly one of them. A hash of 6 on day 2
        // gives 68, residue 0, success.
        int resilience = Math.floorMod(villager.method_5667().hashCode() + (int) day * 31, 4);
        return resilience == 0; // Dörtte bir günlerde ikna olur.
    }

    // ========================================================================
    //  DİYALOG
    // ========================================================================

    public static void open(class_3222 player, class_1646 villager) {
        // Role check comes before any notable marking, so role holders are never marked here.
        if (VillageRoles.hasRole(villager)) {
            HeadmanDialog.open(player, villager);
            return;
        }

        boolean notable = RecruitPool.isNotable(villager);
        if (notable) {
            // Marks the notable each time the dialog opens, not only when recruiting.
            RecruitmentHandler.markNotable(villager);
        }

        String name = notable
                ? "⚔ Esraf - " + RecruitPool.getPowerLabel(RecruitPool.getPower(villager))
                : "Koylu";

        StringBuilder body = new StringBuilder();
        body.append(greeting(villager, notable));
        if (notable) {
            body.append("\n§7Bu köyde sözü geçen biri. İlişki: ").append(RecruitPool.getRelation(villager));
        }

        StringBuilder options = new StringBuilder();
        options.append("chat|Bu diyar nasil bir yer?");
        options.append(";join|Koyume katilmak ister misin?");
        // Only notables get the recruit option; handle still guards the action in case it arrives
        // for anyone else.
        if (notable) {
            options.append(";recruit|Askere ihtiyacim var, adam ver.");
        }
        options.append(";bye|Yolun açık olsun.");

        send(player, villager, name, body.toString(), options.toString());
    }

    public static void handle(class_3222 player, class_1646 villager, String action) {
        if (VillageRoles.hasRole(villager)) {
            HeadmanDialog.handle(player, villager, action);
            return;
        }

        // Day index is game time divided by NationWar.DAY_TICKS; only persuade uses it.
        class_3218 level = (class_3218) player.method_37908();
        long day = level.method_8532() / NationWar.DAY_TICKS;
        boolean notable = RecruitPool.isNotable(villager);

        switch (action) {
            case "greet" -> open(player, villager);

            case "chat" -> {
                String opts = (notable ? "recruit|Askere ihtiyacim var, adam ver.;" : "")
                        + "join|Koyume katilmak ister misin?;greet|Baska bir şey soracagim.;bye|Hosca kal.";
                send(player, villager, notable ? "⚔ Esraf" : "Koylu", smallTalk(villager), opts);
            }

            case "recruit" -> {
                if (!notable) {
                    send(player, villager, "Koylu",
                            "§7\"Ben kimseye adam veremem. Köyün esrafiyla konuş.\"",
                            "greet|Peki.;bye|Hosca kal.");
                    // Non-notables are refused with a screen instead of opening the recruit menu.
                    return;
                }
                RecruitmentHandler.openMenu(player, villager);
            }

            case "join" -> handleJoin(player, villager, level, notable);

            case "persuade" -> handlePersuade(player, villager, level, day, notable);

            // Pay and persuade are only offered from screens built below, but each handler repeats
            // its own checks since the action id arrives separately from those screens.
            case "pay" -> handlePay(player, villager, level);

            default -> {}
        }
    }

    /** "Köyüme gel" — ruh haline göre karşılanır. */
    private static void handleJoin(class_3222 player, class_1646 villager, class_3218 level,
                                   boolean notable) {
        // Ownership is checked before capacity, and both before mood, so a player without a
        // village never learns the villager's mood.
        Village village = ownedVillage(player, level);
        if (village == null) {
            send(player, villager, "Koylu",
                    "§7\"Köy mu? Sen once kendine bir koy kur da gorelim.\"\n"
                            + "§8(Köy Sancağı dikerek köyünü kurmalisin.)",
                    "bye|Hakli.");
            return;
        }
        if (!VillageCapacity.hasRoom(level, village)) {
            send(player, villager, "Koylu",
                    "§7\"Köyünde bana yatak var mi? Yerde yatmam ben.\"\n"
                            + "§8" + village.getName() + " nufusu: " + VillageCapacity.describe(level, village)
                            + " - yeni yatak koyarak kapasiteyi arttır.",
                    "bye|Once yatak yapayim.");
            return;
        }

        switch (moodOf(villager)) {
            // Willing villagers join immediately with paid set to 0.
            case MOOD_WILLING -> accept(player, villager, level, village, 0);
            case MOOD_PAID -> {
                int price = priceOf(villager);
                send(player, villager, notable ? "⚔ Esraf" : "Koylu",
                        "§7\"Buradaki hayat zor ama bedavaya da gelmem. " + price
                                + " zümrüt ver, esyalarimi toplayayim.\"\n"
                                + "§8Kesende " + ArmyManager.countEmeralds(player) + " zümrüt var.",
                        "pay|" + price + " zümrüt ver." + ";persuade|Ikna etmeye çalış." + ";bye|Çok pahali.");
            }
            // Stubborn villagers still get a persuade option, which handlePersuade always refuses.
            default -> send(player, villager, notable ? "⚔ Esraf" : "Koylu",
                    "§7\"Ben bu topraklarda dogdum, burada olecegim. Hicbir yere gelmem.\"",
                    "persuade|Ikna etmeye çalış." + ";bye|Anlasildi.");
        }
    }

    /** İkna — sonuç o gün için sabittir; başarısızsa fiyat söylenir. */
    private static void handlePersuade(class_3222 player, class_1646 villager, class_3218 level,
                                       long day, boolean notable) {
        int mood = moodOf(villager);
        if (mood == MOOD_STUBBORN) {
            send(player, villager, notable ? "⚔ Esraf" : "Koylu",
                    "§7\"Ne dersen de faydasi yok. Bu köyü birakmam.\"",
                    "bye|Peki, kalbini kirmayayim.");
            return;
        }
        // A willing villager is sent back through handleJoin, which accepts for free after its own
        // checks.
        if (mood == MOOD_WILLING) {
            // Bedava gelmeye hazır adamı ikna etmek gerekmez.
            handleJoin(player, villager, level, notable);
            return;
        }
        Village village = ownedVillage(player, level);
        // When the player lacks a village or room, handleJoin is reused only to show the matching
        // explanation screen.
        if (village == null || !VillageCapacity.hasRoom(level, village)) {
            handleJoin(player, villager, level, notable);
            return;
        }

        // Success joins for free; failure repeats the price and offers pay, but drops the persuade
        // option, since the outcome is fixed until the day changes.
        if (persuasionWorks(villager, day)) {
            accept(player, villager, level, village, 0);
        } else {
            int price = priceOf(villager);
            send(player, villager, notable ? "⚔ Esraf" : "Koylu",
                    "§7\"Guzel konusuyorsun ama karnim laf ile doymuyor. " + price
                            + " zümrüt olmadan bir yere gelmem.\"\n"
                            + "§8Yarın yeniden ikna etmeyi denemeyi dene.",
                    "pay|" + price + " zümrüt ver." + ";bye|Dusunecegim.");
        }
    }

    private static void handlePay(class_3222 player, class_1646 villager, class_3218 level) {
        Village village = ownedVillage(player, level);
        // Re-checks village and room because they may have changed since the price screen was
        // shown.
        if (village == null || !VillageCapacity.hasRoom(level, village)) {
            handleJoin(player, villager, level, RecruitPool.isNotable(villager));
            return;
        }

        int price = priceOf(villager);
        // No emeralds are taken when the check above fails, and on failure nothing else happens.
        if (!ArmyManager.takeEmeralds(player, price)) {
            send(player, villager, "Koylu",
                    "§c\"Kesen bos gorunuyor. " + price + " zümrüt lazim.\"",
                    "bye|Toplayip gelirim.");
            return;
        }
        accept(player, villager, level, village, price);
    }

    /** Köylü gitmeyi kabul etti: vatandaş yumurtası bırak, köylüyü kaldır. */
    private static void accept(class_3222 player, class_1646 villager, class_3218 level,
                               Village village, int paid) {
        // Vatandaş yumurtası köylünün bulunduğu yere düşer.
        class_1799 egg = new class_1799(ModItems.CITIZEN_EGG);
        // Built at the villager's position half a block up, holding the egg stack, and set with 10
        // before being added to the level.
        class_1542 drop = new class_1542(level, villager.method_23317(), villager.method_23318() + 0.5, villager.method_23321(), egg);
        drop.method_6982(10);
        level.method_8649(drop);

        level.method_65096(class_2398.field_11211,
                villager.method_23317(), villager.method_23318() + 1.0, villager.method_23321(), 12, 0.4, 0.5, 0.4, 0.02);
        // Called after the egg and particles are placed, since both use the villager's position.
        villager.method_31472();

        // paid 0 is reported as free; any positive amount is shown with its emerald count.
        String paidText = paid > 0 ? " (" + paid + " zümrüt ödendi)" : " (bedava)";
        Lang.msg(player, "§aKoylu " + village.getName() + " köyüne katılmayı kabul etti" + paidText
                + ". Vatandaş yumurtasını al ve köyünde sağ tıkla.", false);

        send(player, villager, "Anlasma",
                "§a\"Tamam, esyalarimi topladim. " + village.getName() + " köyünde gorusuruz.\"\n"
                        + "§7Yere dusen §fVatandas Yumurtasi§7'ni al ve köyünde kullan.",
                "bye|Kapat");
    }

    // ========================================================================
    //  YARDIMCILAR
    // ========================================================================

    /** Oyuncunun sahibi olduğu köy: yakındaki köy onunsa o, değilse aynı boyuttaki ilk köyü. */
    @Nullable
    private static Village ownedVillage(class_3222 player, class_3218 level) {
        UUID uuid = player.method_5667();
        // A village within 128 blocks that the player owns wins; otherwise the first owned village
        // in this level's dimension, in the order villagesOf returns them, or null if there is
        // none.
        Village near = VillageManager.nearest(level, player.method_24515(), 128.0);
        if (near != null && near.isOwner(uuid)) {
            return near;
        }
        for (Village v : VillageManager.villagesOf(uuid)) {
            if (v.getDimension().equals(VillageManager.dimensionOf(level))) {
                return v;
            }
        }
        return null;
    }

    private static void send(class_3222 player, class_1646 villager, String title, String body,
                             String options) {
        ServerPlayNetworking.send(player, new OpenDialogS2CPayload(
                villager.method_5628(),
                Lang.tr(player, title),
                Lang.tr(player, body),
                Lang.tr(player, options)));
    }

    private static String greeting(class_1646 villager, boolean notable) {
        String[] pool = {
                "§7\"Selam yolcu. Bu köyde isin ne?\"",
                "§7\"Hosgeldin. Yollar bugunlerde tehlikeli, dikkatli ol.\"",
                "§7\"Eh, yine bir yabanci. Soyle bakalim.\"",
                "§7\"Tarlada isim var ama seni de dinlerim.\""
        };
        // floorMod picks one of four lines by UUID hash, so the same villager always greets the
        // same way.
        String g = pool[Math.floorMod(villager.method_5667().hashCode(), pool.length)];
        if (notable) {
            // Notables always use this line, replacing the pooled one.
            g = "§e\"Bu köyde benim sozum gecer. Ne istiyorsun?\"";
        }
        return g;
    }

    /** Sohbet satırları; §8 satırları oyuncuya ipucu verir. */
    private static String smallTalk(class_1646 villager) {
        String[] talk = {
                "§7\"Hasat kotu geçti, haydutlar da rahat vermiyor.\"\n"
                        + "§8Köylüler askerlerinden hosnut gorunuyor.",
                "§7\"Gece disari cikmayiz, ormanda gozler var derler.\"\n"
                        + "§8Belki köyüne bir muhafız birakmalisin.",
                "§7\"Demirci coktan gitti, cekicini de goturdu.\"\n"
                        + "§8Kendi köyünde meslek verebilirsin.",
                "§7\"Duydum ki bazi lordlar kendi koylerini kuruyor. Deli isi.\"\n"
                        + "§8Yatak sayisi arttikca köyünün nufusu buyur."
        };
        // Divides the hash by 5 before choosing, so the small-talk line does not simply follow the
        // greeting index.
        return talk[Math.floorMod(villager.method_5667().hashCode() / 5, talk.length)];
    }
}
