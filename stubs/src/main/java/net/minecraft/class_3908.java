// Stand-in for Minecraft's NamedScreenHandlerFactory (intermediary class_3908), for the launcher in stubs/.
package net.minecraft;

public interface class_3908 {
    class_1707 createMenu(int syncId, class_1661 playerInventory, class_1657 player);

    class_2561 getDisplayName();
}
