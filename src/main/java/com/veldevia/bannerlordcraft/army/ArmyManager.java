/*
 * Finds and commands a player's soldiers and handles the emerald payments tied to them. Every
 * player query goes through soldiersOf, which collects living, owned, non-patrol soldiers within
 * COMMAND_RADIUS and sorts them by slot index. The group filter, party size, order and formation
 * methods all build on that list, and reindex renumbers slot indices per troop class after orders.
 */
package com.veldevia.bannerlordcraft.army;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.entity.SoldierEntity;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopClass;
import com.veldevia.bannerlordcraft.village.Village;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.jetbrains.annotations.Nullable;

public class ArmyManager {

    public static final double COMMAND_RADIUS = 96.0;

    /**
     * Soldiers farther than COMMAND_RADIUS from the player are not counted, so they also escape
     * orders, wages and the party-size check.
     */
    public static List<SoldierEntity> soldiersOf(class_1657 player) {
        class_238 box = player.method_5829().method_1014(COMMAND_RADIUS);
        List<SoldierEntity> list = new ArrayList<>(player.method_37908().method_8390(
                SoldierEntity.class, box,
                s -> s.method_5805() && s.isOwner(player) && !s.isVillagePatrol()));
        list.sort(Comparator.comparingInt(SoldierEntity::getSlotIndex));
        return list;
    }

    public static List<SoldierEntity> villageSoldiers(class_3218 world,
                                                       Village village) {
        String vid = village.getId().toString();
        // The search reaches at least 64 blocks sideways: a radius of 20 gives 64 and a radius of
        // 50 gives 82, while the vertical reach is always 96. Matching is by assigned village id
        // only, so ownership and patrol status are not checked.
        int reach = Math.max(64, village.getRadius() + 32);
        class_238 box = new class_238(village.getCenter()).method_1009(reach, 96.0, reach);
        List<SoldierEntity> list = new ArrayList<>(world.method_8390(SoldierEntity.class, box,
                s -> s.method_5805() && vid.equals(s.getAssignedVillageId())));
        list.sort(Comparator.comparingInt(SoldierEntity::getSlotIndex));
        return list;
    }

    public static List<SoldierEntity> soldiersOf(class_1657 player, @Nullable TroopClass group) {
        List<SoldierEntity> all = soldiersOf(player);
        // A null group means every troop class.
        if (group == null) return all;
        List<SoldierEntity> out = new ArrayList<>();
        for (SoldierEntity s : all) if (s.getTroopClass() == group) out.add(s);
        return out;
    }

    public static int maxPartySize(class_1657 player) {
        ModConfig cfg = ModConfig.get();
        if (cfg.cheatsEnabled) return cfg.maxPartySize;
        int leadership = PlayerSkills.get(player, PlayerSkills.Skill.LEADERSHIP);
        // The int cast truncates only the base plus level term. Base 6, a field_7520 of 9 and 0.5
        // per level give 10, and leadership 3 adds 6 for 16, which is then clamped to between 1
        // and maxPartySize.
        int size = (int) (cfg.basePartySize + player.field_7520 * cfg.partySizePerLevel) + leadership * 2;
        return Math.min(cfg.maxPartySize, Math.max(1, size));
    }

    public static int partySize(class_1657 player) {
        return soldiersOf(player).size();
    }

    public static boolean hasRoom(class_1657 player) {
        return partySize(player) < maxPartySize(player);
    }

    public static void reindex(class_1657 player) {
        for (TroopClass group : TroopClass.values()) {
            List<SoldierEntity> list = soldiersOf(player, group);
            // Indices restart at 0 for each troop class, so slot numbers repeat across classes.
            for (int i = 0; i < list.size(); i++) list.get(i).setSlotIndex(i);
        }
    }

    public static int applyOrder(class_3222 player, @Nullable TroopClass group, OrderType order,
                                 @Nullable class_2338 targetPos) {
        List<SoldierEntity> list = soldiersOf(player, group);
        for (SoldierEntity s : list) {
            switch (order) {
                case HOLD -> {
                    s.setOrder(OrderType.HOLD);
                    // Without a target position, each soldier holds where it stands.
                    s.setHoldPos(targetPos != null ? targetPos : s.method_24515());
                }
                // Fire orders only flip the hold-fire flag and leave the current order unchanged.
                case FIRE_AT_WILL -> s.setHoldFire(false);
                case HOLD_FIRE -> s.setHoldFire(true);
                case MOUNT -> { if (s.getTroopType().isMounted()) s.spawnAndMountHorse(); }
                case DISMOUNT -> s.dismountAndRemoveHorse();
                default -> s.setOrder(order);
            }
        }
        // Renumbers all of the player's classes, not only the ordered group. The return value is
        // how many soldiers received the order.
        reindex(player);
        return list.size();
    }

    public static void setFormation(class_3222 player, @Nullable TroopClass group,
                                    Formation formation) {
        for (SoldierEntity s : soldiersOf(player, group)) s.setFormation(formation);
    }

    public static int countEmeralds(class_1657 player) {
        int total = 0;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8687)) total += stack.method_7947();
        }
        return total;
    }

    public static boolean takeEmeralds(class_1657 player, int amount) {
        // method_7337 players pass without losing any items.
        if (player.method_7337()) return true;
        // Checking the total first means a failed payment removes nothing.
        if (countEmeralds(player) < amount) return false;
        int remaining = amount;
        // Stacks are drained in slot order: taking 10 from slots holding 5 and 8 empties the first
        // and leaves 3 in the second.
        for (int i = 0; i < player.method_31548().method_5439() && remaining > 0; i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8687)) {
                int take = Math.min(remaining, stack.method_7947());
                stack.method_7934(take);
                remaining -= take;
            }
        }
        return true;
    }

    public static void message(class_1657 player, String text, boolean actionBar) {
        player.method_7353(class_2561.method_43470(Lang.tr(player, text)), actionBar);
    }
}
