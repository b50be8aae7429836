// Stand-in for Fabric API's ServerPlayNetworking, over the stand-in's one-process loopback, for the launcher in stubs/.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    /** Sends to the player's client: the stand-in has one, which gets it when the player is its current one. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.roundTrip(PayloadTypeRegistry.playS2C(), payload);
        class_746 current = class_310.method_1551().field_1724;
        // Other players get nothing and the client handler runs in this call; Fabric API sends on
        // that player's connection.
        if (current == null || !current.method_5667().equals(player.method_5667())) return;
        System.out.println("[s2c] " + payload.method_56479().id());
        ClientPlayNetworking.receive(decoded);
    }

    /** Called by the client side of the loopback with a payload that crossed the wire. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) handler.receive(payload, new Context(player));
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
        public MinecraftServer server() { return player.getServer(); }
    }
}
