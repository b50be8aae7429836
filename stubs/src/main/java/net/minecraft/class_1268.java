// Stand-in for Minecraft's Hand (intermediary class_1268), for the launcher in stubs/.
package net.minecraft;

public enum class_1268 {
    field_5808, OFF_HAND
}
