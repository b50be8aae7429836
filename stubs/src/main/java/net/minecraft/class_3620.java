// Stand-in for Minecraft's MapColor (intermediary class_3620), for the launcher in stubs/.
package net.minecraft;

/**
 * Imitates Minecraft's MapColor: each colour pairs an id with an RGB value.
 */
public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0, 0);
    public static final class_3620 GRASS = new class_3620(1, 0x7FB238);
    public static final class_3620 DIRT = new class_3620(10, 0x976D4D);
    public static final class_3620 STONE = new class_3620(11, 0x707070);
    public static final class_3620 WOOD = new class_3620(13, 0x8F7748);
    public static final class_3620 RED = new class_3620(28, 0x993333);

    public final int id;
    public final int field_16011;

    public class_3620(int id, int color) {
        this.id = id;
        this.field_16011 = color;
    }
}
