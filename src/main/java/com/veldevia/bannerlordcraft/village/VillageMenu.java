/*
 * Builds the server side of the village management menu: it serialises village data for the map,
 * turns a player's chosen action string into changes on a village, its citizens and soldiers, and
 * answers with a new menu page. handle is the entry point; it serves map-wide requests first, then
 * requires that the player owns the village, then dispatches to page builders, treasury and
 * upgrade steps, or per-entity commands. Each page builder gathers live entities near the village,
 * formats body lines and 'action|label' options, and passes them to send. Most actions end by
 * redrawing a page so the player sees the new values.
 */
package com.veldevia.bannerlordcraft.village;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.inventory.SoldierInventory;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationInfo;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.OpenInfoS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenVillageMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.StoragePageS2CPayload;
import com.veldevia.bannerlordcraft.net.VillageSyncS2CPayload;
import com.veldevia.bannerlordcraft.troop.OrderType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no state; every method is static and works on villages looked up through VillageManager
 * and NpcVillageManager.
 */
public class VillageMenu {
    // Sends every village as a ';'-separated record of '|'-separated fields.
    public static void sync(class_3222 player) {
        // Each record has fifteen fields in the same positions for both kinds of village: id,
        // name, nation, dimension, the three center coordinates and the radius, then five fields
        // whose meaning differs by kind, and a colour value last. With no villages at all, an
        // empty string is still sent.
        StringBuilder builder = new StringBuilder();
        for (Village village : VillageManager.all().values()) {
            // Appending ';' only when the builder already has content puts separators between
            // records, never before the first or after the last.
            if (builder.length() > 0) builder.append(';');
            // For an owned village, fields nine and ten carry the real level and a 1/0 flag
            // telling whether this player owns it; the next four are fixed placeholders (0, 0,
            // empty, empty) and the colour is a fixed constant.
            builder.append(village.getId()).append('|')
                    .append(village.getName()).append('|')
                    .append(village.getNation()).append('|')
                    .append(village.getDimension()).append('|')
                    .append(village.getCenter().method_10263()).append('|')
                    .append(village.getCenter().method_10264()).append('|')
                    .append(village.getCenter().method_10260()).append('|')
                    .append(village.getRadius()).append('|')
                    .append(village.getLevel()).append('|')
                    .append(village.isOwner(player.method_5667()) ? 1 : 0).append('|')
                    .append(0).append('|').append('0').append('|').append('|').append('|')
                    .append(3394662);
        }
        for (NpcVillage npc : NpcVillageManager.all().values()) {
            if (builder.length() > 0) builder.append(';');
            Nation nation = npc.getNation();
            // NPC villages reuse the same layout with level fixed at 1, owner flag 0 and a 1 in
            // field eleven, followed by their relation, headman name, lord name in the player's
            // language (empty when there is no lord) and the nation's map colour.
            builder.append(npc.getIdText()).append('|')
                    .append(npc.getName()).append('|')
                    .append(nation.getDisplayName()).append('|')
                    .append(npc.getDimension()).append('|')
                    .append(npc.getCenter().method_10263()).append('|')
                    .append(npc.getCenter().method_10264()).append('|')
                    .append(npc.getCenter().method_10260()).append('|')
                    .append(npc.getRadius()).append('|')
                    .append(1).append('|')
                    .append(0).append('|')
                    .append(1).append('|')
                    .append(npc.getRelation()).append('|')
                    .append(npc.getHeadmanName()).append('|')
                    .append(npc.hasLord() ? NationLords.lordFullName(Lang.codeOf(player), nation) : "").append('|')
                    .append(nation.getMapColor());
        }
        ServerPlayNetworking.send(player, new VillageSyncS2CPayload(builder.toString()));
    }

    /**
     * A separate string is built per player because the owner flag in each record depends on who
     * receives it.
     */
    public static void syncAll(class_3218 world) {
        for (class_3222 p : world.method_18456()) {
            sync(p);
        }
    }

    /**
     * Answers the map's 'npc:' actions, which need no ownership: 'nation' shows the owning
     * nation's description, and any other word shows the village's own description. An unknown id
     * gets no reply.
     */
    private static void handleNpc(class_3222 player, String id, String action) {
        NpcVillage v = NpcVillageManager.byId(id);
        if (v == null) {
            return;
        }
        if (action.equals("nation")) {
            ServerPlayNetworking.send(player, new OpenInfoS2CPayload(v.getNation().getDisplayName(), NationInfo.describe(Lang.codeOf(player), v.getNation())));
            return;
        }
        ServerPlayNetworking.send(player, new OpenInfoS2CPayload(v.getName(), NationInfo.describeVillage(Lang.codeOf(player), v)));
    }

    /**
     * Reads storage, nearby citizens, garrison soldiers and bed capacity fresh on every call, so
     * the page reflects the state right after whichever action redrew it.
     */
    public static void openMain(class_3222 player, Village village) {
        class_3218 world = player.method_51469();
        VillageInventory storage = VillageStorage.of(village);
        List<CitizenEntity> citizens = citizensOf(world, village);
        List<SoldierEntity> soldiers = ArmyManager.villageSoldiers(world, village);
        int capacity = VillageCapacity.capacityOf(world, village);
        List<String> body = new ArrayList<>();
        body.add("§6Ulus: §f" + village.getNation());
        body.add("§6Seviye: §f" + village.getLevel() + "§7 / 5  §8(" + village.getRadius() + " blok alan)");
        body.add("§6Nufus: §f" + citizens.size() + "§7 / " + capacity
                + "  §6Garnizon: §f" + soldiers.size());
        body.add("§6Hazine: §a" + village.getTreasury() + " zümrüt"
                + "  §6Fiyat: §f%" + village.getPriceMultiplier());
        body.add("§6Depo: §f" + storage.usedSlots() + " / " + storage.method_5439() + " slot"
                + " (" + VillageUpgrade.pages(village.getLevel()) + " sayfa)");
        body.add("§6Konum: §f" + village.getCenter().method_10263() + ", "
                + village.getCenter().method_10264() + ", " + village.getCenter().method_10260());
        // Exactly one status line is added: remaining build time while upgrading, cost and
        // duration of the next level when below MAX_LEVEL, or a max-level note otherwise.
        if (village.isUpgrading()) {
            // Clamped at zero so the remaining time never shows as negative once the end time has
            // passed.
            long left = Math.max(0, village.getUpgradeEndTime() - world.method_8510());
            body.add("§eInsaat: Seviye " + village.getUpgradeTarget() + " - kalan " + formatTicks(left));
        } else if (village.getLevel() < VillageUpgrade.MAX_LEVEL) {
            int next = village.getLevel() + 1;
            body.add("§7Sonraki seviye: " + VillageUpgrade.emeraldCost(next) + " zümrüt + "
                    + VillageUpgrade.minutes(next) + " dakika inşaat");
        } else {
            body.add("§aKoy en yüksek seviyede.");
        }
        // Each option is 'action|label'; the part before '|' matches the action strings handle
        // accepts, e.g. 'inv:0' opens storage page 0 and 'price:-10' adds -10 to the price
        // multiplier.
        List<String> options = new ArrayList<>();
        options.add("inv:0|§bKoy deposu");
        options.add("citizens|Vatandaşlar (" + citizens.size() + ")");
        options.add("soldiers|Garnizon (" + soldiers.size() + ")");
        options.add("stats|Istatistikler");
        // The upgrade entry needs a level below the maximum and no build running; the cancel entry
        // appears only during a build, so at max level with no build neither is offered.
        if (village.getLevel() < VillageUpgrade.MAX_LEVEL && !village.isUpgrading()) {
            options.add("upgrade|§aSeviye yukselt (" + VillageUpgrade.emeraldCost(village.getLevel() + 1) + " zümrüt)");
        } else if (village.isUpgrading()) {
            options.add("cancel_upgrade|§cInsaati iptal et");
        }
        // Collect is hidden while the treasury is empty; deposit and both price entries are always
        // listed.
        if (village.getTreasury() > 0) {
            options.add("collect|Hazineyi al (" + village.getTreasury() + " zümrüt)");
        }
        options.add("deposit|Hazineye 16 zümrüt yatir");
        options.add("price:-10|Fiyatları dusur (%10)");
        options.add("price:10|Fiyatları yukselt (%10)");
        options.add("store_all|Vatandaş envanterlerini depoya bosalt");
        options.add("close|Kapat");
        send(player, village, village.getName(), body, options);
    }

    private static void openStats(class_3222 player, Village village) {
        class_3218 world = player.method_51469();
        List<CitizenEntity> citizens = citizensOf(world, village);
        List<SoldierEntity> soldiers = ArmyManager.villageSoldiers(world, village);
        VillageInventory storage = VillageStorage.of(village);
        int working = 0;
        int waiting = 0;
        int producers = 0;
        // Only STATE_WORK counts as working, so both staying and following citizens fall under the
        // waiting count; producer professions are counted regardless of state.
        for (CitizenEntity c : citizens) {
            if (c.getState() == CitizenEntity.STATE_WORK) {
                working++;
            } else {
                waiting++;
            }
            if (c.getProfession().isProducer()) {
                producers++;
            }
        }
        int items = 0;
        // Sums the stack count of every slot, so items is a total of individual items, e.g. stacks
        // of 64 and 10 give 74, while usedSlots reports slots.
        for (int i = 0; i < storage.method_5439(); i++) {
            items += storage.method_5438(i).method_7947();
        }
        List<String> body = new ArrayList<>();
        body.add("§6" + village.getNation() + " §7- §f" + village.getName());
        // Integer division gives a whole day number; a founding time worth two and a half days of
        // ticks shows as day 2.
        body.add("§7Kuruluş: " + village.getFoundedTime() / NationWar.DAY_TICKS + ". gün");
        body.add("§7Yatak kapasitesi: " + VillageCapacity.capacityOf(world, village));
        body.add("§7Vatandaş: " + citizens.size() + " (çalışan " + working + ", bekleyen " + waiting + ")");
        body.add("§7Uretici meslek sayisi: " + producers);
        body.add("§7Garnizon: " + soldiers.size() + " asker");
        body.add("§7Depodaki esya: " + items + " adet / " + storage.usedSlots() + " slot");
        body.add("§7Vergi geliri: " + VillageUpgrade.taxPerCitizen(village.getLevel()) + " zümrüt / vatandaş / dakika");
        body.add("§7Alan yaricapi: " + village.getRadius() + " blok");
        List<String> options = new ArrayList<>();
        options.add("main|< Geri");
        options.add("close|Kapat");
        send(player, village, village.getName() + " - İstatistik", body, options);
    }

    /**
     * Lists only what citizensOf finds, i.e. loaded citizens near the village; the bulk work and
     * stay entries are offered even when that list is empty.
     */
    private static void openCitizens(class_3222 player, Village village) {
        class_3218 world = player.method_51469();
        List<CitizenEntity> citizens = citizensOf(world, village);
        List<String> body = new ArrayList<>();
        if (citizens.isEmpty()) {
            body.add("§7Köyde yuklu vatandaş yok.");
            body.add("§8(Köy chunk'lari yuklu degilse liste bos görünür.)");
        } else {
            body.add("§7Vatandaşları buradan uzaktan yonetebilirsin.");
        }
        List<String> options = new ArrayList<>();
        options.add("citizens_work|§aHepsi calissin");
        options.add("citizens_stay|Hepsi beklesin");
        // Each citizen gets three options keyed by its entity id, which handleEntityAction later
        // splits as 'c:<id>:<verb>'. Any state other than STATE_STAY and STATE_FOLLOW is labelled
        // as working.
        for (CitizenEntity c : citizens) {
            String state = switch (c.getState()) {
                case CitizenEntity.STATE_STAY -> "bekliyor";
                case CitizenEntity.STATE_FOLLOW -> "takip ediyor";
                default -> "calisiyor";
            };
            String label = c.getProfession().getDisplayName() + " §7(" + state + ", %" + c.getProgress() + ")";
            options.add("c:" + c.method_5628() + ":inv|§f" + label + " §8- envanter");
            options.add("c:" + c.method_5628() + ":toggle|§8   durum değiştir / " + state);
            options.add("c:" + c.method_5628() + ":store|§8   envanterini depoya bosalt");
        }
        options.add("main|< Geri");
        send(player, village, village.getName() + " - Vatandaşlar", body, options);
    }

    private static void openSoldiers(class_3222 player, Village village) {
        class_3218 world = player.method_51469();
        List<SoldierEntity> soldiers = ArmyManager.villageSoldiers(world, village);
        List<String> body = new ArrayList<>();
        body.add("§7Garnizon askerleri parti limitine dahil DEGILDIR.");
        body.add("§7Parti: " + ArmyManager.partySize(player) + " / " + ArmyManager.maxPartySize(player));
        if (soldiers.isEmpty()) {
            body.add("§8Köyde yuklu asker yok (chunk yuklu degil olabilir).");
        }
        List<String> options = new ArrayList<>();
        for (SoldierEntity s : soldiers) {
            String label = s.getTroopType().getDisplayName()
                    + " §7(" + (int) s.method_6032() + "/" + (int) s.method_6063() + " HP, moral " + s.getMorale() + ")";
            options.add("s:" + s.method_5628() + ":inv|§f" + label + " §8- teçhizat");
            options.add("s:" + s.method_5628() + ":heal|§8   tedavi et (1 zümrüt)");
            options.add("s:" + s.method_5628() + ":recall|§8   partine cagir (yanina isinlanir)");
        }
        // Recall-all is offered only when a soldier is listed, whereas garrison-all is always
        // shown and reports 0 when the party is empty.
        if (!soldiers.isEmpty()) {
            options.add("recall_all|§eTum garnizonu partine cagir");
        }
        options.add("garrison_all|Partindeki askerleri köye yerlestir");
        options.add("main|< Geri");
        send(player, village, village.getName() + " - Garnizon", body, options);
    }

    /**
     * 'sync', 'nations' and 'npc:' actions are served before the village lookup, so they need
     * neither a valid owned-village id nor ownership; every other action requires an existing
     * village owned by this player.
     */
    public static void handle(class_3222 player, String villageId, String action) {
        if (action.equals("sync")) {
            sync(player);
            return;
        }
        if (action.equals("nations")) {
            ServerPlayNetworking.send(player, new OpenInfoS2CPayload(Lang.get(player, "bannerlordcraft.map.nations"), NationInfo.overview(Lang.codeOf(player))));
            return;
        }
        if (action.startsWith("npc:")) {
            handleNpc(player, villageId, action.substring(4));
            return;
        }
        Village village = VillageManager.byId(villageId);
        if (village == null) {
            return;
        }
        if (!village.isOwner(player.method_5667())) {
            Lang.msg(player, "§cBu koy senin degil.", true);
            return;
        }
        class_3218 world = player.method_51469();
        // An empty action is treated like 'open' and shows the main page.
        if (action.equals("open") || action.equals("main") || action.isEmpty()) {
            openMain(player, village);
            return;
        }
        if (action.equals("stats")) {
            openStats(player, village);
            return;
        }
        if (action.equals("citizens")) {
            openCitizens(player, village);
            return;
        }
        if (action.equals("soldiers")) {
            openSoldiers(player, village);
            return;
        }
        if (action.startsWith("inv:")) {
            // A malformed page number falls back to 0, and openStorage clamps any value into the
            // valid page range.
            int page = parseInt(action.substring(4), 0);
            openStorage(player, village, page);
            return;
        }
        if (action.startsWith("price:")) {
            // A malformed delta falls back to 0, so the page is still saved and redrawn with 0
            // added to the multiplier.
            int delta = parseInt(action.substring(6), 0);
            village.setPriceMultiplier(village.getPriceMultiplier() + delta);
            VillageManager.save();
            openMain(player, village);
            return;
        }
        switch (action) {
            case "upgrade" -> startUpgrade(player, village, world);
            case "cancel_upgrade" -> {
                // No emeralds are refunded here; the build is cleared and the village saved.
                village.cancelUpgrade();
                VillageManager.save();
                Lang.msg(player, "§7İnşaat iptal edildi (zümrüt geri verilmez).", false);
                openMain(player, village);
            }
            case "collect" -> {
                int amount = village.getTreasury();
                if (amount > 0) {
                    // The treasury is zeroed first, then paid out in stacks of at most 64; e.g.
                    // 150 emeralds become stacks of 64, 64 and 22. Saving happens only when
                    // something was paid out.
                    village.setTreasury(0);
                    while (amount > 0) {
                        int give = Math.min(64, amount);
                        player.method_31548().method_7398(new class_1799(class_1802.field_8687, give));
                        amount -= give;
                    }
                    VillageManager.save();
                }
                openMain(player, village);
            }
            case "deposit" -> {
                // The treasury grows only when takeEmeralds reports success, so a failed take
                // leaves it unchanged.
                if (ArmyManager.takeEmeralds(player, 16)) {
                    village.addTreasury(16);
                    VillageManager.save();
                } else {
                    Lang.msg(player, "§cEnvanterinde 16 zümrüt yok.", true);
                }
                openMain(player, village);
            }
            case "store_all" -> {
                // Sums moveInventory over every loaded citizen of the village, so the message
                // counts only stacks that moved completely.
                int moved = 0;
                VillageInventory storage = VillageStorage.of(village);
                for (CitizenEntity c : citizensOf(world, village)) {
                    moved += moveInventory(c, storage);
                }
                Lang.msg(player, "§a" + moved + " yigin koy deposuna tasindi.", false);
                openMain(player, village);
            }
            case "citizens_work" -> {
                // Affects only the citizens citizensOf returns, i.e. those loaded near the
                // village.
                for (CitizenEntity c : citizensOf(world, village)) {
                    c.setState(CitizenEntity.STATE_WORK);
                }
                openCitizens(player, village);
            }
            case "citizens_stay" -> {
                for (CitizenEntity c : citizensOf(world, village)) {
                    c.setState(CitizenEntity.STATE_STAY);
                }
                openCitizens(player, village);
            }
            case "recall_all" -> {
                int n = 0;
                // Party room is checked before each soldier, so the loop stops at the limit with a
                // message and n counts only soldiers actually recalled; recall reindexes after
                // each one.
                for (SoldierEntity s : ArmyManager.villageSoldiers(world, village)) {
                    if (!ArmyManager.hasRoom(player)) {
                        Lang.msg(player, "§cParti limiti doldu.", true);
                        break;
                    }
                    recall(player, s);
                    n++;
                }
                Lang.msg(player, "§a" + n + " asker partine katıldı.", false);
                openSoldiers(player, village);
            }
            case "garrison_all" -> {
                int n = 0;
                // garrison itself does not reindex, so the single reindex after the loop updates
                // the party once every soldier has been moved.
                for (SoldierEntity s : ArmyManager.soldiersOf(player)) {
                    garrison(world, village, s);
                    n++;
                }
                ArmyManager.reindex(player);
                Lang.msg(player, "§a" + n + " asker " + village.getName() + " köyüne yerleştirildi.", false);
                openSoldiers(player, village);
            }
            // Anything not matched above is tried as a per-entity command.
            default -> handleEntityAction(player, village, world, action);
        }
    }

    /**
     * Splits 'c:<id>:<verb>' for citizens and 's:<id>:<verb>' for soldiers. Fewer than three parts
     * are ignored and a non-numeric id becomes -1. The entity must exist in this world and belong
     * to this village; otherwise the matching list page is just redrawn.
     */
    private static void handleEntityAction(class_3222 player, Village village, class_3218 world, String action) {
        String[] parts = action.split(":");
        if (parts.length < 3) {
            return;
        }
        int id = parseInt(parts[1], -1);
        String verb = parts[2];
        if (parts[0].equals("c")) {
            // Comparing the citizen's village id keeps citizens of other villages from being acted
            // on through this village's menu.
            if (world.method_8469(id) instanceof CitizenEntity c && village.getId().toString().equals(c.getVillageId())) {
                switch (verb) {
                    // Opens a generic three-row container screen over the inventory the citizen
                    // returns.
                    case "inv" -> player.method_17355(new class_747(
                            (syncId, inv, p) -> new class_1707(class_3917.field_17326, syncId, inv, c.getInventory(), 3),
                            class_2561.method_43470(c.getProfession().getDisplayName() + " - Envanter")));
                    case "toggle" -> {
                        // Only flips between WORK and STAY; any state other than WORK, including
                        // following, becomes WORK.
                        c.setState(c.getState() == CitizenEntity.STATE_WORK ? CitizenEntity.STATE_STAY : CitizenEntity.STATE_WORK);
                        openCitizens(player, village);
                    }
                    case "store" -> {
                        int moved = moveInventory(c, VillageStorage.of(village));
                        Lang.msg(player, "§a" + moved + " yigin depoya tasindi.", true);
                        openCitizens(player, village);
                    }
                    default -> openCitizens(player, village);
                }
            } else {
                openCitizens(player, village);
            }
            return;
        }
        if (parts[0].equals("s")) {
            if (!(world.method_8469(id) instanceof SoldierEntity s) || !village.getId().toString().equals(s.getAssignedVillageId())) {
                openSoldiers(player, village);
                return;
            }
            switch (verb) {
                case "inv" -> {
                    // Equipment is shown through a SoldierInventory built for this soldier and
                    // player, as a one-row container.
                    SoldierInventory inventory = new SoldierInventory(s, player);
                    player.method_17355(new class_747(
                            (syncId, inv, p) -> new class_1707(class_3917.field_18664, syncId, inv, inventory, 1),
                            class_2561.method_43470(s.getTroopType().getDisplayName() + " - Teçhizat")));
                }
                case "heal" -> {
                    // With cheats enabled, short-circuit evaluation skips takeEmeralds, so nothing
                    // is charged; otherwise one emerald must be taken. Healing sets health to the
                    // maximum and morale to 100.
                    if (ModConfig.get().cheatsEnabled || ArmyManager.takeEmeralds(player, 1)) {
                        s.method_6033(s.method_6063());
                        s.setMorale(100);
                    } else {
                        Lang.msg(player, "§c1 zümrüt gerekiyor.", true);
                    }
                    openSoldiers(player, village);
                }
                case "recall" -> {
                    if (ArmyManager.hasRoom(player)) {
                        recall(player, s);
                    } else {
                        Lang.msg(player, "§cParti limiti doldu.", true);
                    }
                    openSoldiers(player, village);
                }
                default -> openSoldiers(player, village);
            }
        }
    }

    /**
     * Assigns the soldier to the village, switches it to HOLD at the village center and teleports
     * it there. It does not reindex the player's party; garrison_all does that after its loop.
     */
    public static void garrison(class_3218 world, Village village, SoldierEntity soldier) {
        soldier.setAssignedVillageId(village.getId().toString());
        soldier.setOrder(OrderType.HOLD);
        soldier.setHoldPos(village.getCenter());
        VillageTeleport.teleportSoldier(world, soldier, village.getCenter());
    }

    /**
     * Reverse of garrison: clears the village assignment, switches to FOLLOW with no hold
     * position, teleports the soldier to the player's position and reindexes the party at once.
     * Both callers check party room before calling.
     */
    private static void recall(class_3222 player, SoldierEntity soldier) {
        soldier.setAssignedVillageId("");
        soldier.setOrder(OrderType.FOLLOW);
        soldier.setHoldPos(null);
        VillageTeleport.teleportSoldier(player.method_51469(), soldier, player.method_24515());
        ArmyManager.reindex(player);
    }

    /**
     * Already upgrading or already at max level just redraws the page. The treasury pays first and
     * the player covers the rest, e.g. cost 100 with 30 in the treasury charges the player 70. The
     * player is charged before the treasury is reduced, so a failed payment returns early with the
     * treasury intact.
     */
    private static void startUpgrade(class_3222 player, Village village, class_3218 world) {
        if (village.isUpgrading()) {
            openMain(player, village);
            return;
        }
        int target = village.getLevel() + 1;
        if (target > VillageUpgrade.MAX_LEVEL) {
            openMain(player, village);
            return;
        }
        // Cheats make the cost 0, so neither the treasury nor the player pays.
        int cost = ModConfig.get().cheatsEnabled ? 0 : VillageUpgrade.emeraldCost(target);
        int fromTreasury = Math.min(cost, village.getTreasury());
        int fromPlayer = cost - fromTreasury;
        if (fromPlayer > 0 && !ArmyManager.takeEmeralds(player, fromPlayer)) {
            Lang.msg(player, "§cSeviye " + target + " için " + cost + " zümrüt gerekiyor (hazine + envanter).", false);
            return;
        }
        village.setTreasury(village.getTreasury() - fromTreasury);
        // The end time is the current world time plus the level's duration, the same clock
        // openMain subtracts from to show remaining time.
        village.startUpgrade(target, world.method_8510() + VillageUpgrade.durationTicks(target));
        VillageManager.save();
        Lang.msg(player, "§aInsaat başladı: Seviye " + target + " - " + VillageUpgrade.minutes(target)
                + " dakika sonra tamamlanır.", false);
        openMain(player, village);
    }

    /**
     * The requested page is clamped to 0..pages-1; with 3 pages a request for 7 opens page 2 and
     * -1 opens page 0. The page payload carries the clamped index and page count, and the six-row
     * screen's title shows the page one-based.
     */
    private static void openStorage(class_3222 player, Village village, int page) {
        VillageInventory storage = VillageStorage.of(village);
        int pages = VillageUpgrade.pages(village.getLevel());
        int safe = Math.max(0, Math.min(page, pages - 1));
        VillagePageInventory view = new VillagePageInventory(storage, safe);
        ServerPlayNetworking.send(player, new StoragePageS2CPayload(village.getId().toString(), safe, pages));
        player.method_17355(new class_747(
                (syncId, inv, p) -> new class_1707(class_3917.field_17327, syncId, inv, view, 6),
                class_2561.method_43469("bannerlordcraft.storage.title", village.getName(), safe + 1, pages)));
    }

    /**
     * Finds loaded, living citizens whose village id matches, in a box around the center whose
     * horizontal reach is the radius plus 32 but at least 64, with vertical reach 96; radius 20
     * gives 64, radius 50 gives 82. The result is sorted by profession display name, so menus list
     * citizens in profession order.
     */
    public static List<CitizenEntity> citizensOf(class_3218 world, Village village) {
        String vid = village.getId().toString();
        int r = Math.max(64, village.getRadius() + 32);
        class_238 area = new class_238(village.getCenter()).method_1009(r, 96, r);
        List<CitizenEntity> list = new ArrayList<>(world.method_8390(CitizenEntity.class, area,
                c -> c.method_5805() && vid.equals(c.getVillageId())));
        list.sort(Comparator.comparing(c -> c.getProfession().getDisplayName()));
        return list;
    }

    /**
     * Offers a copy of each non-empty slot to storage and puts back whatever addStack returns, so
     * a slot is emptied only when the whole stack fit. Only fully moved stacks are counted; a
     * stack that fits partly stays in the slot as the returned stack and adds nothing to moved.
     */
    private static int moveInventory(CitizenEntity citizen, VillageInventory storage) {
        int moved = 0;
        for (int i = 0; i < citizen.getInventory().method_5439(); i++) {
            class_1799 stack = citizen.getInventory().method_5438(i);
            if (stack.method_7960()) {
                continue;
            }
            class_1799 rest = storage.addStack(stack.method_7972());
            citizen.getInventory().method_5447(i, rest);
            if (rest.method_7960()) {
                moved++;
            }
        }
        return moved;
    }

    /**
     * Body lines are joined with newlines and options with ';', and title, body and options each
     * pass through Lang.tr; the village id ties the reply to its village.
     */
    private static void send(class_3222 player, Village village, String title, List<String> body, List<String> options) {
        ServerPlayNetworking.send(player, new OpenVillageMenuS2CPayload(
                village.getId().toString(),
                Lang.tr(player, title),
                Lang.tr(player, String.join("\n", body)),
                Lang.tr(player, String.join(";", options))));
    }

    /**
     * Trims surrounding whitespace before parsing; null or non-numeric text returns the fallback
     * instead of throwing.
     */
    private static int parseInt(@Nullable String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Converts at 20 ticks per second, dropping leftover ticks; e.g. 2530 ticks is 126 s, shown as
     * 2 dk 6 sn.
     */
    private static String formatTicks(long ticks) {
        long sec = ticks / 20;
        long min = sec / 60;
        return min + " dk " + (sec % 60) + " sn";
    }
}
