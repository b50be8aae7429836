// Stand-in for Minecraft's Enchantment (intermediary class_1887), for the launcher in stubs/.
package net.minecraft;

public class class_1887 {
    private final int maxLevel;

    public class_1887(int maxLevel) { this.maxLevel = maxLevel; }

    public int method_8183() { return maxLevel; }
}
