// Stand-in for Minecraft's TrackedData (intermediary class_2940), for the launcher in stubs/.
package net.minecraft;

public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int getId() { return id; }
    public class_2941<T> getHandler() { return handler; }
}
