/*
 * Builds and answers the conversation screens for a lord soldier, sending each screen to the
 * client as an OpenDialogS2CPayload whose options string is a ';'-separated list of 'action|label'
 * pairs. open shows either a refusal, when VillageAggression reports the player hostile to the
 * lord's guarded nation, or a greeting with the current nation relation. handle routes the action
 * id the client sends back to the matching screen, and those screens offer ids that lead back into
 * handle. Relation values are read from NationRelations on every screen, and the nation is looked
 * up from the lord's stored id on each call.
 */
package com.veldevia.bannerlordcraft.dialog;

import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.combat.VillageAggression;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationInfo;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationRelations;
import com.veldevia.bannerlordcraft.net.OpenDialogS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenInfoS2CPayload;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

/** Lordlarla konuşma. Cevaplar lordun ulusuyla olan ilişkiye göre değişir. */
public class LordDialog {

    /**
     * Emerald cost of one gift; the same constant fills the option labels and the amount charged,
     * so the two cannot disagree.
     */
    public static final int LORD_GIFT = 20;

    private LordDialog() {}

    public static void open(class_3222 player, SoldierEntity lord) {
        String lang = Lang.codeOf(player);
        Nation nation = nationOf(lord);

        // Checked before anything else, so a hostile player gets only a leave option and never
        // sees the relation or gift choices.
        if (VillageAggression.isHostile(player, lord.nationOfGuard())) {
            send(player, lord, title(lang, nation),
                    "§c" + Lang.get(lang, "bannerlordcraft.msg.lord_busy"),
                    "bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.leave"));
            return;
        }

        int rel = NationRelations.get(nation);
        String body = nation.getColorCode()
                + Lang.get(lang, "bannerlordcraft.dialog.lord.greet", NationLords.lordFullName(lang, nation), nation.getName(lang))
                + "\n§7" + Lang.get(lang, "bannerlordcraft.dialog.lord.greet2")
                + "\n§7" + Lang.get(lang, "bannerlordcraft.dialog.lord.relation", "§f" + rel, NationRelations.label(lang, rel));

        // Each entry is 'action|label'; the action part must match a case in handle, or choosing
        // it does nothing.
        String options = "ld_nation|" + Lang.get(lang, "bannerlordcraft.dialog.opt.lord_nation")
                + ";ld_relation|" + Lang.get(lang, "bannerlordcraft.dialog.opt.lord_relation")
                + ";ld_gift|" + Lang.get(lang, "bannerlordcraft.dialog.opt.gift", LORD_GIFT)
                + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.leave");

        send(player, lord, title(lang, nation), body, options);
    }

    public static void handle(class_3222 player, SoldierEntity lord, String action) {
        switch (action) {
            // Both ids rebuild the opening screen, which re-runs the hostility check.
            case "greet", "ld_back" -> open(player, lord);
            case "ld_nation"        -> showNation(player, lord);
            case "ld_relation"      -> relation(player, lord);
            case "ld_gift"          -> gift(player, lord);
            // Unknown or unhandled ids, including 'bye', are ignored and no screen is sent.
            default                 -> {}
        }
    }

    private static void showNation(class_3222 player, SoldierEntity lord) {
        String lang = Lang.codeOf(player);
        Nation nation = nationOf(lord);
        // Uses the separate info payload rather than the dialog screen, so no options are sent
        // with it.
        ServerPlayNetworking.send(player, new OpenInfoS2CPayload(nation.getName(lang), NationInfo.describe(lang, nation)));
    }

    /**
     * Replies with a comment tier chosen from the nation relation, plus the raw number and its
     * label.
     */
    private static void relation(class_3222 player, SoldierEntity lord) {
        String lang = Lang.codeOf(player);
        Nation nation = nationOf(lord);
        int rel = NationRelations.get(nation);
        String comment;
        // Tiers are checked top-down with inclusive lower bounds: 60 gives ally, 25 gives friend,
        // 4 falls to neutral because it is under 5 but above -5, and -5 itself is already enemy.
        if (rel >= 60)      comment = "§a" + Lang.get(lang, "bannerlordcraft.dialog.lord.rel_ally");
        else if (rel >= 25) comment = "§a" + Lang.get(lang, "bannerlordcraft.dialog.lord.rel_friend");
        else if (rel >= 5)  comment = "§e" + Lang.get(lang, "bannerlordcraft.dialog.lord.rel_good");
        else if (rel > -5)  comment = "§7" + Lang.get(lang, "bannerlordcraft.dialog.lord.rel_neutral");
        else                comment = "§c" + Lang.get(lang, "bannerlordcraft.dialog.lord.rel_enemy");

        send(player, lord, title(lang, nation),
                comment + "\n§7" + Lang.get(lang, "bannerlordcraft.dialog.lord.relation", "§f" + rel, NationRelations.label(lang, rel)),
                "ld_gift|" + Lang.get(lang, "bannerlordcraft.dialog.opt.gift", LORD_GIFT)
                + ";greet|" + Lang.get(lang, "bannerlordcraft.dialog.opt.other")
                + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.leave"));
    }

    /** Lorda hediye ver: zümrüt harca, ulusla ve lordun köyüyle ilişkiyi yükselt. */
    private static void gift(class_3222 player, SoldierEntity lord) {
        String lang = Lang.codeOf(player);
        Nation nation = nationOf(lord);

        // Payment happens first; if takeEmeralds reports failure, nothing else changes and only a
        // leave option is offered.
        if (!ArmyManager.takeEmeralds(player, LORD_GIFT)) {
            send(player, lord, title(lang, nation),
                    "§c" + Lang.get(lang, "bannerlordcraft.dialog.gift.poor", LORD_GIFT),
                    "bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.will_collect"));
            return;
        }

        class_3218 level = player.method_51469();
        // Fired at the lord's position raised by 1.6, with a count of 12 and spreads of 0.4.
        level.method_65096(class_2398.field_11211, lord.method_23317(), lord.method_23318() + 1.6, lord.method_23321(), 12, 0.4, 0.4, 0.4, 0.02);

        // Gift raises the nation relation by 5 and the village relation by 2.
        NationRelations.add(nation, 5);
        // Lordun atandığı köyle ilişki de artar.
        NpcVillage npc = villageOf(lord);
        if (npc != null) {
            npc.addRelation(2);
            // Saved only when a village was found; a lord with no assigned village still raises
            // the nation relation.
            NpcVillageManager.save();
        }

        // Read after the increase, so the screen shows the new value: a relation of 20 is shown as
        // 25.
        int rel = NationRelations.get(nation);
        send(player, lord, title(lang, nation),
                "§a" + Lang.get(lang, "bannerlordcraft.dialog.lord.gift_thanks", nation.getName(lang))
                + "\n§7" + Lang.get(lang, "bannerlordcraft.dialog.lord.relation", "§f" + rel, NationRelations.label(lang, rel)),
                "greet|" + Lang.get(lang, "bannerlordcraft.dialog.opt.other")
                + ";bye|" + Lang.get(lang, "bannerlordcraft.dialog.opt.leave"));
    }

    private static String title(String lang, Nation nation) {
        return "★ " + NationLords.lordFullName(lang, nation);
    }

    /**
     * Resolved from the lord's stored nation id on every call.
     */
    private static Nation nationOf(SoldierEntity lord) {
        return Nation.byId(lord.getLordNationId());
    }

    @Nullable
    private static NpcVillage villageOf(SoldierEntity lord) {
        // Returns whatever the manager gives for the assigned id; gift treats null as no village.
        return NpcVillageManager.byId(lord.getAssignedVillageId());
    }

    /**
     * Lang.tr is applied to title, body and options alike, after they have already been built from
     * Lang.get text.
     */
    private static void send(class_3222 player, SoldierEntity lord, String title, String body, String options) {
        ServerPlayNetworking.send(player, new OpenDialogS2CPayload(
                lord.method_5628(),
                Lang.tr(player, title),
                Lang.tr(player, body),
                Lang.tr(player, options)));
    }
}
