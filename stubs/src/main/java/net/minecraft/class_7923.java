// Stand-in for Minecraft's Registries (intermediary class_7923), for the launcher in stubs/.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, "air", () -> touch(class_2246.field_10124));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_7924.field_41266, "pig", () -> touch(class_1299.field_6139));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_7924.field_41197, "air", () -> touch(class_1802.field_8687));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_7924.BLOCK_ENTITY_TYPE, null);

    private static void touch(Object constant) {
        // Reading one constant loads its class, which registers every vanilla entry.
    }

    private class_7923() {}
}
