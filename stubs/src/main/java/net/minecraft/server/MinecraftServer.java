// Stand-in for Minecraft's MinecraftServer: one overworld, its players and its run folder, for the launcher in stubs/.
package net.minecraft.server;

import java.nio.file.Path;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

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
    public Iterable<class_3218> getWorlds() { return java.util.List.of(overworld); }

    /** Runs a task on the server thread: in the stand-in's one thread, at once. */
    public void execute(Runnable task) { task.run(); }

    /** One server tick: the world, then END_SERVER_TICK. */
    public void tick() {
        ticks++;
        overworld.tickWorld();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
