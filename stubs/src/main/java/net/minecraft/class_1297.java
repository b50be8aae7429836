// Stand-in for Minecraft's Entity (intermediary class_1297), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final class_1299<?> type;
    private class_1937 world;
    private int id = NEXT_ID.getAndIncrement();
    protected UUID uuid;
    private double x, y, z;
    private float yaw, pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    private boolean sneaking;
    private class_2561 customName;
    private boolean customNameVisible;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    protected final class_5819 field_5974;
    protected final class_2945 field_6011;
    public int field_6012;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_5974 = new class_5819(class_1937.SEED * 31 + id);
        // Unlike Minecraft, whose entities use an unseeded random, this stub seeds each entity's
        // random from the world seed and its id, so the same entity gets the same UUID on every
        // run.
        this.uuid = new UUID(field_5974.nextLong() & ~0xF000L | 0x4000L, field_5974.nextLong() & 0x3FFFFFFFFFFFFFFFL | 0x8000000000000000L);
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {}

    public class_1299<?> getType() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public String method_5845() { return uuid.toString(); }
    public class_1937 method_37908() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }
    public class_5819 method_59922() { return field_5974; }

    // --- Position ---

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
    public float method_36454() { return yaw; }
    public double method_23323(double heightScale) { return y + type.getHeight() * heightScale; }
    public double getEyeY() { return y + type.getEyeHeight(); }

    public class_238 method_5829() {
        double w = type.getWidth() / 2;
        return new class_238(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    /** Moves the entity and its passengers (plain helper of the stand-in). */
    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        for (class_1297 p : passengers) p.setPosition(x, y + type.getHeight() * 0.75, z);
    }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_24203(double x, double y, double z) { setPosition(x, y, z); }

    public class_243 getVelocity() { return velocity; }
    public void setVelocity(class_243 velocity) { this.velocity = velocity; }

    public double method_5649(double ox, double oy, double oz) {
        double dx = x - ox, dy = y - oy, dz = z - oz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }
    public double method_5858(class_1297 e) { return method_5649(e.x, e.y, e.z); }
    public float method_5739(class_1297 e) { return (float) Math.sqrt(method_5858(e)); }

    // --- State ---

    public boolean method_5805() { return !removed; }
    public boolean isRemoved() { return removed; }
    public void method_31472() {
        removed = true;
        method_5848();
        for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
    }

    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * These three always return false here, while Minecraft works out water contact, submersion
     * and spectator mode from the entity's state.
     */
    public boolean method_5799() { return false; }
    public boolean method_5869() { return false; }
    public boolean method_7325() { return false; }

    public class_2561 method_5797() { return customName; }
    public void method_5665(class_2561 name) { this.customName = name; }
    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    /** The name shown for the entity: its custom name, else its type's name. */
    public String getNameString() {
        return customName != null ? customName.getString() : type.getName().getString();
    }

    public void method_5773() { field_6012++; }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) { return false; }

    /** A player's right click on the entity (plain helper of the stand-in). */
    public class_1269 interact(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        // The stand-in plays no sound.
    }

    public class_1542 method_5775(class_3218 world, class_1799 stack) {
        if (stack.method_7960()) return null;
        class_1542 item = new class_1542(world, x, y, z, stack.method_7972());
        world.method_8649(item);
        return item;
    }

    // --- Riding ---

    public boolean method_5765() { return vehicle != null; }
    public class_1297 method_5854() { return vehicle; }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    public List<class_1297> getPassengerList() { return passengers; }

    /**
     * The force flag is ignored here: only riding oneself or the current vehicle is refused,
     * whereas Minecraft without force also asks whether the rider may start riding and the vehicle
     * may take it.
     */
    public boolean method_5873(class_1297 entity, boolean force) {
        if (entity == this || entity == vehicle) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        entity.setPosition(entity.x, entity.y, entity.z);
        return true;
    }

    /** Gets off the vehicle, down onto where it stands. */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            setPosition(vehicle.x, vehicle.y, vehicle.z);
            vehicle = null;
        }
    }

    // --- Fabric attachments (AttachmentTarget) ---

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        A v = getAttached(type);
        return v != null ? v : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }

    /** Copies the attachments that survive death onto a respawned entity (plain helper). */
    public void copyAttachmentsOnDeath(class_1297 to) {
        attachments.forEach((t, v) -> { if (t.copyOnDeath()) to.attachments.put(t, v); });
    }

    // --- NBT ---

    public void method_5652(class_2487 nbt) {}

    public void method_5749(class_2487 nbt) {}

    /**
     * Unlike Minecraft, which saves position and rotation as lists and the UUID as an int array,
     * this stub writes X, Y, Z and Yaw as single values and the UUID as a string, and saves no
     * pitch.
     */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type)));
        nbt.putDouble("X", x);
        nbt.putDouble("Y", y);
        nbt.putDouble("Z", z);
        nbt.putFloat("Yaw", yaw);
        nbt.method_10582("UUID", uuid.toString());
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        nbt.method_10556("CustomNameVisible", customNameVisible);
        class_2487 att = new class_2487();
        attachments.forEach((t, v) -> {
            if (t.persistent()) att.method_10566(t.identifier().toString(), encode(t, v));
        });
        nbt.method_10566("fabric:attachments", att);
        method_5652(nbt);
        return nbt;
    }

    @SuppressWarnings("unchecked")
    private static <A> class_2520 encode(AttachmentType<A> type, Object value) {
        return type.codec().encodeNbt((A) value);
    }

    public void method_5651(class_2487 nbt) {
        setPosition(nbt.getDouble("X"), nbt.getDouble("Y"), nbt.getDouble("Z"));
        yaw = nbt.getFloat("Yaw");
        if (nbt.method_10545("UUID")) uuid = UUID.fromString(nbt.method_10558("UUID"));
        if (nbt.method_10545("CustomName")) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        customNameVisible = nbt.method_10577("CustomNameVisible");
        class_2487 att = nbt.method_10562("fabric:attachments");
        for (String key : att.method_10541()) {
            AttachmentType<?> t = AttachmentRegistry.byId(class_2960.method_60654(key));
            if (t != null && t.persistent()) attachments.put(t, t.codec().decodeNbt(att.get(key)));
        }
        method_5749(nbt);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " " + getNameString() + "]";
    }
}
