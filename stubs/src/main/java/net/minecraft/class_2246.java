// Stand-in for Minecraft's Blocks (intermediary class_2246), for the launcher in stubs/.
package net.minecraft;

/** The vanilla blocks the mod and the flat stand-in world use, registered under their ids. */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", class_3620.field_16008);
    public static final class_2248 field_9980 = register("crafting_table", class_3620.WOOD);
    public static final class_2248 field_10119 = register("oak_slab", class_3620.WOOD);
    public static final class_2248 field_10161 = register("oak_planks", class_3620.WOOD);
    public static final class_2248 field_10194 = register("dirt_path", class_3620.DIRT);
    public static final class_2248 field_10285 = register("glass_pane", class_3620.field_16008);
    public static final class_2248 field_10336 = register("torch", class_3620.field_16008);
    public static final class_2248 field_10369 = register("structure_void", class_3620.field_16008);
    public static final class_2248 field_10431 = register("oak_log", class_3620.WOOD);
    public static final class_2248 field_10465 = register("structure_block", class_3620.STONE);
    public static final class_2248 field_16540 = register("jigsaw", class_3620.STONE);
    public static final class_2248 DIRT = register("dirt", class_3620.DIRT);
    public static final class_2248 GRASS_BLOCK = register("grass_block", class_3620.GRASS);
    public static final class_2248 RED_BED = class_2378.method_39197(class_7923.field_41175, key("red_bed"),
            new class_2244(settings("red_bed", class_3620.RED)));

    private static class_5321<class_2248> key(String name) {
        return class_5321.method_29179(class_7924.field_41254, class_2960.method_60656(name));
    }

    private static class_4970.class_2251 settings(String name, class_3620 color) {
        return class_4970.class_2251.method_9637().method_63500(key(name)).mapColor(color);
    }

    /**
     * Each block here is a plain block with only a key and a map color, without the slab, pane,
     * torch, log or crafting table behavior and properties Minecraft gives it.
     */
    private static class_2248 register(String name, class_3620 color) {
        return class_2378.method_39197(class_7923.field_41175, key(name), new class_2248(settings(name, color)));
    }

    private class_2246() {}
}
