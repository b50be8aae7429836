// Stand-in for Minecraft's MinecraftServer: one overworld, its players, and saving them under the run folder, for the launcher in stubs/.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2507;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2742;
import net.minecraft.class_2244;
import net.minecraft.class_2248;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public class MinecraftServer {
    private final Path saveRoot;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private int ticks;

    public MinecraftServer(Path saveRoot) {
        this.saveRoot = saveRoot;
        this.overworld = new class_3218(this);
    }

    public class_3324 method_3760() { return playerManager; }
    public int method_3780() { return ticks; }
    public class_3218 method_30002() { return overworld; }
    public class_5455.class_6890 method_30611() { return class_5455.class_6890.INSTANCE; }
    public Path method_27050(class_5218 path) { return saveRoot.resolve(path.getRelativePath()).normalize(); }

    /** Runs a task on the server thread: in the stand-in's one thread, at once. */
    public void execute(Runnable task) { task.run(); }

    /** One server tick: the world, then END_SERVER_TICK. */
    public void tick() {
        ticks++;
        overworld.tickWorld();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Joins a player by name: read back from his save, else placed at the spawn point. */
    public class_3222 joinPlayer(String name) {
        class_3222 player = new class_3222(this, overworld, name);
        class_2487 saved = read(saveRoot.resolve("playerdata").resolve(player.method_5667() + ".dat"));
        if (saved != null) {
            player.method_5651(saved);
        } else {
            // A player with no save goes to x 0.5, z 0.5 at the height found for column 0,0;
            // Minecraft places new players around the world's spawn point instead.
            class_2338 top = overworld.method_8598(class_2902.class_2903.field_13202, new class_2338(0, 0, 0));
            player.method_24203(0.5, top.method_10264(), 0.5);
        }
        playerManager.method_14571().add(player);
        overworld.method_8649(player);
        // The packet sender handed to JOIN drops every payload, whereas in Fabric API it sends
        // them to the joining client.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), payload -> {}, this);
        return player;
    }

    // --- Saving: set blocks, block entities, entities with their NBT, players ---

    public void save() {
        // All blocks, block entities and entities go into the one world.dat file under the save
        // root, unlike Minecraft, which keeps chunks in region files and world settings in
        // level.dat.
        class_1937.Store store = overworld.getStore();
        class_2487 root = new class_2487();
        root.method_10544("Time", store.time);
        class_2499 blocks = new class_2499();
        for (Map.Entry<class_2338, class_2680> e : store.blocks.entrySet()) {
            class_2487 b = posTag(e.getKey());
            b.method_10582("Block", String.valueOf(class_7923.field_41175.method_10221(e.getValue().method_26204())));
            if (e.getValue().method_26204() instanceof class_2244) {
                b.method_10582("Part", e.getValue().method_11654(class_2244.field_9967).name());
            }
            class_2586 be = store.blockEntities.get(e.getKey());
            if (be != null) b.method_10566("BlockEntity", be.save());
            blocks.add(b);
        }
        root.method_10566("Blocks", blocks);
        class_2499 entities = new class_2499();
        for (class_1297 e : store.entities) {
            if (e instanceof class_1657 || e.isRemoved() || e.method_5854() != null) continue;
            class_2487 tag = e.method_5647(new class_2487());
            class_2499 riders = new class_2499();
            // Riders are kept one level deep: a rider's own passengers are neither written here
            // nor read back by load, whereas Minecraft saves the whole passenger stack under the
            // root vehicle.
            for (class_1297 p : e.getPassengerList()) if (!(p instanceof class_1657)) riders.add(p.method_5647(new class_2487()));
            tag.method_10566("Passengers", riders);
            entities.add(tag);
        }
        root.method_10566("Entities", entities);
        write(root, saveRoot.resolve("world.dat"));
        for (class_3222 p : playerManager.method_14571()) {
            write(p.method_5647(new class_2487()), saveRoot.resolve("playerdata").resolve(p.method_5667() + ".dat"));
        }
    }

    /** Reads back what save wrote, if anything. */
    public void load() {
        class_2487 root = read(saveRoot.resolve("world.dat"));
        if (root == null) return;
        class_1937.Store store = overworld.getStore();
        store.time = root.method_10537("Time");
        class_2499 blocks = root.method_10554("Blocks", class_2520.COMPOUND);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 b = blocks.method_10602(i);
            class_2338 pos = new class_2338(b.method_10550("X"), b.method_10550("Y"), b.method_10550("Z"));
            class_2248 block = class_7923.field_41175.method_63535(class_2960.method_60654(b.method_10558("Block")));
            class_2680 state = block.method_9564();
            if (block instanceof class_2244) state = state.with(class_2244.field_9967, class_2742.valueOf(b.method_10558("Part")));
            overworld.method_8501(pos, state);
            class_2586 be = overworld.method_8321(pos);
            if (be != null && b.method_10545("BlockEntity")) be.load(b.method_10562("BlockEntity"));
        }
        class_2499 entities = root.method_10554("Entities", class_2520.COMPOUND);
        for (int i = 0; i < entities.size(); i++) {
            class_2487 tag = entities.method_10602(i);
            class_1297 vehicle = spawnSaved(tag);
            class_2499 riders = tag.method_10554("Passengers", class_2520.COMPOUND);
            for (int j = 0; j < riders.size(); j++) {
                class_1297 rider = spawnSaved(riders.method_10602(j));
                if (vehicle != null && rider != null) rider.method_5873(vehicle, true);
            }
        }
    }

    private class_1297 spawnSaved(class_2487 tag) {
        class_1299<?> type = class_7923.field_41177.method_63535(class_2960.method_60654(tag.method_10558("id")));
        class_1297 e = type == null ? null : type.method_5883(overworld, null);
        if (e == null) return null;
        e.method_5651(tag);
        overworld.method_8649(e);
        return e;
    }

    private static class_2487 posTag(class_2338 pos) {
        class_2487 t = new class_2487();
        t.method_10569("X", pos.method_10263());
        t.method_10569("Y", pos.method_10264());
        t.method_10569("Z", pos.method_10260());
        return t;
    }

    private static void write(class_2487 nbt, Path path) {
        try {
            class_2507.method_10630(nbt, path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static class_2487 read(Path path) {
        try {
            return class_2507.method_10633(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
