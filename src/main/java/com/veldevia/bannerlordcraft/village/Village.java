/*
 * Holds one village's identity, owner, location and economy state, and converts it to and from a
 * Gson JsonObject. The setters keep several fields in range: the treasury never goes negative, the
 * price multiplier stays between 25 and 400, and the level is clamped, with the radius taken from
 * VillageUpgrade. An upgrade begins with startUpgrade and ends either through finishUpgrade, which
 * applies the target level, or through cancelUpgrade, which keeps the current level. fromJson
 * assigns most fields directly, bypassing those setters.
 */
package com.veldevia.bannerlordcraft.village;

import com.google.gson.JsonObject;

import java.util.UUID;

import net.minecraft.class_2338;

public class Village {
    private final UUID id;
    private String name;
    /** Koyun bagli oldugu ulus. Varsayilan: Bagimsiz. */
    private String nation = "Bagimsiz";
    private UUID owner;
    private String dimension;
    private class_2338 center;
    /**
     * The default radius holds only until setLevel runs, which replaces it with
     * VillageUpgrade.radiusFor of the new level.
     */
    private int radius = 48;
    private int treasury = 0;
    /** Fiyat carpani, yuzde. 100 = esya degeri kadar odenir. */
    private int priceMultiplier = 100;
    /** Koyun gelismislik seviyesi: 1..5. */
    private int level = 1;
    /** Yukseltilen hedef seviye; 0 ise yukseltme yok. */
    private int upgradeTarget = 0;
    /**
     * Paired with upgradeTarget; finishUpgrade and cancelUpgrade always reset both to 0 together.
     */
    private long upgradeEndTime = 0L;
    /** Kurulus zamani. */
    private long foundedTime = 0L;

    public Village(UUID id, String name, UUID owner, String dimension, class_2338 center) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.dimension = dimension;
        this.center = center;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        // A null or blank stored value still reads as the default, so callers never see an empty
        // nation.
        return nation == null || nation.isBlank() ? "Bagimsiz" : nation;
    }

    public void setNation(String nation) {
        // Trims real names and maps null or blank input to the default.
        this.nation = nation == null || nation.isBlank() ? "Bagimsiz" : nation.trim();
    }

    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public String getDimension() {
        return dimension;
    }

    public class_2338 getCenter() {
        return center;
    }

    public void setCenter(class_2338 center) {
        this.center = center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getTreasury() {
        return treasury;
    }

    public void setTreasury(int treasury) {
        // Clamps at 0, so addTreasury with a larger negative amount empties the treasury instead
        // of going below zero: 30 plus -50 stores 0.
        this.treasury = Math.max(0, treasury);
    }

    public void addTreasury(int amount) {
        setTreasury(this.treasury + amount);
    }

    public int getPriceMultiplier() {
        return priceMultiplier;
    }

    public void setPriceMultiplier(int priceMultiplier) {
        // Clamps to 25 through 400 percent: 10 becomes 25 and 500 becomes 400.
        this.priceMultiplier = Math.max(25, Math.min(400, priceMultiplier));
    }

    public int getLevel() {
        return Math.max(1, level);
    }

    public void setLevel(int level) {
        // Clamps to 1 through VillageUpgrade.MAX_LEVEL and then recomputes radius from the clamped
        // level, overwriting any earlier setRadius.
        this.level = Math.max(1, Math.min(VillageUpgrade.MAX_LEVEL, level));
        this.radius = VillageUpgrade.radiusFor(this.level);
    }

    public int getUpgradeTarget() {
        return upgradeTarget;
    }

    public long getUpgradeEndTime() {
        return upgradeEndTime;
    }

    /**
     * Only upgradeTarget decides whether an upgrade is pending; upgradeEndTime is not consulted.
     */
    public boolean isUpgrading() {
        return upgradeTarget > 0;
    }

    public void startUpgrade(int target, long endTime) {
        // Stores both values as given with no range check; the target is clamped only later, when
        // finishUpgrade passes it to setLevel.
        this.upgradeTarget = target;
        this.upgradeEndTime = endTime;
    }

    public void finishUpgrade() {
        // A non-positive target leaves the level and radius untouched; either way, both upgrade
        // fields are cleared afterwards.
        if (upgradeTarget > 0) {
            setLevel(upgradeTarget);
        }
        upgradeTarget = 0;
        upgradeEndTime = 0L;
    }

    public void cancelUpgrade() {
        upgradeTarget = 0;
        upgradeEndTime = 0L;
    }

    public long getFoundedTime() {
        return foundedTime;
    }

    public void setFoundedTime(long foundedTime) {
        this.foundedTime = foundedTime;
    }

    public boolean isOwner(UUID playerId) {
        return playerId != null && playerId.equals(owner);
    }

    public boolean contains(String dimensionId, class_2338 pos) {
        // Requires the exact dimension id, then compares the square root of
        // center.method_10262(pos) with radius, counting the boundary as inside.
        return dimension.equals(dimensionId) && Math.sqrt(center.method_10262(pos)) <= radius;
    }

    public JsonObject toJson() {
        JsonObject object = new JsonObject();
        object.addProperty("id", id.toString());
        object.addProperty("name", name);
        object.addProperty("nation", getNation());
        // A null owner is written as an empty string, which fromJson reads back as null.
        object.addProperty("owner", owner == null ? "" : owner.toString());
        object.addProperty("dimension", dimension);
        object.addProperty("x", center.method_10263());
        object.addProperty("y", center.method_10264());
        object.addProperty("z", center.method_10260());
        object.addProperty("radius", radius);
        object.addProperty("treasury", treasury);
        object.addProperty("priceMultiplier", priceMultiplier);
        // Writes the raw level field rather than getLevel, although both paths that set it clamp
        // it to at least 1.
        object.addProperty("level", level);
        object.addProperty("upgradeTarget", upgradeTarget);
        object.addProperty("upgradeEndTime", upgradeEndTime);
        object.addProperty("foundedTime", foundedTime);
        return object;
    }

    public static Village fromJson(JsonObject json) {
        // id, name, dimension and x, y, z are required; every other key is optional and keeps the
        // constructor's default when absent.
        UUID id = UUID.fromString(json.get("id").getAsString());
        String ownerText = json.has("owner") ? json.get("owner").getAsString() : "";
        // An empty owner string means no owner; a non-empty one must parse as a UUID.
        UUID owner = ownerText.isEmpty() ? null : UUID.fromString(ownerText);
        Village village = new Village(
                id,
                json.get("name").getAsString(),
                owner,
                json.get("dimension").getAsString(),
                new class_2338(json.get("x").getAsInt(), json.get("y").getAsInt(), json.get("z").getAsInt())
        );
        if (json.has("nation")) {
            village.setNation(json.get("nation").getAsString());
        }
        if (json.has("radius")) {
            // radius, treasury and priceMultiplier are assigned directly, so the setters' clamps
            // do not run and the saved radius is kept as written.
            village.radius = json.get("radius").getAsInt();
        }
        if (json.has("treasury")) {
            village.treasury = json.get("treasury").getAsInt();
        }
        if (json.has("priceMultiplier")) {
            village.priceMultiplier = json.get("priceMultiplier").getAsInt();
        }
        if (json.has("level")) {
            // Level is clamped the same way setLevel does it, but radius is not recomputed here,
            // so it stays as loaded.
            village.level = Math.max(1, Math.min(VillageUpgrade.MAX_LEVEL, json.get("level").getAsInt()));
        }
        if (json.has("upgradeTarget")) {
            village.upgradeTarget = json.get("upgradeTarget").getAsInt();
        }
        if (json.has("upgradeEndTime")) {
            village.upgradeEndTime = json.get("upgradeEndTime").getAsLong();
        }
        if (json.has("foundedTime")) {
            village.foundedTime = json.get("foundedTime").getAsLong();
        }
        return village;
    }
}
