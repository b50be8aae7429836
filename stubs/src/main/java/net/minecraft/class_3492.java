// Stand-in for Minecraft's StructurePlacementData (intermediary class_3492), for the launcher in stubs/.
package net.minecraft;

public class class_3492 {
    private class_2470 rotation = class_2470.NONE;
    private boolean ignoreEntities;

    public class_3492 method_15123(class_2470 rotation) {
        this.rotation = rotation;
        return this;
    }

    public class_3492 method_15133(boolean ignoreEntities) {
        this.ignoreEntities = ignoreEntities;
        return this;
    }
}
