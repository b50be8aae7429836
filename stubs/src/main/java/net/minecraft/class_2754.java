// Stand-in for Minecraft's EnumProperty (intermediary class_2754), for the launcher in stubs/.
package net.minecraft;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final T defaultValue;

    public class_2754(String name, T defaultValue) {
        super(name);
        this.defaultValue = defaultValue;
    }

    public T defaultValue() { return defaultValue; }
}
