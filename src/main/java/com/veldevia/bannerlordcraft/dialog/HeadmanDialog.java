/*
 * Builds and routes the village headman's dialogue screens. Clients send back an action id,
 * `handle` dispatches it to one method per screen, and each screen builds a body and an options
 * string and passes them to `send`. Options are `actionId|label` entries joined by `;`, and the
 * ids match the cases in `handle`. The village comes from the id stored on the villager, and the
 * nation comes from that village or, failing that, from the villager's own stored nation id. Gifts
 * and peace take emeralds first and change relations only after payment succeeds, then save the
 * village manager.
 */
package com.veldevia.bannerlordcraft.dialog;

import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationInfo;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationRelations;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.OpenDialogS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenInfoS2CPayload;
import com.veldevia.bannerlordcraft.recruit.RecruitmentHandler;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.VillageRoles;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1646;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/**
 * Dialogue of a village headman: village and nation info, small talk, gifts
 * that raise the village and nation relation, recruiting once the village
 * relation is high enough, and accepting peace offers during a war.
 */
public class HeadmanDialog {

    /** Emerald cost of a gift, and the village relation needed to recruit. */
    public static final int HEADMAN_GIFT = 5;
    public static final int LORD_GIFT = 20;
    /**
     * Compared with `>=` when showing options and `<` when recruiting; a headman without a village
     * counts as relation 0, so it stays locked.
     */
    public static final int RECRUIT_RELATION = 20;

    private HeadmanDialog() {
    }

    public static void open(class_3222 player, class_1646 villager) {
        openHeadman(player, villager);
    }

    /**
     * Both "greet" and "hm_back" redraw the main screen; any other id not listed, including "bye",
     * hits the default branch and sends nothing.
     */
    public static void handle(class_3222 player, class_1646 villager, String actionId) {
        switch (actionId) {
            case "greet", "hm_back" -> open(player, villager);
            case "hm_village" -> showVillage(player, villager);
            case "hm_nation" -> showNation(player, villager);
            case "hm_talk" -> smallTalk(player, villager);
            case "hm_gift" -> gift(player, villager);
            case "hm_recruit" -> recruit(player, villager);
            case "hm_peace" -> peace(player, villager);
            default -> { /* unknown action - ignore */ }
        }
    }

    private static void openHeadman(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        Nation nation = nationOf(villager, village);
        String name = VillageRoles.nameOf(villager);
        // Missing village means relation 0, which still gets a relation line and label.
        int rel = village == null ? 0 : village.getRelation();

        StringBuilder body = new StringBuilder();
        body.append("§e").append(Lang.get(lang, "bannerlordcraft.dialog.headman.greet", name)).append("\n");
        if (village != null) {
            body.append("§7").append(Lang.get(lang, "bannerlordcraft.dialog.headman.village_line",
                    "§f" + village.getName() + "§7", nation.getColorCode() + nation.getName(lang))).append("\n");
        }
        body.append("§7").append(Lang.get(lang, "bannerlordcraft.dialog.headman.relation",
                "§f" + rel, NationRelations.label(lang, rel)));

        boolean atWar = NationWar.isAtWar(nation);
        // The peace-offer lookup only runs while at war, thanks to the short-circuit.
        boolean peaceOffer = atWar && NationWar.hasPeaceOffer(player.method_51469(), nation);
        if (atWar) {
            body.append("\n§4").append(Lang.get(lang, "bannerlordcraft.war.status_war"));
        }

        StringBuilder opts = new StringBuilder();
        // A pending offer puts the peace option first, with `NationWar.PEACE_COST` in its label.
        if (peaceOffer) {
            opts.append("hm_peace|§e").append(Lang.get(lang, "bannerlordcraft.dialog.opt.peace",
                    NationWar.PEACE_COST)).append(";");
        }
        opts.append("hm_talk|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.talk"));
        opts.append(";hm_village|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.village"));
        opts.append(";hm_nation|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.nation"));
        opts.append(";hm_gift|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.gift", HEADMAN_GIFT));
        // The recruit entry is always listed and only its label differs; picking the locked one
        // still reaches `recruit`, which explains the requirement.
        if (rel >= RECRUIT_RELATION) {
            opts.append(";hm_recruit|§a").append(Lang.get(lang, "bannerlordcraft.dialog.opt.recruit_ready"));
        } else {
            opts.append(";hm_recruit|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.recruit_locked",
                    RECRUIT_RELATION));
        }
        opts.append(";bye|").append(Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
        send(player, villager, title(lang, villager), body.toString(), opts.toString());
    }

    /** Ambient conversation: a fixed line per villager plus whether the lord is present. */
    private static void smallTalk(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        Nation nation = nationOf(villager, village);
        // Picks one of four fixed lines from the villager's UUID hash, so the same villager always
        // says the same thing. Example: hash 22 gives 22/7 = 3, floorMod(3,4) = 3, n = 4; hash -30
        // gives -4, floorMod(-4,4) = 0, n = 1. `floorMod` keeps negative hashes in 0..3.
        int n = (Math.floorMod(villager.method_5667().hashCode() / 7, 4) + 1);
        String line = "§7" + Lang.get(lang, "bannerlordcraft.dialog.headman.talk" + n);
        boolean lordHere = village != null && village.hasLord();
        // The lord's full name comes from the nation and is shown whether the lord is present or
        // away.
        String lordLine = "\n§8" + Lang.get(lang, lordHere
                ? "bannerlordcraft.dialog.headman.lord_here" : "bannerlordcraft.dialog.headman.lord_away",
                NationLords.lordFullName(lang, nation));
        send(player, villager, title(lang, villager), line + lordLine,
                "hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.back")
                        + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
    }

    private static void showVillage(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        // Without a village there is nothing to describe, so a plain dialog with only back and bye
        // is sent instead.
        if (village == null) {
            send(player, villager, title(lang, villager),
                    "§7" + Lang.get(lang, "bannerlordcraft.dialog.headman.no_village"),
                    "hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.okay")
                            + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
            return;
        }
        // With a village, the answer switches to the info payload, titled with the village name.
        ServerPlayNetworking.send(player,
                new OpenInfoS2CPayload(
                        village.getName(),
                        NationInfo.describeVillage(lang, village)));
    }

    private static void showNation(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        Nation nation = nationOf(villager, villageOf(villager));
        ServerPlayNetworking.send(player,
                new OpenInfoS2CPayload(
                        nation.getName(lang),
                        NationInfo.describe(lang, nation)));
    }

    private static void gift(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        Nation nation = nationOf(villager, village);
        // Payment comes first, so a player who cannot pay changes nothing; that reply offers only
        // "bye".
        if (!ArmyManager.takeEmeralds(player, HEADMAN_GIFT)) {
            send(player, villager, title(lang, villager),
                    "§c" + Lang.get(lang, "bannerlordcraft.dialog.gift.poor", HEADMAN_GIFT),
                    "bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.will_collect"));
            return;
        }
        class_3218 world = player.method_51469();
        // Visual feedback: 10 particles 1.2 blocks above the villager's feet, spread 0.4 on each
        // axis, speed 0.02.
        world.method_65096(class_2398.field_11211,
                villager.method_23317(), villager.method_23318() + 1.2, villager.method_23321(), 10, 0.4, 0.4, 0.4, 0.02);
        // Each gift adds 2 to the village relation and saves it; from 0, ten gifts (50 emeralds)
        // reach the recruit threshold of 20.
        if (village != null) {
            village.addRelation(2);
            NpcVillageManager.save();
        }
        // The nation gains 1 even when the headman has no village.
        NationRelations.add(nation, 1);
        int rel = village == null ? 0 : village.getRelation();
        String body = "§a" + Lang.get(lang, "bannerlordcraft.dialog.headman.gift_thanks") + "\n§7"
                + Lang.get(lang, "bannerlordcraft.dialog.headman.relation",
                "§f" + rel, NationRelations.label(lang, rel))
                + (rel >= RECRUIT_RELATION ? "\n§a"
                + Lang.get(lang, "bannerlordcraft.dialog.headman.recruit_open") : "");
        send(player, villager, title(lang, villager), body,
                "hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.back")
                        + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
    }

    private static void recruit(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        int rel = village == null ? 0 : village.getRelation();
        // Checked again on the server, because the option label alone does not block the action.
        if (rel < RECRUIT_RELATION) {
            send(player, villager, title(lang, villager),
                    "§7" + Lang.get(lang, "bannerlordcraft.dialog.headman.recruit_locked") + "\n§8"
                            + Lang.get(lang, "bannerlordcraft.dialog.headman.need_relation",
                            RECRUIT_RELATION, rel),
                    "hm_gift|" + Lang.get(lang, "bannerlordcraft.dialog.opt.gift", HEADMAN_GIFT)
                            + ";hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.okay")
                            + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
            return;
        }
        // The villager is marked as notable before the recruitment menu opens for it.
        RecruitmentHandler.markNotable(villager);
        RecruitmentHandler.openMenu(player, villager);
    }

    /** Accepts a pending peace offer of the nation at war for 48 emeralds. */
    private static void peace(class_3222 player, class_1646 villager) {
        String lang = Lang.codeOf(player);
        NpcVillage village = villageOf(villager);
        Nation nation = nationOf(villager, village);
        class_3218 world = player.method_51469();
        // War and offer are checked again when the option is chosen, since the main screen may
        // have been built earlier.
        if (!NationWar.isAtWar(nation) || !NationWar.hasPeaceOffer(world, nation)) {
            send(player, villager, title(lang, villager),
                    "§7" + Lang.get(lang, "bannerlordcraft.war.no_offer"),
                    "hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.okay")
                            + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
            return;
        }
        // Payment is taken only after the offer is confirmed, so no emeralds are spent when no
        // offer exists.
        if (!ArmyManager.takeEmeralds(player, NationWar.PEACE_COST)) {
            send(player, villager, title(lang, villager),
                    "§c" + Lang.get(lang, "bannerlordcraft.dialog.gift.poor", NationWar.PEACE_COST),
                    "bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.will_collect"));
            return;
        }
        // Peace is made first; the village then gains 20 relation, which alone equals the recruit
        // threshold.
        NationWar.makePeace(world, nation);
        if (village != null) {
            village.addRelation(20);
            NpcVillageManager.save();
        }
        // A larger burst than the gift: 16 particles with 0.5 spread.
        world.method_65096(class_2398.field_11211,
                villager.method_23317(), villager.method_23318() + 1.2, villager.method_23321(), 16, 0.5, 0.5, 0.5, 0.02);
        send(player, villager, title(lang, villager),
                "§a" + Lang.get(lang, "bannerlordcraft.war.peace_accepted",
                        nation.getColorCode() + nation.getName(lang) + "§a"),
                "hm_back|" + Lang.get(lang, "bannerlordcraft.dialog.opt.back")
                        + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.bye"));
    }

    private static String title(String lang, class_1646 villager) {
        // Every screen shares this title, built from the headman role key and the villager's name.
        return "⚑ " + Lang.get(lang, "bannerlordcraft.role.headman", VillageRoles.nameOf(villager));
    }

    @Nullable
    private static NpcVillage villageOf(class_1646 villager) {
        // Resolves the village id stored on the villager; null when the manager knows no such
        // village.
        return NpcVillageManager.byId(VillageRoles.villageOf(villager));
    }

    /**
     * The village's nation takes precedence; the villager's stored nation id is used only without
     * a village.
     */
    private static Nation nationOf(class_1646 villager, @Nullable NpcVillage village) {
        if (village != null) {
            return village.getNation();
        }
        return Nation.byId(VillageRoles.nationOf(villager));
    }

    private static void send(class_3222 player, class_1646 villager,
                             String title, String body, String options) {
        // Title, body and options are all run through `Lang.tr` for this player after assembly;
        // the villager's entity id ties the client dialog to that villager.
        ServerPlayNetworking.send(player, new OpenDialogS2CPayload(
                villager.method_5628(), Lang.tr(player, title), Lang.tr(player, body), Lang.tr(player, options)));
    }
}
