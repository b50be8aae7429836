// Stand-in for Minecraft's Heightmap (intermediary class_2902), for the launcher in stubs/.
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
        field_13194, field_13202, MOTION_BLOCKING, field_13203
    }
}
