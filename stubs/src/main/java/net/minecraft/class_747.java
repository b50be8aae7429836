// Stand-in for Minecraft's SimpleNamedScreenHandlerFactory (intermediary class_747), for the launcher in stubs/.
package net.minecraft;

public class class_747 implements class_3908 {
    private final Factory factory;
    private final class_2561 name;

    public class_747(Factory factory, class_2561 name) {
        this.factory = factory;
        this.name = name;
    }

    @Override public class_1707 createMenu(int syncId, class_1661 inv, class_1657 player) { return factory.create(syncId, inv, player); }
    @Override public class_2561 getDisplayName() { return name; }

    /** Minecraft's ScreenHandlerFactory. */
    @FunctionalInterface
    public interface Factory {
        class_1707 create(int syncId, class_1661 playerInventory, class_1657 player);
    }
}
