// Stand-in for Minecraft's MinecraftClient (intermediary class_310), for the launcher in stubs/.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/**
 * The one client of the stand-in game, in the same process as the server: it follows one server
 * player (the current player), shows that player's world, receives what is sent to him, and holds
 * the open screen.
 */
public class class_310 {
    /**
     * Fixed GUI size here; in MinecraftClient the GUI size follows the window size and the GUI
     * scale.
     */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();

    private class_310() {}

    public static class_310 method_1551() { return INSTANCE; }

    /** Closes the open screen, then opens and initialises the new one (null: no screen). */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null) old.removed();
        field_1755 = screen;
        // A null screen always leaves no screen here, whereas MinecraftClient opens the title
        // screen when there is no world.
        if (screen != null) {
            System.out.println("[screen] " + screen.getClass().getSimpleName() + ": "
                    + class_327.stripFormatting(screen.getTitle().getString()));
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    private int busy;
    private final java.util.ArrayDeque<Runnable> tasks = new java.util.ArrayDeque<>();

    /** Runs a task on the client thread: at once when the client is idle, else after the work it is doing. */
    public void execute(Runnable task) {
        if (busy > 0) tasks.add(task);
        else task.run();
    }

    /** Does one piece of client work (a click, a tick); tasks that arrive meanwhile run after it, as on the client thread. */
    public void work(Runnable work) {
        busy++;
        try {
            work.run();
        } finally {
            busy--;
        }
        while (busy == 0 && !tasks.isEmpty()) tasks.poll().run();
    }

    /** One client tick: END_CLIENT_TICK. */
    public void tick() {
        work(() -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this));
    }

    /** Makes the client follow the given server player (null: no player, no world). */
    public void setPlayer(class_3222 player) {
        boolean same = player != null && field_1724 != null && field_1724.getGameName().equals(player.getGameName());
        if (!same) {
            // Another player's client: what this one had open or aimed at is not his.
            if (field_1755 != null) method_1507(null);
            field_1765 = null;
        }
        if (player == null) {
            field_1724 = null;
            field_1687 = null;
            return;
        }
        field_1687 = new class_638(player.method_51469());
        field_1724 = new class_746(field_1687, player);
        setLanguage(player.method_53823().comp_1951());
    }

    /** Sets the client's language; texts are translated into it from then on. */
    public void setLanguage(String language) {
        field_1690.field_1883 = language;
        class_5250.language = language;
    }

    private boolean isCurrent(class_3222 player) {
        return field_1724 != null && player != null && field_1724.method_5667().equals(player.method_5667());
    }

    /** A chat message (or action-bar text when overlay) sent to a player; shown if it is ours. */
    public void receiveMessage(class_3222 player, class_2561 text, boolean overlay) {
        if (!isCurrent(player)) return;
        System.out.println((overlay ? "[bar] " : "[chat] ") + class_327.stripFormatting(text.getString()));
    }

    /** A container the server opened for a player; shown as a GenericContainerScreen if it is ours. */
    public void openHandled(class_3222 player, class_1707 handler, class_2561 title) {
        if (!isCurrent(player)) return;
        execute(() -> method_1507(new class_476(handler, player.method_31548(), title)));
    }
}
