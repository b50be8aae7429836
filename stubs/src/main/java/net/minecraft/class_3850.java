// Stand-in for Minecraft's VillagerData (intermediary class_3850), for the launcher in stubs/.
package net.minecraft;

public record class_3850(String type, String profession, int level) {
    public int method_16925() { return level; }
}
