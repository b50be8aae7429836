// Stand-in for Minecraft's ParticleTypes (intermediary class_2398), for the launcher in stubs/.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11201 = new class_2394() {};
    public static final class_2394 field_11211 = new class_2394() {};

    private class_2398() {}
}
