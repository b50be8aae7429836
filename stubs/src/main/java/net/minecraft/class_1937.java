// Stand-in for Minecraft's World: a flat world whose set blocks, block entities and entities live in one shared store (intermediary class_1937), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1922 {
    /** The one fixed world seed every random of the stand-in comes from. */
    public static final long SEED = 1212L;
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("dimension")), class_2960.method_60656("overworld"));
    public static final int GROUND_Y = 63;

    /** What a server world and the client world showing it share. */
    public static final class Store {
        public final Map<class_2338, class_2680> blocks = new HashMap<>();
        public final Map<Long, Integer> columnTop = new HashMap<>();
        public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
        public final List<class_1297> entities = new ArrayList<>();
        public long time;
    }

    public final class_5819 field_9229 = new class_5819(SEED);
    public final boolean field_9236;
    protected final Store store;

    protected class_1937(Store store, boolean isClient) {
        this.store = store;
        this.field_9236 = isClient;
    }

    public Store getStore() { return store; }
    public boolean method_8608() { return field_9236; }
    public class_5321<class_1937> method_27983() { return OVERWORLD; }
    public class_5819 method_8409() { return field_9229; }
    /**
     * Difficulty is fixed at normal here, whereas Minecraft reads it from the world's properties.
     */
    public class_1267 method_8407() { return class_1267.NORMAL; }
    public class_5455 method_30349() { return class_5455.class_6890.INSTANCE; }
    public net.minecraft.server.MinecraftServer method_8503() { return null; }
    public long method_8510() { return store.time; }
    public long method_8532() { return store.time; }
    public int method_31607() { return -64; }
    /**
     * Every chunk counts as loaded here, while Minecraft reports only chunks that are actually
     * loaded.
     */
    public boolean method_8393(int chunkX, int chunkZ) { return true; }
    public class_2791 method_22350(class_2338 pos) { return new class_2791(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    // --- Blocks ---

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 set = store.blocks.get(pos);
        if (set != null) return set;
        int y = pos.method_10264();
        if (y > GROUND_Y || y < method_31607()) return class_2246.field_10124.method_9564();
        return (y == GROUND_Y ? class_2246.GRASS_BLOCK : class_2246.DIRT).method_9564();
    }

    @Override
    public class_3610 method_8316(class_2338 pos) { return class_3610.EMPTY; }

    @Override
    public class_2586 method_8321(class_2338 pos) { return store.blockEntities.get(pos); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /**
     * The flags are ignored and the call always returns true, even for an unchanged state or a
     * position outside the height range, where Minecraft returns false; no neighbor updates or
     * client notifications happen here.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 p = pos.toImmutable();
        class_2680 old = method_8320(p);
        store.blocks.put(p, state);
        long column = columnKey(p.method_10263(), p.method_10260());
        store.columnTop.merge(column, p.method_10264(), Math::max);
        if (old.method_26204() != state.method_26204()) {
            store.blockEntities.remove(p);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 be = provider.method_10123(p, state);
                if (be != null) {
                    be.setWorld(this);
                    store.blockEntities.put(p, be);
                }
            }
        }
        return true;
    }

    private static long columnKey(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    /** The first air block above the topmost non-air block of the column, for every heightmap type. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        int y = Math.max(GROUND_Y, store.columnTop.getOrDefault(columnKey(x, z), GROUND_Y));
        class_2338.class_2339 p = new class_2338.class_2339();
        while (y >= method_31607() && method_8320(p.method_10103(x, y, z)).method_26215()) y--;
        return new class_2338(x, y + 1, z);
    }

    // --- Entities ---

    public boolean method_8649(class_1297 entity) {
        if (store.entities.contains(entity)) return false;
        entity.setWorld(this);
        store.entities.add(entity);
        return true;
    }

    public List<class_1297> getAllEntities() { return store.entities; }

    public class_1297 method_8469(int id) {
        for (class_1297 e : store.entities) if (e.method_5628() == id && !e.isRemoved()) return e;
        return null;
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> out = new ArrayList<>();
        for (class_1297 e : store.entities) {
            if (e != except && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : store.entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.method_5829().intersects(box)) {
                T t = type.cast(e);
                if (predicate.test(t)) out.add(t);
            }
        }
        return out;
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> out = new ArrayList<>();
        for (class_1297 e : store.entities) if (e instanceof class_1657 p && !e.isRemoved()) out.add(p);
        return out;
    }

    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 best = null;
        double bestDist = Double.MAX_VALUE;
        for (class_1657 p : method_18456()) {
            // With ignoreCreative false, spectators remain candidates here, whereas Minecraft
            // still skips them.
            if (ignoreCreative && (p.method_7337() || p.method_7325())) continue;
            double d = p.method_5649(x, y, z);
            if ((maxDistance < 0 || d < maxDistance * maxDistance) && d < bestDist) {
                best = p;
                bestDist = d;
            }
        }
        return best;
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(uuid)) return p;
        return null;
    }
}
