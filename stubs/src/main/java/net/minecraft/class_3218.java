// Stand-in for Minecraft's ServerWorld (intermediary class_3218), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Imitates Minecraft's ServerWorld. tickWorld advances time, ticks root entities and their
 * passengers, drops removed entities, runs block entity tickers, then fires END_WORLD_TICK.
 */
public class class_3218 extends class_1937 implements class_5425 {
    private final MinecraftServer server;
    private final class_3485 templates = new class_3485();

    public class_3218(MinecraftServer server) {
        super(new Store(), false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() { return server; }

    public class_3485 method_14183() { return templates; }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : store.entities) if (e.method_5667().equals(uuid) && !e.isRemoved()) return e;
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<class_3222> method_18456() { return (List<class_3222>) (List<?>) super.method_18456(); }

    public <T extends class_2394> int method_65096(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Spawns nothing and returns count unchanged, whereas Minecraft sends the particles and
        // returns how many players received them.
        return count;
    }

    /** One server tick of the world: time, entities, block entity tickers, then END_WORLD_TICK. */
    public void tickWorld() {
        store.time++;
        for (class_1297 e : new ArrayList<>(store.entities)) {
            if (!e.isRemoved() && e.method_5854() == null) {
                e.method_5773();
                for (class_1297 p : new ArrayList<>(e.getPassengerList())) if (!p.isRemoved()) p.method_5773();
            }
        }
        store.entities.removeIf(class_1297::isRemoved);
        for (Map.Entry<class_2338, class_2586> entry : new ArrayList<>(store.blockEntities.entrySet())) {
            tickBlockEntity(entry.getKey(), entry.getValue());
        }
        ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void tickBlockEntity(class_2338 pos, T be) {
        class_2680 state = method_8320(pos);
        if (state.method_26204() instanceof class_2343 provider) {
            class_5558<T> ticker = provider.method_31645(this, state, (class_2591<T>) be.getType());
            if (ticker != null) ticker.tick(this, pos, state, be);
        }
    }
}
