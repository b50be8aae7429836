// Stand-in for Fabric API's ClientTickEvents, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientTickEvents {
    /** At the end of each client tick. */
    public static final Event<EndTick> END_CLIENT_TICK = Event.create(EndTick.class,
            ls -> client -> { for (EndTick l : ls) l.onEndTick(client); });

    private ClientTickEvents() {}

    @FunctionalInterface
    public interface EndTick {
        void onEndTick(class_310 client);
    }
}
