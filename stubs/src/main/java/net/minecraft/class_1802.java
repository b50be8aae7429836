// Stand-in for Minecraft's Items (intermediary class_1802), for the launcher in stubs/.
package net.minecraft;

/** The vanilla items the mod names, each registered under its id on first use of the class. */
public final class class_1802 {
    public static final class_1792 AIR = register("air");
    public static final class_1792 field_8058 = register("diamond_chestplate");
    public static final class_1792 field_8062 = register("stone_axe");
    public static final class_1792 field_8070 = register("ghast_tear");
    /**
     * Foods such as this one get no food data here, so they cannot be eaten as they can in
     * Minecraft.
     */
    public static final class_1792 field_8071 = register("golden_carrot");
    public static final class_1792 field_8091 = register("wooden_sword");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8107 = register("arrow");
    public static final class_1792 field_8110 = register("gravel");
    public static final class_1792 field_8118 = register("oak_planks");
    public static final class_1792 field_8125 = register("jungle_log");
    public static final class_1792 field_8135 = register("magma_cream");
    public static final class_1792 field_8141 = register("glass_pane");
    public static final class_1792 field_8143 = register("item_frame");
    public static final class_1792 field_8145 = register("flint");
    public static final class_1792 field_8153 = register("feather");
    public static final class_1792 field_8155 = register("quartz");
    public static final class_1792 field_8170 = register("birch_log");
    public static final class_1792 field_8175 = register("saddle");
    public static final class_1792 field_8176 = register("cooked_beef");
    public static final class_1792 field_8179 = register("carrot");
    public static final class_1792 field_8183 = register("blaze_powder");
    public static final class_1792 field_8186 = register("beetroot");
    public static final class_1792 field_8209 = register("salmon");
    public static final class_1792 field_8218 = register("chainmail_leggings");
    public static final class_1792 field_8229 = register("bread");
    public static final class_1792 field_8236 = register("spectral_arrow");
    public static final class_1792 field_8245 = register("rabbit_hide");
    public static final class_1792 field_8251 = register("compass");
    public static final class_1792 field_8255 = register("shield");
    public static final class_1792 field_8260 = register("terracotta");
    public static final class_1792 field_8261 = register("cooked_porkchop");
    public static final class_1792 field_8267 = register("leather_helmet");
    public static final class_1792 field_8276 = register("string");
    public static final class_1792 field_8283 = register("chainmail_helmet");
    public static final class_1792 field_8285 = register("diamond_boots");
    public static final class_1792 field_8287 = register("experience_bottle");
    public static final class_1792 field_8313 = register("chainmail_boots");
    public static final class_1792 field_8323 = register("pufferfish");
    public static final class_1792 field_8347 = register("cooked_mutton");
    public static final class_1792 field_8348 = register("diamond_leggings");
    public static final class_1792 field_8370 = register("leather_boots");
    public static final class_1792 field_8371 = register("iron_sword");
    public static final class_1792 field_8377 = register("diamond_pickaxe");
    public static final class_1792 field_8387 = register("stone_pickaxe");
    public static final class_1792 field_8396 = register("iron_leggings");
    public static final class_1792 field_8399 = register("crossbow");
    public static final class_1792 field_8403 = register("iron_pickaxe");
    public static final class_1792 field_8407 = register("paper");
    public static final class_1792 field_8429 = register("cod");
    public static final class_1792 field_8463 = register("golden_apple");
    public static final class_1792 field_8469 = register("glass_bottle");
    public static final class_1792 field_8475 = register("iron_axe");
    public static final class_1792 field_8477 = register("diamond");
    public static final class_1792 field_8497 = register("melon_slice");
    public static final class_1792 field_8511 = register("rotten_flesh");
    public static final class_1792 field_8523 = register("iron_chestplate");
    public static final class_1792 field_8528 = register("stone_sword");
    public static final class_1792 field_8529 = register("book");
    public static final class_1792 field_8536 = register("bookshelf");
    public static final class_1792 field_8544 = register("cooked_chicken");
    public static final class_1792 field_8547 = register("trident");
    public static final class_1792 field_8567 = register("potato");
    public static final class_1792 field_8570 = register("leather_leggings");
    public static final class_1792 field_8577 = register("leather_chestplate");
    public static final class_1792 field_8583 = register("oak_log");
    public static final class_1792 field_8597 = register("glistering_melon_slice");
    public static final class_1792 field_8598 = register("enchanted_book");
    public static final class_1792 field_8600 = register("stick");
    public static final class_1792 field_8601 = register("glowstone_dust");
    public static final class_1792 field_8609 = register("iron_hoe");
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8634 = register("ender_pearl");
    public static final class_1792 field_8652 = register("dark_oak_log");
    public static final class_1792 field_8660 = register("iron_boots");
    public static final class_1792 field_8680 = register("spider_eye");
    public static final class_1792 field_8684 = register("spruce_log");
    public static final class_1792 field_8687 = register("emerald");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8699 = register("iron_shovel");
    public static final class_1792 field_8711 = register("fermented_spider_eye");
    public static final class_1792 field_8713 = register("coal");
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8743 = register("iron_helmet");
    public static final class_1792 field_8745 = register("leather");
    public static final class_1792 field_8748 = register("mutton");
    public static final class_1792 field_8752 = register("cooked_rabbit");
    public static final class_1792 field_8759 = register("lapis_lazuli");
    public static final class_1792 field_8790 = register("nether_wart");
    public static final class_1792 field_8794 = register("ink_sac");
    public static final class_1792 field_8802 = register("diamond_sword");
    public static final class_1792 field_8805 = register("diamond_helmet");
    public static final class_1792 field_8820 = register("acacia_log");
    public static final class_1792 field_8846 = register("tropical_fish");
    public static final class_1792 field_8850 = register("white_carpet");
    public static final class_1792 field_8861 = register("wheat");
    public static final class_1792 field_8862 = register("golden_helmet");
    public static final class_1792 field_8864 = register("nautilus_shell");
    public static final class_1792 field_8873 = register("chainmail_chestplate");
    public static final class_1792 field_8895 = register("map");
    public static final class_1792 field_17518 = register("pumpkin");
    public static final class_1792 field_19044 = register("white_wool");
    public static final class_1792 field_19056 = register("brown_wool");
    public static final class_1792 field_19059 = register("black_wool");
    public static final class_1792 field_20390 = register("bricks");
    public static final class_1792 field_20391 = register("stone");
    public static final class_1792 field_20395 = register("stone_bricks");
    public static final class_1792 field_20402 = register("quartz_block");
    public static final class_1792 field_21981 = register("crimson_stem");
    public static final class_1792 field_21982 = register("warped_stem");
    /**
     * Ancient debris and the netherite items are built without the fireproof setting, so they lack
     * the fire resistance Minecraft gives them.
     */
    public static final class_1792 field_22019 = register("ancient_debris");
    public static final class_1792 field_22020 = register("netherite_ingot");
    public static final class_1792 field_22022 = register("netherite_sword");
    public static final class_1792 field_22025 = register("netherite_axe");
    public static final class_1792 field_22027 = register("netherite_helmet");
    public static final class_1792 field_22028 = register("netherite_chestplate");
    public static final class_1792 field_22029 = register("netherite_leggings");
    public static final class_1792 field_22030 = register("netherite_boots");
    public static final class_1792 field_33400 = register("raw_iron");
    public static final class_1792 field_33401 = register("raw_copper");
    public static final class_1792 field_33402 = register("raw_gold");
    public static final class_1792 field_37512 = register("mangrove_log");
    public static final class_1792 field_41066 = register("bamboo_block");
    public static final class_1792 field_42692 = register("cherry_log");
    public static final class_1792 RED_BED = class_2378.method_39197(class_7923.field_41178, key("red_bed"),
            new BedItem(class_2246.RED_BED, new class_1792.class_1793().method_63686(key("red_bed")).method_7889(1)));

    private static class_5321<class_1792> key(String name) {
        return class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(name));
    }

    /**
     * Every item made here is a plain item with default settings, so each stacks to 64 and has no
     * durability or item behavior; Minecraft gives tools, weapons, armor and saddles a stack size
     * of 1 and ender pearls 16, and uses dedicated item classes such as the bow's.
     */
    private static class_1792 register(String name) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(name));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }

    private class_1802() {}
}
