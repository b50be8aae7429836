// Stand-in for Minecraft's BlockEntity (intermediary class_2586), for the launcher in stubs/.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 pos;
    private class_2680 cachedState;
    private class_1937 world;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() { return type; }
    public class_2338 getPos() { return pos; }
    public class_2680 getCachedState() { return cachedState; }
    public class_1937 getWorld() { return world; }
    public void setWorld(class_1937 world) { this.world = world; }

    /**
     * Only sets a flag; Minecraft's version also marks the chunk for saving and updates
     * neighbouring comparators.
     */
    public void method_5431() { dirty = true; }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    /** The saved data of the block entity (plain helper of the stand-in). */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, class_5455.class_6890.INSTANCE);
        return nbt;
    }

    public void load(class_2487 nbt) { method_11014(nbt, class_5455.class_6890.INSTANCE); }
}
