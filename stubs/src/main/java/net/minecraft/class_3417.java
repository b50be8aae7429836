// Stand-in for Minecraft's SoundEvents (intermediary class_3417), for the launcher in stubs/.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14600 = new class_3414(class_2960.method_60656("entity.arrow.shoot"));

    private class_3417() {}
}
