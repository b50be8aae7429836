// Stand-in for Fabric API's ServerPlayerEvents, for the launcher in stubs/.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    public static final Event<CopyFrom> COPY_FROM = Event.create(CopyFrom.class,
            ls -> (o, n, alive) -> { for (CopyFrom l : ls) l.copyFromPlayer(o, n, alive); });
    public static final Event<AfterRespawn> AFTER_RESPAWN = Event.create(AfterRespawn.class,
            ls -> (o, n, alive) -> { for (AfterRespawn l : ls) l.afterRespawn(o, n, alive); });

    private ServerPlayerEvents() {}

    @FunctionalInterface
    public interface CopyFrom {
        void copyFromPlayer(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }

    @FunctionalInterface
    public interface AfterRespawn {
        void afterRespawn(class_3222 oldPlayer, class_3222 newPlayer, boolean alive);
    }
}
