// Stand-in for Minecraft's FluidState: every fluid state is empty in the stand-in world (intermediary class_3610), for the launcher in stubs/.
package net.minecraft;

public final class class_3610 {
    public static final class_3610 EMPTY = new class_3610();

    public boolean method_15769() { return true; }
}
