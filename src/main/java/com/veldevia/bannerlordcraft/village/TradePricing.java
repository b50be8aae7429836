/*
 * Prices item stacks for village trading: unitPrice looks up a fixed per-item value, and priceFor
 * scales it by the stack quantity and a percent multiplier, rounding up. There is no state; both
 * methods are static and independent of any village.
 */
package com.veldevia.bannerlordcraft.village;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public class TradePricing {
    /**
     * Compares by identity against fixed groups, ordered from most to least valuable, and the
     * first match wins. Moving an item to a later group has no effect while it is still listed in
     * an earlier one. Any unlisted item falls back to 0.35, which sits between the 0.4 and 0.2
     * tiers.
     */
    public static double unitPrice(class_1792 item) {
        if (item == class_1802.field_22020 || item == class_1802.field_22019) {
            return 24.0;
        }
        if (item == class_1802.field_8598) {
            return 10.0;
        }
        if (item == class_1802.field_8477 || item == class_1802.field_8802
                || item == class_1802.field_8377 || item == class_1802.field_8805) {
            return 6.0;
        }
        if (item == class_1802.field_8687) {
            return 1.0;
        }
        if (item == class_1802.field_8463 || item == class_1802.field_8175
                || item == class_1802.field_8864 || item == class_1802.field_8634
                || item == class_1802.field_8070) {
            return 4.0;
        }
        if (item == class_1802.field_8523 || item == class_1802.field_8396
                || item == class_1802.field_8399) {
            return 3.0;
        }
        if (item == class_1802.field_8743 || item == class_1802.field_8660
                || item == class_1802.field_8371 || item == class_1802.field_8475
                || item == class_1802.field_8403 || item == class_1802.field_8699
                || item == class_1802.field_8609 || item == class_1802.field_8102
                || item == class_1802.field_8255 || item == class_1802.field_8251
                || item == class_1802.field_8287) {
            return 2.0;
        }
        if (item == class_1802.field_33402 || item == class_1802.field_8695
                || item == class_1802.field_8183 || item == class_1802.field_8135
                || item == class_1802.field_20402) {
            return 1.2;
        }
        if (item == class_1802.field_33400 || item == class_1802.field_8620
                || item == class_1802.field_8759 || item == class_1802.field_8725
                || item == class_1802.field_8745 || item == class_1802.field_8790
                || item == class_1802.field_8155 || item == class_1802.field_8895) {
            return 0.8;
        }
        if (item == class_1802.field_8713 || item == class_1802.field_33401
                || item == class_1802.field_8107 || item == class_1802.field_8407
                || item == class_1802.field_8529 || item == class_1802.field_8276) {
            return 0.4;
        }
        if (item == class_1802.field_20391 || item == class_1802.field_8110
                || item == class_1802.field_8118) {
            return 0.2;
        }
        return 0.35;
    }

    /**
     * The multiplier is a percent, so 100 leaves the value unchanged: a unit price of 0.8 times a
     * method_7947 result of 5 times 150 / 100.0 gives 6.0, returned as 6.
     */
    public static int priceFor(class_1799 stack, int priceMultiplier) {
        // When method_7960 reports true, the stack is priced 0 and the floor of 1 below is
        // skipped.
        if (stack.method_7960()) {
            return 0;
        }
        double value = unitPrice(stack.method_7909()) * stack.method_7947() * (priceMultiplier / 100.0);
        // Rounds up and floors at 1, so a priced stack never costs 0: a unit price of 0.2 at
        // multiplier 25 for a single unit gives 0.05, which becomes 1.
        return Math.max(1, (int) Math.ceil(value));
    }
}
