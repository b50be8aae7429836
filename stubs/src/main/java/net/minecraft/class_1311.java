// Stand-in for Minecraft's SpawnGroup (intermediary class_1311), for the launcher in stubs/.
package net.minecraft;

public enum class_1311 {
    MONSTER, field_6294, MISC
}
