/*
 * Defines the soldier mob behind every troop, garrison guard, lord, raider and headman escort, and
 * the static helpers that spawn each kind. Its role flags, order, formation, morale, XP and slot
 * live in tracked data, and the same values are written to and read back from NBT. Goal setup, the
 * server tick and mount steering all read the current order and canEngage() to decide whether to
 * fight, hold a point, follow the owner or stand still. isFriendly() holds the ally rules, drawing
 * on owners, nation diplomacy, war state and village aggression, and damage handling uses it to
 * block friendly fire. Each spawn helper sets its role flags before adding the entity, then
 * applies the troop type, and only after that sets the custom name and final order, because
 * applying the type resets the name.
 */
package com.veldevia.bannerlordcraft.entity;

import com.veldevia.bannerlordcraft.ModConfig;
import com.veldevia.bannerlordcraft.combat.VillageAggression;
import com.veldevia.bannerlordcraft.dialog.LordDialog;
import com.veldevia.bannerlordcraft.entity.ai.SoldierBowAttackGoal;
import com.veldevia.bannerlordcraft.entity.ai.SoldierEnemyTargetGoal;
import com.veldevia.bannerlordcraft.entity.ai.SoldierMeleeAttackGoal;
import com.veldevia.bannerlordcraft.entity.ai.SoldierOrderMovementGoal;
import com.veldevia.bannerlordcraft.entity.ai.SoldierOwnerTargetGoal;
import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.nation.NationDiplomacy;
import com.veldevia.bannerlordcraft.nation.NationGear;
import com.veldevia.bannerlordcraft.nation.NationLords;
import com.veldevia.bannerlordcraft.nation.NationWar;
import com.veldevia.bannerlordcraft.net.OpenSoldierMenuS2CPayload;
import com.veldevia.bannerlordcraft.registry.ModEntities;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopClass;
import com.veldevia.bannerlordcraft.troop.TroopType;
import com.veldevia.bannerlordcraft.village.NpcVillage;
import com.veldevia.bannerlordcraft.village.NpcVillageManager;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageManager;
import com.veldevia.bannerlordcraft.village.VillageTeleport;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1314;
import net.minecraft.class_1324;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1496;
import net.minecraft.class_1498;
import net.minecraft.class_1588;
import net.minecraft.class_1603;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

/**
 * Implements the ranged-attack mob interface, whose shot callback is method_7105 below.
 */
public class SoldierEntity extends class_1314 implements class_1603 {

    /**
     * Troop type stored as its string id; getTroopType() turns it back into a TroopType through
     * TroopType.byId.
     */
    private static final class_2940<String> TROOP_ID =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13326);
    /**
     * Owning player's UUID, or empty for units without an owner such as guards, lords and raiders.
     */
    private static final class_2940<Optional<UUID>> OWNER_UUID =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13313);
    /**
     * Holds the OrderType ordinal, so reordering that enum changes what saved and tracked values
     * mean.
     */
    private static final class_2940<Integer> ORDER =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13327);
    /**
     * Holds the Formation ordinal, with the same ordinal dependency as ORDER.
     */
    private static final class_2940<Integer> FORMATION =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13327);
    /**
     * Kept within 0..100 by setMorale; canEngage() needs more than 10, and the tick lets a unit
     * desert at 0.
     */
    private static final class_2940<Integer> MORALE =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13327);
    /**
     * Experience points, raised by addXp with no upper bound; each melee hit that lands adds 2.
     */
    private static final class_2940<Integer> XP =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13327);
    /**
     * Position index within the owner's squad, set at spawn and saved to NBT.
     */
    private static final class_2940<Integer> SLOT_INDEX =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13327);
    /**
     * When true, canEngage() and method_7105 hold back ranged troops unless the order is CHARGE.
     */
    private static final class_2940<Boolean> HOLD_FIRE =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13323);
    /** Village guard — belongs to a village rather than a player. */
    private static final class_2940<Boolean> VILLAGE_GUARD =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13323);
    /** Nation id for lords (empty = not a lord). */
    private static final class_2940<String> LORD_NATION =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13326);
    /** Village id this patrol is assigned to (empty = free-roaming). */
    private static final class_2940<String> ASSIGNED_VILLAGE =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13326);
    /** NPC nation id — non-empty for raiders. */
    private static final class_2940<String> RAIDER_NATION =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13326);
    /** Escort guarding a village headman. */
    private static final class_2940<Boolean> HEADMAN_GUARD =
            class_2945.method_12791(SoldierEntity.class, class_2943.field_13323);

    /**
     * Point that HOLD moves toward. It is a plain field and not tracked data, so it exists only on
     * the side that sets it and survives reloads through the HoldX/HoldY/HoldZ tags.
     */
    @Nullable private class_2338 holdPos;
    /**
     * UUID of the horse spawned by spawnAndMountHorse, cleared on dismount; it is not saved to
     * NBT.
     */
    @Nullable private UUID mountUuid;
    /**
     * Built in method_5959 and swapped in and out of the goal selector by updateAttackGoal.
     */
    private SoldierMeleeAttackGoal meleeGoal;
    /**
     * Ranged counterpart of meleeGoal; at most one of the two sits in the goal selector at a time.
     */
    private SoldierBowAttackGoal bowGoal;
    /**
     * Ticks to wait before trying to respawn a missing mount; it counts down only while a mounted
     * troop is on foot.
     */
    private int mountRetryCooldown = 0;

    /**
     * Persistent and unable to pick up loot, so the equipment set by the troop type stays in
     * place.
     */
    public SoldierEntity(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
        method_5971();
        method_5952(false);
    }

    /**
     * Baseline attributes for every soldier. applyTroopStats later replaces max health, attack
     * damage and movement speed with the troop type's values, while follow range 36 and the other
     * entries stay as set here.
     */
    public static class_5132.class_5133 createSoldierAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.30)
                .method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23717, 36.0)
                .method_26868(class_5134.field_23724, 0.0)
                .method_26868(class_5134.field_23718, 0.1);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        // Every tracked field gets a default, so a freshly built entity is an owner-less FOLLOW
        // recruit in LINE formation at 100 morale. Empty strings for the village and nation ids
        // mean no patrol, no lord and no raider.
        super.method_5693(builder);
        builder.method_56912(TROOP_ID, TroopType.RECRUIT.getId());
        builder.method_56912(OWNER_UUID, Optional.empty());
        builder.method_56912(ORDER, OrderType.FOLLOW.ordinal());
        builder.method_56912(FORMATION, Formation.LINE.ordinal());
        builder.method_56912(MORALE, 100);
        builder.method_56912(XP, 0);
        builder.method_56912(SLOT_INDEX, 0);
        builder.method_56912(HOLD_FIRE, false);
        builder.method_56912(VILLAGE_GUARD, false);
        builder.method_56912(ASSIGNED_VILLAGE, "");
        builder.method_56912(LORD_NATION, "");
        builder.method_56912(RAIDER_NATION, "");
        builder.method_56912(HEADMAN_GUARD, false);
    }

    public boolean isHeadmanGuard() { return this.field_6011.method_12789(HEADMAN_GUARD); }
    public void setHeadmanGuard(boolean value) { this.field_6011.method_12778(HEADMAN_GUARD, value); }

    public String getAssignedVillageId() { return this.field_6011.method_12789(ASSIGNED_VILLAGE); }
    public void setAssignedVillageId(String id) { this.field_6011.method_12778(ASSIGNED_VILLAGE, id); }
    /**
     * A lord is any soldier whose lord nation id is not empty; setLordNation(null) stores "" and
     * so clears lord status.
     */
    public boolean isNationLord() { return !this.field_6011.method_12789(LORD_NATION).isEmpty(); }
    public String getLordNationId() { return this.field_6011.method_12789(LORD_NATION); }
    public void setLordNation(String nationId) { this.field_6011.method_12778(LORD_NATION, nationId == null ? "" : nationId); }
    public boolean isRaider() { return !this.field_6011.method_12789(RAIDER_NATION).isEmpty(); }
    public String getRaiderNation() { return this.field_6011.method_12789(RAIDER_NATION); }
    public void setRaiderNation(String nationId) { this.field_6011.method_12778(RAIDER_NATION, nationId == null ? "" : nationId); }
    /**
     * Patrol status comes only from a non-empty assigned village id; the tick uses it for idle
     * wandering and to exempt patrols from the owner leash.
     */
    public boolean isVillagePatrol() { return !getAssignedVillageId().isEmpty(); }

    /**
     * Both attack goals are created before any priority is set, so updateAttackGoal can later
     * place the right one at priority 3, between the swim goal at 0 and order movement at 4.
     */
    protected void method_5959() {
        this.meleeGoal = new SoldierMeleeAttackGoal(this, 1.15, true);
        this.bowGoal = new SoldierBowAttackGoal(this, 1.0, 22, 18.0F);

        this.field_6201.method_6277(0, new class_1347(this));
        this.field_6201.method_6277(4, new SoldierOrderMovementGoal(this));
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0F));
        this.field_6201.method_6277(7, new class_1376(this));

        // Retaliation is checked first, then the owner's targets, then enemy-side targets, and
        // last any hostile monster.
        this.field_6185.method_6277(1, new class_1399(this).method_6318(SoldierEntity.class));
        this.field_6185.method_6277(2, new SoldierOwnerTargetGoal(this));
        this.field_6185.method_6277(3, new SoldierEnemyTargetGoal(this));
        // Auto-targeting of hostile monsters is gated by the config flag when a target is picked,
        // but while a target is kept only canEngage() is rechecked. Turning the flag off therefore
        // does not drop a fight already under way.
        this.field_6185.method_6277(4, new class_1400<>(this, class_1588.class, true) {
            @Override
            public boolean method_6264() {
                return ModConfig.get().autoEngageHostiles && canEngage() && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return canEngage() && super.method_6266();
            }
        });

        // Puts the first attack goal in place; the troop type is still the default recruit at this
        // point, so the choice is redone whenever the type or equipment changes.
        updateAttackGoal();
    }

    /** Uses the bow goal while holding a bow or crossbow, the melee goal otherwise. Server only. */
    public void updateAttackGoal() {
        // Client worlds skip this, and so does any call made before method_5959 has built both
        // goals.
        if (method_37908().field_9236 || this.meleeGoal == null || this.bowGoal == null) return;
        // Removing both goals first ensures only one attack goal ever sits at priority 3.
        this.field_6201.method_6280(this.meleeGoal);
        this.field_6201.method_6280(this.bowGoal);

        class_1799 held = method_6047();
        boolean ranged = held.method_31574(class_1802.field_8102) || held.method_31574(class_1802.field_8399);
        // The main-hand item decides the goal: a bow or crossbow gives the bow goal, and anything
        // else, even an empty hand, gives melee.
        this.field_6201.method_6277(3, ranged ? this.bowGoal : this.meleeGoal);
    }

    // --- Troop ---

    public TroopType getTroopType() { return TroopType.byId(this.field_6011.method_12789(TROOP_ID)); }

    /**
     * Writes the id before applying stats so that type.equip and updateAttackGoal see the new
     * type.
     */
    public void setTroopType(TroopType type) {
        this.field_6011.method_12778(TROOP_ID, type.getId());
        applyTroopStats(type);
    }

    /** Apply health/damage/speed and reequip. */
    public void applyTroopStats(TroopType type) {
        // Each attribute is set only when the entity actually has it, so a missing attribute is
        // skipped without an error.
        class_1324 health = method_5996(class_5134.field_23716);
        if (health != null) health.method_6192(type.getHealth());
        class_1324 damage = method_5996(class_5134.field_23721);
        if (damage != null) damage.method_6192(type.getDamage());
        class_1324 speed = method_5996(class_5134.field_23719);
        if (speed != null) speed.method_6192(type.getSpeed());
        // Health is refilled to the new maximum, so changing type fully heals the unit.
        method_6033(method_6063());

        // Equipment has to be in place before updateAttackGoal below, because that method picks
        // its goal from the main-hand item.
        type.equip(this);
        // Resets the name to the plain display name and hides it, which is why the spawn helpers
        // set their own names only after calling setTroopType.
        method_5665(class_2561.method_43470(type.getDisplayName()));
        method_5880(false);
        updateAttackGoal();
    }

    public TroopClass getTroopClass() { return getTroopType().getTroopClass(); }

    // --- Ownership ---

    @Nullable
    public UUID getOwnerUuid() { return this.field_6011.method_12789(OWNER_UUID).orElse(null); }

    public void setOwnerUuid(@Nullable UUID uuid) { this.field_6011.method_12778(OWNER_UUID, Optional.ofNullable(uuid)); }

    @Nullable
    public class_1657 getOwner() {
        UUID uuid = getOwnerUuid();
        // Looks the player up only in this soldier's world, so an owner who is offline or in
        // another dimension yields null and owner-based checks fail.
        return uuid == null ? null : method_37908().method_18470(uuid);
    }

    public boolean isOwner(class_1657 player) {
        // Returns false for a null player, and also for a soldier with no owner, since
        // equals(null) is false.
        return player != null && player.method_5667().equals(getOwnerUuid());
    }

    // --- Orders ---

    public OrderType getOrder() { return OrderType.byIndex(this.field_6011.method_12789(ORDER)); }

    public void setOrder(OrderType order) {
        // Orders that are not movement orders are ignored and change nothing.
        if (!order.isMovementOrder()) return;
        this.field_6011.method_12778(ORDER, order.ordinal());
        // Any order other than HOLD drops the stored hold point, so callers must set HOLD before,
        // or together with, the point they want kept.
        if (order != OrderType.HOLD) holdPos = null;
        // FALLBACK and STOP also clear the current attack target.
        if (order == OrderType.FALLBACK || order == OrderType.STOP) method_5980(null);
    }

    public Formation getFormation() { return Formation.byIndex(this.field_6011.method_12789(FORMATION)); }
    public void setFormation(Formation formation) { this.field_6011.method_12778(FORMATION, formation.ordinal()); }

    public int getMorale() { return this.field_6011.method_12789(MORALE); }
    /**
     * Clamps to 0..100; for example, 150 is stored as 100 and -5 as 0.
     */
    public void setMorale(int morale) { this.field_6011.method_12778(MORALE, Math.max(0, Math.min(100, morale))); }

    public int getXp() { return this.field_6011.method_12789(XP); }
    public void addXp(int amount) { this.field_6011.method_12778(XP, getXp() + amount); }

    public int getSlotIndex() { return this.field_6011.method_12789(SLOT_INDEX); }
    public void setSlotIndex(int index) { this.field_6011.method_12778(SLOT_INDEX, index); }

    public boolean isVillageGuard() { return this.field_6011.method_12789(VILLAGE_GUARD); }
    public void setVillageGuard(boolean value) { this.field_6011.method_12778(VILLAGE_GUARD, value); }

    public boolean isHoldFire() { return this.field_6011.method_12789(HOLD_FIRE); }
    public void setHoldFire(boolean value) { this.field_6011.method_12778(HOLD_FIRE, value); }

    @Nullable public class_2338 getHoldPos() { return holdPos; }
    public void setHoldPos(@Nullable class_2338 pos) { this.holdPos = pos; }

    /**
     * Whether this unit is allowed to engage targets at all. False on fallback/stop
     * orders, at low morale, or when hold-fire is on for a ranged troop that isn't charging.
     */
    public boolean canEngage() {
        // Garrison/lord guards and raiders always fight their hostile targets.
        if (isVillageGuard() || isRaider()) return true;
        // Example: a hired archer with hold-fire on under FOLLOW returns false, while the same
        // archer under CHARGE returns true whatever its morale.
        OrderType order = getOrder();
        if (order == OrderType.FALLBACK || order == OrderType.STOP) return false;
        if (isHoldFire() && getTroopType().isRanged()) {
            return order == OrderType.CHARGE;
        }
        // Morale of exactly 10 already blocks engaging; 11 or more allows it.
        return getMorale() > 10;
    }

    // --- Mount ---

    @Nullable
    public class_1496 getMount() {
        // Returns null when the soldier is riding nothing or riding something that is not a
        // horse-type entity.
        return method_5854() instanceof class_1496 horse ? horse : null;
    }

    /** Spawn a rideable warhorse and seat the unit on it. Server only. */
    public void spawnAndMountHorse() {
        // Skipped on the client and when the soldier already rides something, so repeated calls do
        // not stack horses.
        if (!(method_37908() instanceof class_3218 server) || method_5765()) return;
        // Entity creation can fail and return null, in which case no horse is made and mountUuid
        // is left as it was.
        class_1498 horse = class_1299.field_6139.method_5883(server, class_3730.field_16471);
        if (horse == null) return;
        horse.method_5808(method_23317(), method_23318(), method_23321(), method_36454(), 0);
        // The horse is set up as a tamed, persistent mount and named after the troop before it is
        // added to the world.
        horse.method_6766(true);
        horse.method_5971();
        horse.method_7217(false);
        horse.method_5977(false);
        horse.method_5665(class_2561.method_43470(getTroopType().getDisplayName() + " Ati"));
        horse.method_5880(false);
        server.method_8649(horse);
        // The soldier is seated only after the horse has been added to the server world.
        method_5873(horse, true);
        mountUuid = horse.method_5667();
    }

    public void dismountAndRemoveHorse() {
        class_1496 mount = getMount();
        // Reads the mount before dismounting, because getMount() returns null once the soldier has
        // left the vehicle.
        method_5848();
        // The horse is removed from the world, not killed, so it leaves no drops or death effects.
        if (mount != null) mount.method_31472();
        mountUuid = null;
    }

    @Override
    public void method_5773() {
        // All of the upkeep below runs on the server only.
        super.method_5773();
        if (method_37908().field_9236) return;

        // In water → drop the horse and keep going on foot.
        if (method_5765() && (method_5799() || method_5869()
                || (getMount() != null && getMount().method_5799()))) {
            // The cooldown of 60 set next keeps the mount-respawn block from putting a horse back
            // at once.
            dismountAndRemoveHorse();
            mountRetryCooldown = 60;
        }

        // Mounted troops always keep a mount: respawn if missing (not while in water).
        if (getTroopType().isMounted() && !method_5765()) {
            // Post-decrement compares the old value; after a water dismount, 60 means about 61 dry
            // ticks pass before a new horse is spawned.
            if (mountRetryCooldown-- <= 0) {
                // While still in water, a retry is pushed back 40 ticks instead of spawning a
                // horse.
                if (method_5799() || method_5869()) {
                    mountRetryCooldown = 40;
                } else {
                    // The cooldown of 100 stops a failed spawn from retrying every tick.
                    mountRetryCooldown = 100;
                    spawnAndMountHorse();
                }
            }
        }

        // Idle village patrols pick a new random point around the village.
        if (isVillagePatrol() && method_5968() == null && field_6012 % 200 == 0) {
            // Runs only for a patrol with no target, once every 200 ticks of age, and uses
            // VillageManager to find the village.
            Village patrolVillage = VillageManager.byId(getAssignedVillageId());
            if (patrolVillage != null && method_37908() instanceof class_3218 patrolSrv) {
                // Spread is half the village radius but at least 8; radius 40 gives offsets in
                // -20..19 and radius 10 gives -8..7.
                int spread = Math.max(8, patrolVillage.getRadius() / 2);
                class_2338 patrolTarget = patrolVillage.getCenter().method_10069(
                        field_5974.method_43048(spread * 2) - spread, 0,
                        field_5974.method_43048(spread * 2) - spread);
                // Lifts the random point to the surface height from the heightmap, so patrols are
                // not sent underground or into the air.
                patrolTarget = patrolSrv.method_8598(class_2902.class_2903.field_13203, patrolTarget);
                // HOLD is set before the new point is stored, so the point is not cleared by
                // setOrder.
                setOrder(OrderType.HOLD);
                holdPos = patrolTarget;
            }
        }

        // Leash follow-troops and teleport them if they stray too far (mount safe).
        if (!isVillagePatrol() && getOrder() == OrderType.FOLLOW && field_6012 % 20 == 0) {
            // Checked once every 20 ticks, and skipped when the owner is not in this world.
            class_1657 owner = getOwner();
            if (owner != null) {
                double leash = ModConfig.get().maxLeashDistance;
                // Squared distance is compared with the squared leash; a leash of 32 teleports
                // once the owner is more than 1024 squared blocks away.
                if (method_5858(owner) > leash * leash) {
                    VillageTeleport.teleportWithMount(this,
                            owner.method_23317(), owner.method_23318(), owner.method_23321());
                }
            }
        }

        // When mounted, the horse does the walking — steer it.
        class_1496 mount = getMount();
        // Steering runs every tick while the soldier rides a horse-type mount.
        if (mount != null) driveMount(mount);

        // Morale collapse: rare desertion.
        if (getMorale() <= 0 && field_6012 % 200 == 0 && field_5974.method_43057() < 0.25F) {
            // With morale at 0, the check runs every 200 ticks with a 25% chance, so desertion
            // takes about 800 ticks on average.
            class_1657 owner = getOwner();
            if (owner != null) {
                Lang.msg(owner, "§c" + getTroopType().getDisplayName() + " maasi odenmedigi için firar etti!", false);
            }
            // The horse goes first so it is not left behind riderless.
            dismountAndRemoveHorse();
            // The soldier is removed rather than killed, so method_6078's death message and
            // handling do not run.
            method_31472();
        }
    }

    /** Steer the mount toward the troop's navigation goal or combat target. */
    private void driveMount(class_1496 mount) {
        // A null destination means no new path is given to the mount this tick.
        class_243 dest = null;
        // Default riding speed for combat and following; HOLD uses 1.15 instead.
        double speed = 1.3;

        class_1309 target = method_5968();
        OrderType order = getOrder();
        // Combat steering applies only when a target exists, canEngage() allows it and the order
        // is not FALLBACK; otherwise the order decides.
        if (target != null && canEngage() && order != OrderType.FALLBACK) {
            if (getTroopType().isRanged()) {
                // Ranged riders back off when too close and close in when too far.
                double dist = method_5739(target);
                // Ranged riders keep between 8 and 16 blocks from the target. Between those bounds
                // dest stays null and the mount keeps whatever path it has.
                if (dist < 8) {
                    // Takes the unit vector from the target to the soldier and scales it to 10,
                    // aiming at a point 10 blocks farther away on that line.
                    class_243 away = method_19538().method_1020(target.method_19538())
                            .method_1029().method_1021(10);
                    dest = method_19538().method_1019(away);
                } else if (dist > 16) {
                    dest = target.method_19538();
                }
            } else {
                dest = target.method_19538();
                // A mounted melee rider strikes by hand within 3 blocks, at most once every 12
                // ticks of age.
                if (method_5739(target) < 3.0 && field_6012 % 12 == 0) {
                    // Goes through the overridden attack method, so landing the hit still awards
                    // XP.
                    method_6121((class_3218) method_37908(), target);
                    method_6104(class_1268.field_5808);
                }
            }
        } else if (order == OrderType.HOLD && holdPos != null) {
            // Drives toward the centre of the hold block at the slower speed.
            dest = class_243.method_24955(holdPos);
            speed = 1.15;
        } else if (order == OrderType.FOLLOW || order == OrderType.ADVANCE || order == OrderType.FALLBACK) {
            class_1657 owner = getOwner();
            // A squared distance of 25 means the horse moves only once the owner is more than 5
            // blocks away.
            if (owner != null && method_5858(owner) > 25) {
                dest = owner.method_19538();
            }
        }

        // The navigation request is made on the horse's own navigation, not the soldier's.
        if (dest != null) {
            mount.method_5942().method_6337(dest.field_1352, dest.field_1351, dest.field_1350, speed);
        } else if (order == OrderType.STOP || order == OrderType.HOLD) {
            // With no destination, STOP and HOLD stop the horse, while other orders let it finish
            // its current path.
            mount.method_5942().method_6340();
        }
    }

    // --- Combat ---

    /**
     * Ranged shot fired by the ranged AI goal. Accuracy depends on tier and game
     * difficulty; the shot is skipped when hold-fire is on, unless charging.
     */
    public void method_7105(class_1309 target, float pullProgress) {
        // Returns before any arrow exists, so holding fire spends nothing and plays no sound.
        if (isHoldFire() && getOrder() != OrderType.CHARGE) return;
        class_1799 bow = method_6047();
        // Fires a fresh plain arrow stack each time; no ammunition is taken from an inventory.
        class_1667 arrow = new class_1667(method_37908(), this, new class_1799(class_1802.field_8107), bow);
        double dx = target.method_23317() - method_23317();
        // Aims at one third of the target's height, measured from the arrow's spawn height.
        double dy = target.method_23323(0.3333) - arrow.method_23318();
        double dz = target.method_23321() - method_23321();
        // The horizontal distance is used below to raise the aim and make up for arrow drop over
        // range.
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        // Base difficulty scaled by game difficulty + troop tier.
        float jitter = 14 - method_37908().method_8407().method_5461() * 4 - getTroopType().getTier() * 2.0F;
        // Round-trips the arrow's saved data to set PierceLevel to 5; any failure leaves an
        // ordinary non-piercing arrow.
        try {
            class_2487 nbt = new class_2487();
            arrow.method_5652(nbt);
            nbt.method_10567("PierceLevel", (byte) 5);
            arrow.method_5749(nbt);
        } catch (Exception ignored) {}

        // jitter is 14 minus 4 per difficulty id minus 2 per tier; difficulty id 2 with tier 3
        // gives 0, raised to the minimum of 1, and id 1 with tier 1 gives 8.
        arrow.method_7485(dx, dy + horizontal * 0.2, dz, 1.7F, Math.max(1.0F, jitter));
        // Pitch is 1 divided by a random value in 0.8..1.2, so roughly 0.83 to 1.25.
        method_5783(class_3417.field_14600, 1.0F, 1.0F / (method_59922().method_43057() * 0.4F + 0.8F));
        method_37908().method_8649(arrow);
        // The main-hand swing is only for show; the arrow is already in the world.
        method_6104(class_1268.field_5808);
    }

    /** Opens the squad menu when the owner interacts with their unit. */
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // The client always reports success, and the server decides what actually happens.
        if (method_37908().field_9236) return class_1269.field_5812;
        if (player instanceof class_3222 serverPlayer) {
            // Checked before the guard test because lords spawned at villages are also flagged as
            // village guards.
            if (isNationLord()) {
                LordDialog.open(serverPlayer, this);
                return class_1269.field_5812;
            }
            // Guards answer with an action-bar line and consume the interaction without opening
            // anything.
            if (isVillageGuard()) {
                // Garrison guards take no orders.
                Lang.msg(player, "§a" + getTroopType().getDisplayName() + "§7: Ben bu köyün muhafiziyim, kimsenin emrinde degilim.", true);
                return class_1269.field_5812;
            }
            // Any other player is refused with a failure result, which also covers soldiers that
            // have no owner.
            if (!isOwner(player)) {
                Lang.msg(player, "§cBu asker senin emrinde degil.", true);
                // The failure result reports the interaction as rejected rather than handled.
                return class_1269.field_5814;
            }
            // The menu is built on the client from this payload; the server only sends it.
            ServerPlayNetworking.send(serverPlayer, OpenSoldierMenuS2CPayload.of(this));
            return class_1269.field_5812;
        }
        // Non-server-player interactors pass, leaving the interaction to other handlers.
        return class_1269.field_5811;
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Friendly hits are cancelled before the inherited damage code runs, so they cause no
        // knockback, no anger and no damage.
        if (isFriendlyFire(source)) return false;
        return super.method_64397(world, source, amount);
    }

    /**
     * Example: an arrow shot by the owner is blocked, because isFriendly returns true for the
     * owner, but the owner's melee is not, since only soldier attackers are checked here.
     */
    private boolean isFriendlyFire(class_1282 source) {
        // Projectile fired by a friendly.
        class_1297 direct = source.method_5526();
        // Judged by the projectile's shooter, so arrows from friendly soldiers or from the owner
        // do no harm.
        if (direct instanceof class_1676 proj && isFriendly(proj.method_24921())) return true;
        // Melee from a friendly soldier.
        class_1297 attacker = source.method_5529();
        // Melee is blocked only when the attacker is another SoldierEntity that counts as
        // friendly.
        return attacker instanceof SoldierEntity && isFriendly(attacker);
    }

    /** Whether this soldier treats the other entity as friendly. */
    public boolean isFriendly(@Nullable class_1297 other) {
        // Null is never friendly, and the soldier itself always is.
        if (other == null || other == this) return other == this;
        // Soldiers of two known nations follow diplomacy.
        if (other instanceof SoldierEntity ot) {
            // This branch applies only when both soldiers resolve to a nation, that is, lords,
            // raiders or guards of an NPC village.
            Nation mine = nationOfGuard();
            Nation theirs = ot.nationOfGuard();
            if (mine != null && theirs != null) {
                // Side membership is checked before enmity, so allied nations never fight even if
                // they also appear as enemies.
                if (NationDiplomacy.isSameSide(mine, theirs)) return true;   // same side → friendly
                if (NationDiplomacy.isEnemy(mine, theirs)) return false;    // enemies → fight
                // Neutral nations: friendly unless either one is a raider.
                return !isRaider() && !ot.isRaider();
            }
        }
        // Raiders are only friendly with raiders of the same nation.
        if (isRaider() || (other instanceof SoldierEntity rs && rs.isRaider())) {
            // The raider rule comes before the owner rule, so a raider is never friendly to
            // players, citizens or animals, only to raiders carrying the same nation id.
            return (other instanceof SoldierEntity rsv && rsv.isRaider()
                    && rsv.getRaiderNation().equals(getRaiderNation()));
        }
        // Soldiers of the same owner are friendly.
        if (other instanceof SoldierEntity ot) {
            // Reached only when at most one of the two soldiers has a known nation and neither is
            // a raider.
            UUID mine = getOwnerUuid();
            UUID theirs = ot.getOwnerUuid();
            // Two soldiers with no owner do not match here, because mine is null.
            if (mine != null && mine.equals(theirs)) return true;
            // A guard and a hired soldier are friendly unless the hired soldier's owner is
            // hostile to the guard's nation or that nation is at war.
            if (this.isVillageGuard() != ot.isVillageGuard()) {
                // Exactly one of the pair is a guard, so guard and hired each end up on a
                // different soldier.
                SoldierEntity guard = this.isVillageGuard() ? this : ot;
                SoldierEntity hired = this.isVillageGuard() ? ot : this;
                // A hired soldier whose owner is not in the world is treated as friendly to the
                // guard.
                class_1657 hiredOwner = hired.getOwner();
                // Either the owner's hostility toward the guard's nation or that nation being at
                // war is enough to make them enemies.
                if (hiredOwner != null && (VillageAggression.isHostile(hiredOwner, guard.nationOfGuard())
                        || NationWar.isAtWar(guard.nationOfGuard()))) {
                    return false;
                }
                return true;
            }
            // Guards without a resolvable nation stay friendly to each other.
            if (this.isVillageGuard() && ot.isVillageGuard()) return true;
            // Soldiers with different owners, or with no owner, are not friendly.
            return false;
        }
        if (other instanceof class_1657 player) {
            // Guards are friendly to players unless their nation is at war or the player
            // is hostile to it; other soldiers only to their owner.
            if (isVillageGuard()) {
                // A nation at war makes its guards treat every player as an enemy, whatever that
                // player's standing.
                if (NationWar.isAtWar(nationOfGuard())) return false;
                return !VillageAggression.isHostile(player, nationOfGuard());
            }
            // A soldier that is not a guard is friendly only to its own owner, so other players'
            // troops count as strangers.
            return isOwner(player);
        }
        if (other instanceof CitizenEntity cit) {
            // Raiders without a village treat citizens as enemies.
            if (isRaider() && getAssignedVillageId().isEmpty()) return false;
            // Guards are friendly to all citizens, others only to their owner's.
            UUID mine = getOwnerUuid();
            // Guards protect every citizen; a hired soldier only those that share its owner UUID.
            return isVillageGuard() || (mine != null && mine.equals(cit.getOwnerUuid()));
        }
        // Villagers and iron golems.
        if (other instanceof class_1646 || other instanceof class_1439) {
            // Raiders are hostile to them unless assigned to a village.
            return !isRaider() || !getAssignedVillageId().isEmpty();
        }
        // Checked after villagers, which fall under the earlier branch, so any remaining creature
        // of this kind counts as friendly.
        if (other instanceof class_1296) {
            return true; // passive animals
        }
        // Anything not matched above, such as hostile monsters, is an enemy.
        return false;
    }

    /** Nation of this lord, raider or village guard; null if none. */
    @Nullable public Nation nationOfGuard() {
        // The lord nation takes precedence; a raid lord carries the same id in both fields, so the
        // result is the same.
        if (isNationLord()) return Nation.byId(getLordNationId());
        if (isRaider()) return Nation.byId(getRaiderNation());
        // Any other soldier gets its nation from its assigned village, looked up in the NPC
        // village registry.
        NpcVillage v = NpcVillageManager.byId(getAssignedVillageId());
        return (v == null) ? null : v.getNation();
    }

    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        // XP is awarded only when the hit actually lands, and melee steering in driveMount also
        // goes through this.
        boolean hit = super.method_6121(world, target);
        if (hit) addXp(2);
        return hit;
    }

    @Override
    public void method_6078(class_1282 source) {
        // Owner notice and mount removal happen on the server before the inherited death handling.
        if (!method_37908().field_9236) {
            class_1657 owner = getOwner();
            if (owner != null) {
                Lang.msg(owner, "§c" + getTroopType().getDisplayName() + " savasta öldü.", false);
            }
            class_1496 mount = getMount();
            // The horse is removed along with its rider so it does not roam riderless.
            if (mount != null) mount.method_31472();
        }
        // Inherited death handling runs last, after the owner has been told and the mount removed.
        super.method_6078(source);
    }

    protected boolean method_27071() { return false; }
    /**
     * Empty body, so this inherited step does nothing for soldiers.
     */
    protected void method_6099(class_3218 world, class_1282 source, boolean recentlyHit) {}
    public boolean method_5931() { return false; }
    public boolean method_17326() { return true; }

    // --- Persistence ---

    @Override
    public void method_5652(class_2487 nbt) {
        // Each tracked value is written under its own tag so method_5749 can restore it key by
        // key.
        super.method_5652(nbt);
        nbt.method_10582("TroopType", getTroopType().getId());
        // The owner tag is written only when an owner exists, so units without one leave it out
        // entirely.
        if (getOwnerUuid() != null) nbt.method_10582("Owner", getOwnerUuid().toString());
        // Order and formation are saved as raw ordinals.
        nbt.method_10569("Order", this.field_6011.method_12789(ORDER));
        nbt.method_10569("Formation", this.field_6011.method_12789(FORMATION));
        nbt.method_10569("Morale", getMorale());
        nbt.method_10569("Xp", getXp());
        nbt.method_10569("SlotIndex", getSlotIndex());
        nbt.method_10556("HoldFire", isHoldFire());
        nbt.method_10556("VillageGuard", isVillageGuard());
        nbt.method_10582("AssignedVillage", getAssignedVillageId());
        nbt.method_10582("LordNation", getLordNationId());
        nbt.method_10582("RaiderNation", getRaiderNation());
        nbt.method_10556("HeadmanGuard", isHeadmanGuard());
        // The hold point is saved only when set; the read side checks just HoldX before reading
        // all three.
        if (holdPos != null) {
            nbt.method_10569("HoldX", holdPos.method_10263());
            nbt.method_10569("HoldY", holdPos.method_10264());
            nbt.method_10569("HoldZ", holdPos.method_10260());
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        // Each tag is applied only when present, so older saves keep the tracked defaults for
        // missing fields.
        super.method_5749(nbt);
        // Only the id is restored; applyTroopStats is not run, so attributes and equipment come
        // from the entity's own saved data.
        if (nbt.method_10545("TroopType")) {
            // Fall back to recruit when the stored troop id is empty.
            String raw = nbt.method_10558("TroopType");
            // An empty stored id falls back to the recruit id, so TroopType.byId is never given an
            // empty string.
            this.field_6011.method_12778(TROOP_ID, (raw == null || raw.isEmpty()) ? TroopType.RECRUIT.getId() : raw);
        }
        if (nbt.method_10545("Owner")) {
            // A malformed UUID string is ignored, leaving the owner as it was before this read.
            try { setOwnerUuid(UUID.fromString(nbt.method_10558("Owner"))); } catch (IllegalArgumentException ignored) {}
        }
        // Writes the ordinal straight into tracked data, bypassing setOrder's movement filter and
        // hold-point clearing.
        if (nbt.method_10545("Order")) this.field_6011.method_12778(ORDER, nbt.method_10550("Order"));
        if (nbt.method_10545("Formation")) this.field_6011.method_12778(FORMATION, nbt.method_10550("Formation"));
        // Goes through setMorale, so an out-of-range saved value is clamped back into 0..100.
        if (nbt.method_10545("Morale")) setMorale(nbt.method_10550("Morale"));
        if (nbt.method_10545("Xp")) this.field_6011.method_12778(XP, nbt.method_10550("Xp"));
        if (nbt.method_10545("SlotIndex")) setSlotIndex(nbt.method_10550("SlotIndex"));
        if (nbt.method_10545("HoldFire")) setHoldFire(nbt.method_10577("HoldFire"));
        if (nbt.method_10545("VillageGuard")) setVillageGuard(nbt.method_10577("VillageGuard"));
        if (nbt.method_10545("AssignedVillage")) setAssignedVillageId(nbt.method_10558("AssignedVillage"));
        if (nbt.method_10545("LordNation")) setLordNation(nbt.method_10558("LordNation"));
        if (nbt.method_10545("RaiderNation")) setRaiderNation(nbt.method_10558("RaiderNation"));
        if (nbt.method_10545("HeadmanGuard")) setHeadmanGuard(nbt.method_10577("HeadmanGuard"));
        // The hold point is rebuilt from all three coordinates only when HoldX is present.
        if (nbt.method_10545("HoldX")) {
            holdPos = new class_2338(nbt.method_10550("HoldX"), nbt.method_10550("HoldY"), nbt.method_10550("HoldZ"));
        }
        // Restores the matching attack goal for the saved main-hand item once loading finishes.
        updateAttackGoal();
    }

    // --- Spawning helpers ---

    /** Spawns a soldier owned by the player, following them. */
    @Nullable
    public static SoldierEntity spawn(class_3218 world, TroopType type, class_1657 owner, class_243 pos, int slotIndex) {
        // Returns null when entity creation fails, before anything else is set.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, owner.method_36454(), 0);
        soldier.setOwnerUuid(owner.method_5667());
        soldier.setSlotIndex(slotIndex);
        // FOLLOW is set before the hold point would matter, so the unit starts with no hold point.
        soldier.setOrder(OrderType.FOLLOW);
        soldier.setMorale(100);
        // The entity joins the world before setTroopType, so stats, gear and name are applied to
        // the live entity.
        world.method_8649(soldier);
        // Health, damage, speed, gear and the attack goal all come from this call.
        soldier.setTroopType(type);
        // Only mounted types get a horse, and only after the soldier is in the world.
        if (type.isMounted()) soldier.spawnAndMountHorse();
        return soldier;
    }

    /** Spawns a village guard holding its spawn position. */
    @Nullable
    public static SoldierEntity spawnVillageGuard(class_3218 world, TroopType type, class_243 pos) {
        // Returns null when entity creation fails; the guard gets no owner and no assigned
        // village.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        soldier.setVillageGuard(true);
        soldier.setMorale(100);
        // Sets the hold point to the block at the spawn position, which the HOLD order set below
        // keeps.
        soldier.setHoldPos(class_2338.method_49638(pos));
        world.method_8649(soldier);
        soldier.setTroopType(type);
        // Named after setTroopType, because that call replaces the name and hides it.
        soldier.method_5665(class_2561.method_43470("§aKoy Muhafızı (" + type.getDisplayName() + ")"));
        soldier.method_5880(true);
        // HOLD is set last and does not clear the hold point, so the guard stays at its spawn
        // block.
        soldier.setOrder(OrderType.HOLD);
        return soldier;
    }

    /** Spawns a nation lord holding position at a village, equipped with the nation's gear. */
    @Nullable
    public static SoldierEntity spawnNationLord(class_3218 world, Nation nation, String villageId, class_243 pos) {
        // Lords are flagged as both village guard and lord; method_5992 checks the lord flag
        // first.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        soldier.setVillageGuard(true);
        soldier.setLordNation(nation.getId());
        soldier.setAssignedVillageId(villageId);
        soldier.setMorale(100);
        soldier.setHoldPos(class_2338.method_49638(pos));
        world.method_8649(soldier);
        // Ranged nations get a longbowman, others a knight.
        soldier.setTroopType(NationGear.isRanged(nation) ? TroopType.LONGBOWMAN : TroopType.KNIGHT);
        // Re-equip with the nation's gear.
        NationGear.equipLord(world, soldier, nation);
        // Health is topped up again after the nation gear is applied.
        soldier.method_6033(soldier.method_6063());
        // Colored star prefix plus the translated lord title.
        soldier.method_5665(class_2561.method_43470(nation.getColorCode() + "★ ")
                .method_10852(class_2561.method_43469("bannerlordcraft.role.lord", NationLords.lordNameText(nation)).method_27692(nation.getFormatting())));
        soldier.method_5880(true);
        // Persistence and updateAttackGoal are set again because the nation gear can change the
        // main-hand item after setTroopType.
        soldier.method_5971();
        // HOLD keeps the hold point set above, so the lord stays at its spawn position.
        soldier.setOrder(OrderType.HOLD);
        // Must follow equipLord, since a bow from the nation gear has to select the bow goal.
        soldier.updateAttackGoal();
        return soldier;
    }

    /**
     * Spawns a stationary village guard named in the nation's color; the level (0-5)
     * adds health and damage.
     */
    @Nullable
    public static SoldierEntity spawnMarkerGuard(class_3218 world, Nation nation, String villageId,
                                                 TroopType type, class_243 pos, int level) {
        // Returns null when entity creation fails; the guard is bound to its village through the
        // assigned id.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        soldier.setVillageGuard(true);
        soldier.setAssignedVillageId(villageId);
        soldier.setMorale(100);
        soldier.setHoldPos(class_2338.method_49638(pos));
        world.method_8649(soldier);
        soldier.setTroopType(type);
        if (type.isMounted()) soldier.spawnAndMountHorse();
        // Level bonus to health and damage.
        int lvl = Math.max(0, Math.min(5, level));
        // Example: level 3 adds 6 to base health and 3 to base damage, and a level of 9 is clamped
        // to 5, adding 10 and 5.
        if (lvl > 0) {
            class_1324 hp = soldier.method_5996(class_5134.field_23716);
            // The bonus is added to the base value set by setTroopType, and health is refilled to
            // the raised maximum.
            if (hp != null) { hp.method_6192(hp.method_6201() + lvl * 2.0); soldier.method_6033(soldier.method_6063()); }
            class_1324 dmg = soldier.method_5996(class_5134.field_23721);
            // Damage gets 1 per level, added to the troop type's base damage.
            if (dmg != null) dmg.method_6192(dmg.method_6201() + lvl * 1.0);
        }
        // The level suffix appears only for levels above 0.
        soldier.method_5665(class_2561.method_43470(nation.getColorCode() + type.getDisplayName()
                + (lvl > 0 ? " §7[" + lvl + "]" : "")));
        soldier.method_5880(true);
        soldier.method_5971();
        soldier.setOrder(OrderType.HOLD);
        soldier.updateAttackGoal();
        return soldier;
    }

    /** Spawns a raider of the given nation, charging from the start. */
    @Nullable
    public static SoldierEntity spawnRaider(class_3218 world, Nation nation, TroopType type, class_243 pos) {
        // Returns null when entity creation fails; raiders have no owner and no assigned village.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        // A raider id this early means isFriendly's raider rules apply as soon as the entity is in
        // the world.
        soldier.setRaiderNation(nation.getId());
        soldier.setMorale(100);
        world.method_8649(soldier);
        soldier.setTroopType(type);
        if (type.isMounted()) soldier.spawnAndMountHorse();
        class_2561 name = class_2561.method_43470(nation.getColorCode())
                .method_10852(class_2561.method_43469("bannerlordcraft.role.raider", class_2561.method_43471(nation.getNameKey()), class_2561.method_43470(type.getDisplayName())).method_27692(nation.getFormatting()));
        soldier.method_5665(name);
        soldier.method_5880(true);
        soldier.method_5971();
        // CHARGE makes canEngage() true even with hold-fire on, although the raider flag already
        // allows it.
        soldier.setOrder(OrderType.CHARGE);
        soldier.updateAttackGoal();
        return soldier;
    }

    /** Spawns an escort guard for a village headman. */
    @Nullable
    public static SoldierEntity spawnHeadmanGuard(class_3218 world, Nation nation, String villageId, TroopType type, class_243 pos) {
        // Returns null when entity creation fails; the escort is bound to its village through the
        // assigned id.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        soldier.setVillageGuard(true);
        // The headman flag is set on top of the guard flag, so all guard rules still apply to the
        // escort.
        soldier.setHeadmanGuard(true);
        soldier.setAssignedVillageId(villageId);
        soldier.setMorale(100);
        soldier.setHoldPos(class_2338.method_49638(pos));
        world.method_8649(soldier);
        soldier.setTroopType(type);
        if (type.isMounted()) soldier.spawnAndMountHorse();
        class_2561 name = class_2561.method_43470(nation.getColorCode())
                .method_10852(class_2561.method_43469("bannerlordcraft.role.headman_guard", class_2561.method_43470(type.getDisplayName())).method_27692(nation.getFormatting()));
        soldier.method_5665(name);
        soldier.method_5880(true);
        soldier.method_5971();
        soldier.setOrder(OrderType.HOLD);
        soldier.updateAttackGoal();
        return soldier;
    }

    /** Spawns a raiding lord with the nation's gear. */
    @Nullable
    public static SoldierEntity spawnRaidLord(class_3218 world, Nation nation, class_243 pos) {
        // Returns null when entity creation fails; unlike the village lord, the raid lord is not
        // flagged as a guard.
        SoldierEntity soldier = ModEntities.SOLDIER.method_5883(world, class_3730.field_16471);
        if (soldier == null) return null;
        soldier.method_5808(pos.field_1352, pos.field_1351, pos.field_1350, world.field_9229.method_43057() * 360.0F, 0);
        // Setting the raider id makes this lord follow raider friendship rules and canEngage()
        // always allow combat.
        soldier.setRaiderNation(nation.getId());
        // The lord id makes method_5992 open the lord dialog and gives nationOfGuard() its result.
        soldier.setLordNation(nation.getId());
        soldier.setMorale(100);
        world.method_8649(soldier);
        // Ranged nations get a longbowman, others a knight; the nation gear below may still change
        // the held item.
        soldier.setTroopType(NationGear.isRanged(nation) ? TroopType.LONGBOWMAN : TroopType.KNIGHT);
        NationGear.equipLord(world, soldier, nation);
        soldier.method_6033(soldier.method_6063());
        class_2561 name = class_2561.method_43470(nation.getColorCode() + "★ ")
                .method_10852(class_2561.method_43469("bannerlordcraft.role.lord", NationLords.lordNameText(nation)).method_27692(nation.getFormatting()));
        soldier.method_5665(name);
        soldier.method_5880(true);
        soldier.method_5971();
        // CHARGE is the order while the raid lord moves under its goals.
        soldier.setOrder(OrderType.CHARGE);
        soldier.updateAttackGoal();
        return soldier;
    }

    // Accessors for goals/renderer.
    public class_1799 getArmorInSlot(class_1304 slot) { return method_6118(slot); }
    /**
     * The arrow is built with this soldier as shooter and the current main-hand item as the weapon
     * stack.
     */
    public class_1665 createArrow(class_1799 ammo) {
        class_1667 arrow = new class_1667(method_37908(), this, ammo, method_6047());
        class_2487 nbt = new class_2487();
        // Round-trips the full saved entity data to set PierceLevel to 5; unlike method_7105 this
        // is not wrapped in a try.
        arrow.method_5647(nbt);
        nbt.method_10567("PierceLevel", (byte) 5);
        arrow.method_5651(nbt);
        // Returned without being added to the world; the caller aims and spawns it.
        return arrow;
    }
}
