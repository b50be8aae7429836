// Stand-in for Minecraft's Property (intermediary class_2769), for the launcher in stubs/.
package net.minecraft;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;

    protected class_2769(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
