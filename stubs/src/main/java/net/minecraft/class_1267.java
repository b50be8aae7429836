// Stand-in for Minecraft's Difficulty (intermediary class_1267), for the launcher in stubs/.
package net.minecraft;

public enum class_1267 {
    PEACEFUL, EASY, NORMAL, HARD;

    public int method_5461() { return ordinal(); }
}
