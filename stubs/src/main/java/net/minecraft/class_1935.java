// Stand-in for Minecraft's ItemConvertible (intermediary class_1935), for the launcher in stubs/.
package net.minecraft;

public interface class_1935 {
    class_1792 asItem();
}
