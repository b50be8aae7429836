// Stand-in for Minecraft's BedPart (intermediary class_2742), for the launcher in stubs/.
package net.minecraft;

public enum class_2742 {
    field_12560, FOOT;

    @Override public String toString() { return this == field_12560 ? "head" : "foot"; }
}
