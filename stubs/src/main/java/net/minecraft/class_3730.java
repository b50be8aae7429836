// Stand-in for Minecraft's SpawnReason (intermediary class_3730), for the launcher in stubs/.
package net.minecraft;

public enum class_3730 {
    field_16471, NATURAL, COMMAND
}
