// Stand-in for Minecraft's ClientPlayerEntity (intermediary class_746), for the launcher in stubs/.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

/**
 * The client's own player. It stands for a server player of the same process: position, box,
 * UUID and yaw are read from the server player with its name, looked up again each time because
 * a player respawns as a new object.
 */
public class class_746 extends class_1657 {
    private final MinecraftServer server;
    private class_3222 lastKnown;

    public class_746(class_638 world, class_3222 player) {
        super(world, player.getGameName());
        this.server = player.getServer();
        this.lastKnown = player;
    }

    /** The server player this client player stands for (the current object for its name). */
    public class_3222 getServerPlayer() {
        class_3222 current = server == null ? null : server.method_3760().getPlayer(getGameName());
        if (current != null) lastKnown = current;
        return lastKnown;
    }

    @Override public double method_23317() { return getServerPlayer().method_23317(); }
    @Override public double method_23318() { return getServerPlayer().method_23318(); }
    @Override public double method_23321() { return getServerPlayer().method_23321(); }
    @Override public class_243 method_19538() { return getServerPlayer().method_19538(); }
    @Override public class_2338 method_24515() { return getServerPlayer().method_24515(); }
    @Override public class_238 method_5829() { return getServerPlayer().method_5829(); }
    @Override public UUID method_5667() { return getServerPlayer().method_5667(); }
    @Override public float method_36454() { return getServerPlayer().method_36454(); }
}
