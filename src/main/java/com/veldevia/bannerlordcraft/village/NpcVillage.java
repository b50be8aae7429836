/*
 * Holds one NPC village's saved state: its id, owning nation id, dimension, center and radius, a
 * relation score, headman and lord bookkeeping, and guard scheduling. The setters hold radius at
 * 16 or more and relation within -100 to 100. contains tests whether a position lies in the
 * village. toJson writes every field, and fromJson rebuilds the village, keeping the field
 * defaults for any optional key that is absent.
 */
package com.veldevia.bannerlordcraft.village;

import com.google.gson.JsonObject;
import com.veldevia.bannerlordcraft.nation.Nation;

import java.util.UUID;

import net.minecraft.class_2338;

public class NpcVillage {
  private final UUID id;
  private String name;
  /**
   * Only the id is stored; getNation resolves it through Nation.byId on every call.
   */
  private String nationId;
  private final String dimension;
  private class_2338 center;
  /**
   * The default of 48 applies to new villages and to saves without a "radius" key.
   */
  private int radius = 48;
  private int relation = 0;
  private String headmanName = "";
  private boolean hasLord = false;
  /**
   * A value of -1 means the day or tick has not been set; isHeadmanDead relies on a negative
   * headmanReturnDay meaning no pending return.
   */
  private long lastLordDay = -1;
  private long headmanReturnDay = -1;
  private boolean guardsSeeded = false;
  private long nextGuardTick = -1;

  public NpcVillage(UUID id, String name, String nationId, String dimension, class_2338 center) {
    this.id = id;
    this.name = name;
    this.nationId = nationId;
    this.dimension = dimension;
    this.center = center;
  }

  public UUID getId() { return id; }
  public String getIdText() { return id.toString(); }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public Nation getNation() { return Nation.byId(nationId); }
  public void setNation(Nation nation) { this.nationId = nation.getId(); }
  public String getDimension() { return dimension; }
  public class_2338 getCenter() { return center; }
  public void setCenter(class_2338 center) { this.center = center; }
  public int getRadius() { return radius; }

  public void setRadius(int radius) {
    // Floor only, with no upper bound: setRadius(5) stores 16.
    this.radius = Math.max(16, radius);
  }
  public int getRelation() { return relation; }
  /**
   * Clamps the sum passed in by addRelation: a relation of 90 plus 25 gives 115, stored as 100.
   */
  public void setRelation(int relation) { this.relation = Math.max(-100, Math.min(100, relation)); }
  public void addRelation(int amount) { setRelation(this.relation + amount); }
  public String getHeadmanName() { return headmanName == null ? "" : headmanName; }

  public void setHeadmanName(String headmanName) {
    this.headmanName = headmanName == null ? "" : headmanName;
  }
  public boolean hasLord() { return hasLord; }
  public void setHasLord(boolean hasLord) { this.hasLord = hasLord; }
  public long getHeadmanReturnDay() { return headmanReturnDay; }
  public boolean isGuardsSeeded() { return guardsSeeded; }
  public void setGuardsSeeded(boolean guardsSeeded) { this.guardsSeeded = guardsSeeded; }
  public long getNextGuardTick() { return nextGuardTick; }
  public void setNextGuardTick(long nextGuardTick) { this.nextGuardTick = nextGuardTick; }
  public void setHeadmanReturnDay(long headmanReturnDay) { this.headmanReturnDay = headmanReturnDay; }
  /**
   * With headmanReturnDay 10, day 9 gives true and day 10 gives false; -1 always gives false.
   */
  public boolean isHeadmanDead(long currentDay) {
    return headmanReturnDay >= 0 && currentDay < headmanReturnDay;
  }

  public long getLastLordDay() { return lastLordDay; }
  public void setLastLordDay(long lastLordDay) { this.lastLordDay = lastLordDay; }

  public boolean contains(String dimensionId, class_2338 pos) {
    // The dimension strings must match first. The square root of center.method_10262(pos) is then
    // compared inclusively with radius, so a distance of exactly radius counts as inside.
    return dimension.equals(dimensionId) && Math.sqrt(center.method_10262(pos)) <= radius;
  }

  public JsonObject toJson() {
    JsonObject json = new JsonObject();
    json.addProperty("id", id.toString());
    json.addProperty("name", name);
    json.addProperty("nation", nationId);
    json.addProperty("dimension", dimension);
    json.addProperty("x", center.method_10263());
    json.addProperty("y", center.method_10264());
    json.addProperty("z", center.method_10260());
    json.addProperty("radius", radius);
    json.addProperty("relation", relation);
    // Goes through getHeadmanName so that a null name is written as "".
    json.addProperty("headman", getHeadmanName());
    json.addProperty("hasLord", hasLord);
    json.addProperty("lastLordDay", lastLordDay);
    json.addProperty("headmanReturnDay", headmanReturnDay);
    json.addProperty("guardsSeeded", guardsSeeded);
    json.addProperty("nextGuardTick", nextGuardTick);
    return json;
  }

  public static NpcVillage fromJson(JsonObject json) {
    // The keys id, name, nation, dimension, x, y and z are required; if one is absent, json.get
    // returns null and this call throws.
    NpcVillage village = new NpcVillage(
        UUID.fromString(json.get("id").getAsString()),
        json.get("name").getAsString(),
        json.get("nation").getAsString(),
        json.get("dimension").getAsString(),
        new class_2338(json.get("x").getAsInt(), json.get("y").getAsInt(), json.get("z").getAsInt()));
    if (json.has("radius")) {
      // Assigns the field directly, bypassing the setRadius and setRelation clamps, so saved
      // values outside those ranges load unchanged.
      village.radius = json.get("radius").getAsInt();
    }
    if (json.has("relation")) {
      village.relation = json.get("relation").getAsInt();
    }
    if (json.has("headman")) {
      village.headmanName = json.get("headman").getAsString();
    }
    if (json.has("hasLord")) {
      village.hasLord = json.get("hasLord").getAsBoolean();
    }
    if (json.has("lastLordDay")) village.lastLordDay = json.get("lastLordDay").getAsLong();
    if (json.has("headmanReturnDay")) village.headmanReturnDay = json.get("headmanReturnDay").getAsLong();
    if (json.has("guardsSeeded")) village.guardsSeeded = json.get("guardsSeeded").getAsBoolean();
    if (json.has("nextGuardTick")) village.nextGuardTick = json.get("nextGuardTick").getAsLong();
    return village;
  }
}
