// Stand-in for Fabric API's ServerTickEvents, for the launcher in stubs/.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event<EndWorldTick> END_WORLD_TICK = Event.create(EndWorldTick.class,
            ls -> world -> { for (EndWorldTick l : ls) l.onEndTick(world); });
    public static final Event<EndTick> END_SERVER_TICK = Event.create(EndTick.class,
            ls -> server -> { for (EndTick l : ls) l.onEndTick(server); });

    private ServerTickEvents() {}

    @FunctionalInterface
    public interface EndWorldTick {
        void onEndTick(class_3218 world);
    }

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
