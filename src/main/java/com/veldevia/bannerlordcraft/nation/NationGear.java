/*
 * Builds a lord's loadout from its nation. equipLord switches on the nation id, and each branch
 * fills the four armour slots through armor and the off hand through offHand. The main hand is set
 * either through mainHand or with a bow enchanted inline. Every enchantment is applied in enchant
 * by resolving a registry key against the world's registry manager, which is why most helpers need
 * the server world. isRanged reports the two ids whose branches hand out a bow.
 */
package com.veldevia.bannerlordcraft.nation;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

/** Equips nation lords with enchanted armour plus a weapon chosen by their nation. */
public final class NationGear {

    private NationGear() {}

    /** Equip {@code lord} with an armoured, thematic loadout based on its nation. */
    public static void equipLord(class_3218 world, class_1309 lord, Nation nation) {
        // A null nation maps to the empty string, so it reaches the default branch instead of
        // throwing; any id with no matching case lands there too.
        switch (nation == null ? "" : nation.getId()) {
            case "vlanderya" -> { // Vlanderya — agir suvari
                armor(world, lord, class_1802.field_22027, class_1802.field_22028, class_1802.field_22029, class_1802.field_22030);
                mainHand(world, lord, class_1802.field_22022, class_1893.field_9118, 5);
                offHand(lord, class_1802.field_8255);
            }
            case "empira" -> { // Empira — disiplinli piyade
                armor(world, lord, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
                mainHand(world, lord, class_1802.field_8802, class_1893.field_9118, 5);
                offHand(lord, class_1802.field_8255);
            }
            case "sturgard" -> { // Sturgard — baltali piyade
                armor(world, lord, class_1802.field_22027, class_1802.field_22028, class_1802.field_8348, class_1802.field_8285);
                mainHand(world, lord, class_1802.field_22025, class_1893.field_9118, 5);
                offHand(lord, class_1802.field_8255);
            }
            case "zeharan" -> { // Zeharan — hafif suvari
                armor(world, lord, class_1802.field_8862, class_1802.field_8058, class_1802.field_8218, class_1802.field_8313);
                mainHand(world, lord, class_1802.field_8802, class_1893.field_9118, 4);
                offHand(lord, class_1802.field_8255);
            }
            // The bow branches set the main hand directly instead of calling mainHand so they can
            // apply three enchantments. The class_1893.field_9119 level 3 that mainHand would add
            // is included explicitly.
            case "batanya" -> { // Batanya — okcu klanlari: guclu yay
                armor(world, lord, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
                class_1799 bow = new class_1799(class_1802.field_8102);
                enchant(world, bow, class_1893.field_9103, 5);
                enchant(world, bow, class_1893.field_9116, 2);
                enchant(world, bow, class_1893.field_9119, 3);
                lord.method_5673(class_1304.field_6173, bow);
                offHand(lord, class_1802.field_8107);
            }
            case "khuzgar" -> { // Khuzgar — atli okcu: guclu yay
                armor(world, lord, class_1802.field_8805, class_1802.field_8058, class_1802.field_8218, class_1802.field_8285);
                class_1799 bow = new class_1799(class_1802.field_8102);
                enchant(world, bow, class_1893.field_9103, 5);
                enchant(world, bow, class_1893.field_9126, 1);
                enchant(world, bow, class_1893.field_9119, 3);
                lord.method_5673(class_1304.field_6173, bow);
                offHand(lord, class_1802.field_8107);
            }
            default -> { // Unknown nation
                armor(world, lord, class_1802.field_8805, class_1802.field_8058, class_1802.field_8348, class_1802.field_8285);
                mainHand(world, lord, class_1802.field_8802, class_1893.field_9118, 4);
                offHand(lord, class_1802.field_8255);
            }
        }
    }

    /** True for nations whose lords fight with bows. */
    public static boolean isRanged(Nation nation) {
        // This must stay in step with equipLord: these are exactly the ids whose branches put a
        // bow in the main hand.
        if (nation == null) return false;
        return "batanya".equals(nation.getId()) || "khuzgar".equals(nation.getId());
    }

    /**
     * Each piece is built separately by protective, so every slot gets its own enchanted stack.
     */
    private static void armor(class_3218 world, class_1309 lord, class_1792 helmet, class_1792 chest, class_1792 legs, class_1792 boots) {
        lord.method_5673(class_1304.field_6169, protective(world, helmet));
        lord.method_5673(class_1304.field_6174, protective(world, chest));
        lord.method_5673(class_1304.field_6172, protective(world, legs));
        lord.method_5673(class_1304.field_6166, protective(world, boots));
    }

    /**
     * Every armour piece gets class_1893.field_9111 at level 4 and class_1893.field_9119 at level
     * 3, whatever the nation.
     */
    private static class_1799 protective(class_3218 world, class_1792 item) {
        class_1799 stack = new class_1799(item);
        enchant(world, stack, class_1893.field_9111, 4);
        enchant(world, stack, class_1893.field_9119, 3);
        return stack;
    }

    /**
     * Applies the caller's enchantment at the given level, then class_1893.field_9119 at 3. For
     * example, the Zeharan branch passes level 4 where Vlanderya passes 5.
     */
    private static void mainHand(class_3218 world, class_1309 lord, class_1792 item,
                                 class_5321<class_1887> key, int level) {
        class_1799 stack = new class_1799(item);
        enchant(world, stack, key, level);
        enchant(world, stack, class_1893.field_9119, 3);
        lord.method_5673(class_1304.field_6173, stack);
    }

    private static void offHand(class_1309 lord, class_1792 item) {
        lord.method_5673(class_1304.field_6171, new class_1799(item));
    }

    private static void enchant(class_3218 world, class_1799 stack,
                                class_5321<class_1887> key, int level) {
        // The key is resolved through the world's registry manager at call time, so enchanting
        // needs a live server world rather than a static item reference.
        class_6880<class_1887> entry = world.method_30349().method_30530(class_7924.field_41265).method_46747(key);
        stack.method_7978(entry, level);
    }
}
