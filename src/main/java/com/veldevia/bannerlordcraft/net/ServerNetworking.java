/*
 * Receives each client-to-server action packet and carries it out against the server world:
 * recruiting, army orders, soldier upgrades and duties, skill purchases, village founding, citizen
 * management and trade, marker setup, and dialog routing. Every receiver registered in init hands
 * its payload to the server thread, where a private handler re-checks the sender's reach,
 * ownership or permission and the costs before changing any state. Shared helpers such as
 * ArmyManager, RecruitPool and VillageManager hold the lasting state. Most handlers end by sending
 * a menu payload back, so the client screen reflects the new state.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.army.ArmyManager;
import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.dialog.LordDialog;
import com.veldevia.bannerlordcraft.dialog.VillagerDialog;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.inventory.SoldierInventory;
import com.veldevia.bannerlordcraft.item.VillageBannerItem;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.recruit.RecruitmentHandler;
import com.veldevia.bannerlordcraft.registry.ModItems;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopClass;
import com.veldevia.bannerlordcraft.troop.TroopType;
import com.veldevia.bannerlordcraft.village.Profession;
import com.veldevia.bannerlordcraft.village.TradePricing;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageManager;
import com.veldevia.bannerlordcraft.village.VillageMenu;

import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;

public class ServerNetworking {

    public static void init() {
        // Each receiver only schedules its handler through ctx.server().execute, so the handlers
        // below run on the server thread rather than the network thread and can touch entities and
        // worlds directly.
        ServerPlayNetworking.registerGlobalReceiver(RecruitC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleRecruit(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(OrderC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleOrder(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(SoldierActionC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleSoldierAction(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(SkillActionC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleSkillAction(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(VillageFoundC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleVillageFound(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(CitizenActionC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleCitizenAction(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(DialogActionC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleDialogAction(ctx.player(), payload)));

        ServerPlayNetworking.registerGlobalReceiver(MarkerConfigC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> handleMarkerConfig(ctx.player(), payload)));

        // Village actions have no local handler; the id and action string go straight to
        // VillageMenu.handle.
        ServerPlayNetworking.registerGlobalReceiver(VillageActionC2SPayload.ID,
                (payload, ctx) -> ctx.server().execute(() -> VillageMenu.handle(ctx.player(),
                        payload.villageId(), payload.action())));
    }

    // ---------------------------------------------------------------- Marker

    private static void handleMarkerConfig(class_3222 player, MarkerConfigC2SPayload p) {
        // Only senders passing method_7337 or method_64475(2) may reconfigure markers; anyone else
        // is ignored without a message.
        if (!player.method_7337() && !player.method_64475(2)) {
            return;
        }
        class_2338 pos = new class_2338(p.x(), p.y(), p.z());
        // The instanceof test also covers an empty or different block at the coordinates, which is
        // silently skipped.
        if (player.method_51469().method_8321(pos) instanceof MarkerBlockEntity marker) {
            // decode must run before reset so the marker restarts from the newly received
            // configuration.
            marker.decode(p.data());
            marker.reset(player.method_51469());
            Lang.msg(player, "§a" + Lang.get(player, "bannerlordcraft.msg.marker_saved"), true);
        }
    }

    // ---------------------------------------------------------------- Dialog

    private static void handleDialogAction(class_3222 player, DialogActionC2SPayload p) {
        // A "bye" action only closes the dialog client-side, so no entity lookup is made.
        if (p.action().equals("bye")) {
            return;
        }
        class_3218 sw = player.method_51469();
        class_1297 e = sw.method_8469(p.villagerId());
        // Nation lords are tested first and go to LordDialog; other entities of type class_1646
        // within the same 100.0 threshold go to VillagerDialog. An unknown id yields null, fails
        // both instanceof tests and gets the failure message.
        if (e instanceof SoldierEntity lord && lord.isNationLord() && player.method_5858(lord) <= 100.0) {
            LordDialog.handle(player, lord, p.action());
        } else if (e instanceof class_1646 villager && !(player.method_5858(villager) > 100.0)) {
            VillagerDialog.handle(player, villager, p.action());
        } else {
            Lang.msg(player, "§cKoyluye ulasilamiyor.", true);
        }
    }

    // -------------------------------------------------------------- Recruit

    private static boolean cheats() {
        // Read on every call rather than cached, so toggling cheats in handleSkillAction takes
        // effect on the next packet.
        return ModConfig.get().cheatsEnabled;
    }

    private static void handleRecruit(class_3222 player, RecruitC2SPayload p) {
        class_3218 sw = player.method_51469();
        class_1297 entity = sw.method_8469(p.villagerId());
        // The recruit distance threshold (64.0) is tighter than the 100.0 used for dialogs and
        // citizens.
        if (!(entity instanceof class_1646 villager) || player.method_5858(villager) > 64.0) {
            Lang.msg(player, "§cKoyluye ulasilamiyor.", true);
            return;
        }
        // The day index keys the recruit pool refresh, so stock refills once per
        // NationWar.DAY_TICKS of world time.
        long day = sw.method_8532() / NationWar.DAY_TICKS;
        Map<TroopType, Integer> pool = RecruitPool.getOrRefresh(villager, day);
        TroopType type = TroopType.byId(p.troopId());
        int stock = pool.getOrDefault(type, 0);
        // Clamps the request to [1, stock]: asking for 5 with stock 3 recruits at most 3, asking
        // for 0 with stock 3 tries 1. With stock 0 the clamp gives 1, but the check below returns
        // before the loop.
        int amount = Math.max(1, Math.min(p.amount(), stock));
        if (stock <= 0) {
            Lang.msg(player, "§cBu esrafta " + type.getDisplayName() + " kalmamış. Yarın tekrar gel.", false);
            return;
        }

        int done = 0;
        // Relation is read once, so every soldier in this batch gets the same discount even though
        // the relation grows afterwards.
        int relation = RecruitPool.getRelation(villager);
        // Each iteration re-checks party room and pays for one soldier, so a partial batch is
        // possible; the loop stops at the first soldier that cannot be added.
        for (int i = 0; i < amount; i++) {
            if (!ArmyManager.hasRoom(player)) {
                Lang.msg(player, "§ePartin dolu (" + ArmyManager.maxPartySize(player)
                        + "). Daha fazla asker için seviye atla.", false);
                break;
            }
            // With cheats on, cost is 0 and the emerald check below is skipped entirely.
            int cost = cheats() ? 0 : RecruitPool.applyRelationDiscount(type.getEmeraldCost(), relation);
            if (cost > 0 && !ArmyManager.takeEmeralds(player, cost)) {
                Lang.msg(player, "§cYeterli zümrütün yok (" + cost + " gerekiyor).", false);
                break;
            }
            // Each soldier lands at a random horizontal offset of (random − 0.5) × 3 around the
            // villager, keeping the villager's height.
            class_243 pos = villager.method_19538().method_1031((sw.field_9229.method_43058() - 0.5) * 3,
                    0, (sw.field_9229.method_43058() - 0.5) * 3);
            SoldierEntity soldier = SoldierEntity.spawn(sw, type, player, pos,
                    ArmyManager.soldiersOf(player, type.getTroopClass()).size());
            if (soldier == null) {
                break;
            }
            done++;
            // Decrementing the local map is enough inside the loop; it is written back once after
            // the loop through RecruitPool.save.
            pool.merge(type, -1, Integer::sum);
        }
        // Nothing is saved, reindexed or reopened when no soldier was added, so a failed first
        // iteration leaves the pool and relation untouched.
        if (done > 0) {
            RecruitPool.save(villager, pool);
            RecruitPool.addRelation(villager, done);
            ArmyManager.reindex(player);
            Lang.msg(player, "§a" + done + " adet " + type.getDisplayName()
                    + " ordunuza katıldı! (" + ArmyManager.partySize(player)
                    + "/" + ArmyManager.maxPartySize(player) + ")", false);
            RecruitmentHandler.openMenu(player, villager);
        }
    }

    // ---------------------------------------------------------------- Order

    private static void handleOrder(class_3222 player, OrderC2SPayload p) {
        // A negative group means all troop classes (null); larger indexes are clamped to the last
        // class, e.g. with three classes group 7 becomes index 2.
        TroopClass group = p.group() < 0 ? null : TroopClass.values()[Math.min(TroopClass.values().length - 1, p.group())];
        OrderType order = OrderType.byIndex(p.order());
        // A non-negative formation takes precedence: the formation is applied and the order field
        // is ignored.
        if (p.formation() >= 0) {
            Formation f = Formation.byIndex(p.formation());
            ArmyManager.setFormation(player, group, f);
            Lang.msg(player, "§6[Emir] " + groupName(group) + ": " + f.getDisplayName(), true);
            return;
        }
        class_2338 pos = new class_2338(p.x(), p.y(), p.z());
        // Only HOLD receives the target position; every other order is applied with null. The
        // returned count is the number of soldiers that took the order.
        int count = ArmyManager.applyOrder(player, group, order, order == OrderType.HOLD ? pos : null);
        Lang.msg(player, "§6[Emir] " + groupName(group) + " (" + count + " asker): "
                + order.getDisplayName(), true);
    }

    private static String groupName(TroopClass group) {
        return group == null ? "Tum Birlikler" : group.getDisplayName();
    }

    // ------------------------------------------------------------- Soldiers

    private static void handleSoldierAction(class_3222 player, SoldierActionC2SPayload p) {
        class_1297 e = player.method_51469().method_8469(p.soldierId());
        // Actions on soldiers that are unknown or owned by someone else are dropped without a
        // message.
        if (!(e instanceof SoldierEntity soldier) || !soldier.isOwner(player)) {
            return;
        }
        String action = p.action();
        if (action.startsWith("upgrade:")) {
            TroopType target = TroopType.byId(action.substring("upgrade:".length()));
            TroopType current = soldier.getTroopType();
            // The target must be one of the current type's listed upgrades, so a client cannot
            // jump to an arbitrary troop type.
            if (!current.getUpgrades().contains(target)) {
                return;
            }
            // Cheats skip both the XP requirement and the emerald cost below.
            if (!cheats() && soldier.getXp() < target.getXpToUpgrade()) {
                Lang.msg(player, "§cBu asker henuz yeterince tecrubeli degil ("
                        + soldier.getXp() + "/" + target.getXpToUpgrade() + " TP).", false);
                return;
            }
            int cost = cheats() ? 0 : target.getUpgradeCost();
            if (cost > 0 && !ArmyManager.takeEmeralds(player, cost)) {
                Lang.msg(player, "§cTerfi için " + cost + " zümrüt gerekiyor.", false);
                return;
            }
            // The mounted flag is taken before setTroopType, because afterwards getTroopType
            // returns the target. A foot-to-mounted upgrade spawns a horse and a mounted-to-foot
            // one removes it; no change otherwise.
            boolean wasMounted = soldier.getTroopType().isMounted();
            soldier.setTroopType(target);
            if (target.isMounted() && !wasMounted) {
                soldier.spawnAndMountHorse();
            } else if (!target.isMounted() && wasMounted) {
                soldier.dismountAndRemoveHorse();
            }
            Lang.msg(player, "§aAsker terfi etti: " + target.getDisplayName(), false);
            return;
        }
        switch (action) {
            case "dismiss" -> {
                // The horse is removed before the soldier itself, then reindex updates the
                // player's army listing.
                soldier.dismountAndRemoveHorse();
                soldier.method_31472();
                ArmyManager.reindex(player);
                Lang.msg(player, "§7Asker terhis edildi.", false);
            }
            case "inventory" -> openSoldierInventory(player, soldier);
            case "village" -> assignSoldierToVillage(player, soldier);
            case "party" -> {
                // An empty village id marks the soldier as no longer garrisoned, and FOLLOW
                // returns it to the party.
                soldier.setAssignedVillageId("");
                soldier.setOrder(OrderType.FOLLOW);
                Lang.msg(player, "§aAsker tekrar partine katıldı.", false);
            }
            case "mount" -> soldier.spawnAndMountHorse();
            case "dismount" -> soldier.dismountAndRemoveHorse();
            case "heal" -> {
                // Healing costs one emerald unless cheats are on; if payment fails nothing happens
                // and no message is sent.
                if (cheats() || ArmyManager.takeEmeralds(player, 1)) {
                    // Health is set to method_6063's value and morale to 100.
                    soldier.method_6033(soldier.method_6063());
                    soldier.setMorale(100);
                    Lang.msg(player, "§aAsker tedavi edildi.", false);
                }
            }
            default -> { }
        }
    }

    private static void openSoldierInventory(class_3222 player, SoldierEntity soldier) {
        SoldierInventory inv = new SoldierInventory(soldier, player);
        // The soldier's equipment is shown as a one-row container (class_1707 with 1 row) backed
        // by a SoldierInventory wrapping the soldier.
        player.method_17355(new class_747(
                (syncId, playerInventory, p) -> new class_1707(
                        class_3917.field_18664, syncId,
                        playerInventory, inv, 1),
                class_2561.method_43470(soldier.getTroopType().getDisplayName() + " - Teçhizat")));
        Lang.msg(player, "§7Slotlar: 1) silah 2) kalkan 3) kask 4) gogus 5) pantolon 6) bot", true);
    }

    // ---------------------------------------------------------------- Skills

    private static void handleSkillAction(class_3222 player, SkillActionC2SPayload p) {
        String action = p.action();
        // Without method_7337 or method_64475(2) a "cheats" action changes nothing; it still falls
        // through to resend the skill menu.
        if (action.equals("cheats") && (player.method_7337() || player.method_64475(2))) {
            var cfg = ModConfig.get();
            // The toggled flag is saved to the config file, so it persists and applies to all
            // players.
            cfg.cheatsEnabled = !cfg.cheatsEnabled;
            ModConfig.save();
            Lang.msg(player, cfg.cheatsEnabled
                    ? "§dHile modu AÇIK: terfi, asker alimi ve beceriler bedava."
                    : "§7Hile modu KAPALI.", false);
        } else if (action.startsWith("buy:")) {
            // substring(4) drops the "buy:" prefix to leave the skill id.
            PlayerSkills.Skill skill = PlayerSkills.Skill.byId(action.substring(4));
            int level = PlayerSkills.get(player, skill);
            // Every early return still calls sendSkillMenu so the client screen stays up to date.
            if (level >= PlayerSkills.maxLevel()) {
                Lang.msg(player, "§eBu beceri zaten maksimum seviyede.", true);
                sendSkillMenu(player);
                return;
            }
            // The price depends on the current level, and field_7520 must cover it before
            // method_7316 subtracts it. With cheats on, no levels are spent.
            int cost = PlayerSkills.costFor(level);
            if (!cheats()) {
                if (player.field_7520 < cost) {
                    Lang.msg(player, "§c" + cost + " tecrübe seviyesi gerekiyor (sende "
                            + player.field_7520 + " var).", false);
                    sendSkillMenu(player);
                    return;
                }
                player.method_7316(-cost);
            }
            PlayerSkills.set(player, skill, level + 1);
            Lang.msg(player, "§a" + skill.getDisplayName() + " seviye " + (level + 1)
                    + " oldu. (" + skill.getDescription() + ")", false);
        } else if (action.equals("reset")) {
            // Reset sets every skill to 0 and gives no levels back.
            for (PlayerSkills.Skill skill : PlayerSkills.Skill.values()) {
                PlayerSkills.set(player, skill, 0);
            }
            Lang.msg(player, "§7Beceriler sifirlandi.", false);
        }
        sendSkillMenu(player);
    }

    private static void assignSoldierToVillage(class_3222 player, SoldierEntity soldier) {
        // The search is centered on the soldier's position, not the player's, with a 96-block
        // radius; the nearest village must also belong to the player.
        Village village = VillageManager.nearest(player.method_51469(), soldier.method_24515(), 96.0);
        if (village == null || !village.isOwner(player.method_5667())) {
            Lang.msg(player, "§cYakinlarda sana ait bir koy yok (96 blok).", false);
            return;
        }
        VillageMenu.garrison(player.method_51469(), village, soldier);
        // Reindexing after garrisoning updates the party count, since garrisoned soldiers no
        // longer count against the party limit.
        ArmyManager.reindex(player);
        Lang.msg(player, "§a" + soldier.getTroopType().getDisplayName() + " artık "
                + village.getName() + " köyünü devriye geziyor. §7(Garnizon askerleri parti limitine dahil degildir.)", false);
    }

    // ----------------------------------------------------------------- Villages

    private static void handleVillageFound(class_3222 player, VillageFoundC2SPayload p) {
        class_3218 sw = player.method_51469();
        class_2338 pos = new class_2338(p.x(), p.y(), p.z());
        // The founding point is the center of the sent block, and the sender must still be within
        // the 256.0 threshold of it.
        if (player.method_5707(class_243.method_24953(pos)) > 256.0) {
            Lang.msg(player, "§cBayragin dikildigi yerden çok uzaklastin.", false);
            return;
        }
        // Every check (distance, banner, spacing, XP) passes before the village is created, so a
        // rejected request costs nothing.
        int bannerSlot = findBannerSlot(player);
        if (bannerSlot < 0) {
            Lang.msg(player, "§cEnvanterinde Köy Sancağı yok.", false);
            return;
        }
        // Any existing village within VillageBannerItem.MIN_DISTANCE blocks the new one.
        Village nearby = VillageManager.nearest(sw, pos, VillageBannerItem.MIN_DISTANCE);
        if (nearby != null) {
            Lang.msg(player, "§cBurasi \"" + nearby.getName() + "\" köyüne çok yakın.", false);
            return;
        }
        int needed = VillageBannerItem.XP_LEVEL_COST;
        // method_7337 players skip the XP requirement and, below, the XP deduction.
        if (!player.method_7337() && player.field_7520 < needed) {
            Lang.msg(player, "§c" + Lang.get(player, "bannerlordcraft.msg.need_xp",
                    String.valueOf(needed), String.valueOf(player.field_7520)), false);
            return;
        }

        Village village = VillageManager.create(p.name(), p.nation(), player.method_5667(), sw, pos);
        if (!player.method_7337()) {
            player.method_7316(-needed);
            Lang.msg(player, "§7" + Lang.get(player, "bannerlordcraft.msg.xp_spent", String.valueOf(needed)), false);
        }
        // The banner located earlier is consumed only after creation succeeds, one item from that
        // slot.
        player.method_31548().method_5438(bannerSlot).method_7934(1);

        // starter citizens placed around the banner
        for (int i = 0; i < 2; i++) {
            // Each starter citizen gets a random x and z offset of method_43048(5) − 2 from the
            // banner, at the banner's height.
            class_2338 spawnPos = pos.method_10069(sw.field_9229.method_43048(5) - 2, 0, sw.field_9229.method_43048(5) - 2);
            CitizenEntity.spawn(sw, village, spawnPos);
        }
        Lang.msg(player, "§a" + village.getNation() + " ulusuna bagli \""
                + village.getName() + "\" kasabası kuruldu! 2 vatandaş geldi.", false);
        Lang.msg(player, "§7Haritayi §fG§7 tusuyla acabilir, koy isaretine tıklayarak koy yonetim menusunu acabilirsin.", false);
        // Syncing pushes the new village to the player's client map.
        VillageMenu.sync(player);
    }

    private static int findBannerSlot(class_3222 player) {
        // Linear scan of the whole inventory; the first matching slot wins and −1 means no banner.
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(ModItems.VILLAGE_BANNER)) {
                return i;
            }
        }
        return -1;
    }

    private static void handleCitizenAction(class_3222 player, CitizenActionC2SPayload p) {
        class_1297 e = player.method_51469().method_8469(p.citizenId());
        if (!(e instanceof CitizenEntity citizen) || player.method_5858(citizen) > 100.0) {
            return;
        }
        Village village = citizen.getVillage();
        String action = p.action();

        // Non-owners may only buy from the citizen; every other action from them is ignored, and
        // they get no menu refresh here.
        if (!citizen.isOwner(player)) {
            if (action.startsWith("buy:")) {
                handleBuy(player, citizen, village, action.substring(4));
            }
            return;
        }

        if (action.startsWith("profession:")) {
            Profession pr = Profession.byId(action.substring("profession:".length()));
            citizen.setProfession(pr);
            Lang.msg(player, "§aVatandasin meslegi: " + pr.getDisplayName(), true);
        } else if (action.startsWith("variant:")) {
            citizen.setVariant(action.substring("variant:".length()));
            Lang.msg(player, "§aUretim kaynagi degistirildi.", true);
        } else if (action.startsWith("state:")) {
            // A malformed number is ignored silently; the citizen menu is still resent below.
            try {
                citizen.setState(Integer.parseInt(action.substring("state:".length())));
            } catch (NumberFormatException ignored) {
            }
        } else if (action.startsWith("price:")) {
            if (village != null) {
                try {
                    // The price value is added as a delta, e.g. "price:-10" on a multiplier of 100
                    // gives 90. Ignored when the citizen has no village.
                    village.setPriceMultiplier(village.getPriceMultiplier()
                            + Integer.parseInt(action.substring("price:".length())));
                } catch (NumberFormatException ignored) {
                }
            }
        } else {
            switch (action) {
                case "inventory" -> {
                    openCitizenInventory(player, citizen);
                    return;
                }
                case "collect" -> {
                    if (village == null || village.getTreasury() <= 0) {
                        Lang.msg(player, "§7Hazinede henuz vergi birikmemis.", true);
                    } else {
                        // The treasury is zeroed before payout and paid in stacks of at most 64,
                        // e.g. 150 becomes 64, 64 and 22.
                        int amount = village.getTreasury();
                        village.setTreasury(0);
                        while (amount > 0) {
                            int give = Math.min(64, amount);
                            player.method_31548().method_7398(
                                    new class_1799(class_1802.field_8687, give));
                            amount -= give;
                        }
                        Lang.msg(player, "§aKoy hazinesindeki vergiler alındı.", false);
                    }
                }
                case "fire" -> {
                    // "inventory" and "fire" return early: the first opens its own screen and the
                    // second removes the citizen, so no citizen menu is resent.
                    citizen.method_16078(player.method_51469());
                    citizen.method_31472();
                    Lang.msg(player, "§7Vatandaş köyden atildi.", false);
                    return;
                }
                default -> {
                }
            }
        }
        // Every owner action that falls through ends by reopening the citizen menu with fresh
        // state.
        ServerPlayNetworking.send(player, OpenCitizenMenuS2CPayload.of(citizen));
    }

    private static void handleBuy(class_3222 player, CitizenEntity citizen, Village village, String slotStr) {
        int slot;
        try {
            slot = Integer.parseInt(slotStr);
        } catch (NumberFormatException e) {
            return;
        }
        // The slot index from the client is bounds-checked against the citizen inventory before
        // any access.
        if (slot < 0 || slot >= citizen.getInventory().method_5439()) {
            return;
        }
        class_1799 stack = citizen.getInventory().method_5438(slot);
        if (stack.method_7960()) {
            return;
        }
        // Without a village, pricing uses a neutral multiplier of 100.
        int mult = village == null ? 100 : village.getPriceMultiplier();
        int cost = TradePricing.priceFor(stack, mult);
        // Payment is taken before any item moves; on failure neither inventory changes.
        if (!ArmyManager.takeEmeralds(player, cost)) {
            Lang.msg(player, "§cYeterli zümrütün yok (" + cost + " gerekiyor).", false);
            return;
        }
        // The player receives a copy and the citizen's slot is then emptied. The original stack is
        // still used for the count and name in the message.
        player.method_31548().method_7398(stack.method_7972());
        citizen.getInventory().method_5447(slot, class_1799.field_8037);
        if (village != null) {
            // The payment goes into the village treasury, where the owner can later take it out
            // with "collect".
            village.addTreasury(cost);
        }
        Lang.msg(player, "§aSatin alındı: " + stack.method_7947() + "x "
                + stack.method_7964().getString() + " (" + cost + " zümrüt)", false);
        ServerPlayNetworking.send(player, OpenTradeMenuS2CPayload.of(citizen));
    }

    private static void openCitizenInventory(class_3222 player, CitizenEntity citizen) {
        // The citizen inventory is shown directly as a three-row container, so edits act on the
        // citizen's own inventory.
        player.method_17355(new class_747(
                (syncId, playerInventory, p) -> new class_1707(
                        class_3917.field_17326, syncId,
                        playerInventory, citizen.getInventory(), 3),
                class_2561.method_43470(citizen.getProfession().getDisplayName() + " - Envanter")));
    }

    /**
     * Public so other code can open or refresh the skill screen. It bundles encoded skills, the
     * field_7520 value, the cheats flag and party size against its maximum.
     */
    public static void sendSkillMenu(class_3222 player) {
        ServerPlayNetworking.send(player, new OpenSkillMenuS2CPayload(
                PlayerSkills.encode(player), player.field_7520, cheats(),
                ArmyManager.partySize(player), ArmyManager.maxPartySize(player)));
    }
}
