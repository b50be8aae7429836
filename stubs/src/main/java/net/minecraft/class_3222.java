// Stand-in for Minecraft's ServerPlayerEntity: a named player of the stand-in server; what it receives goes to the client (intermediary class_3222), for the launcher in stubs/.
package net.minecraft;

import java.util.OptionalInt;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    private String language = "en_us";

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public class_8791 method_53823() { return new class_8791(language); }
    public void setLanguage(String language) { this.language = language; }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        class_310.method_1551().receiveMessage(this, message, overlay);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        OptionalInt id = super.method_17355(factory);
        if (id.isPresent()) class_310.method_1551().openHandled(this, currentScreenHandler, factory.getDisplayName());
        return id;
    }

    /** Death, then respawn at the world spawn as a new player object that takes the old one's place. */
    @Override
    public void method_6078(class_1282 source) {
        // Respawns at once inside death; in Minecraft death only kills, and PlayerManager builds
        // the new player when the client asks to respawn.
        super.method_6078(source);
        class_3218 world = method_51469();
        class_3222 fresh = new class_3222(server, world, getGameName());
        fresh.setLanguage(language);
        fresh.setCreative(method_7337());
        fresh.method_24203(0.5, world.method_8598(class_2902.class_2903.field_13202, new class_2338(0, 0, 0)).method_10264(), 0.5);
        copyAttachmentsOnDeath(fresh);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(this, fresh, false);
        method_31472();
        server.method_3760().method_14571().replaceAll(p -> p == this ? fresh : p);
        world.method_8649(fresh);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(this, fresh, false);
    }
}
