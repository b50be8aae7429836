// Stand-in for Minecraft's InputUtil (intermediary class_3675), for the launcher in stubs/.
package net.minecraft;

/** Input kinds of key bindings. */
public final class class_3675 {
    private class_3675() {}

    /** What a key code means: a keyboard key (KEYSYM, a GLFW key code). */
    public enum class_307 {
        field_1668
    }
}
