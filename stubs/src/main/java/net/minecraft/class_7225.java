// Stand-in for Minecraft's RegistryWrapper (intermediary class_7225), for the launcher in stubs/.
package net.minecraft;

public interface class_7225<T> {
    /**
     * Declares nothing, unlike Minecraft's.
     */
    interface class_7874 {
    }
}
