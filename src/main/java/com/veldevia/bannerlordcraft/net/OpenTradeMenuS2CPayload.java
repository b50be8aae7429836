/*
 * Sends a citizen's trade menu to the client. of flattens the citizen's non-empty inventory slots
 * into one offers string, pricing each through TradePricing with the village's multiplier. CODEC
 * carries the citizen id, village name, profession name and that string in the listed order, and
 * method_56479 returns ID to match it.
 */
package com.veldevia.bannerlordcraft.net;

import com.veldevia.bannerlordcraft.BannerlordCraft;
import com.veldevia.bannerlordcraft.entity.CitizenEntity;
import com.veldevia.bannerlordcraft.village.TradePricing;
import com.veldevia.bannerlordcraft.village.Village;

import net.minecraft.class_1799;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Opens a citizen's trade menu on the client. */
public record OpenTradeMenuS2CPayload(int citizenId, String villageName,
                                      String professionName, String offers) implements class_8710 {
    public static final class_8710.class_9154<OpenTradeMenuS2CPayload> ID =
            new class_8710.class_9154<>(BannerlordCraft.id("open_trade_menu"));

    public static final class_9139<class_9129, OpenTradeMenuS2CPayload> CODEC = class_9139.method_56905(
            class_9135.field_48550, OpenTradeMenuS2CPayload::citizenId,
            class_9135.field_48554, OpenTradeMenuS2CPayload::villageName,
            class_9135.field_48554, OpenTradeMenuS2CPayload::professionName,
            class_9135.field_48554, OpenTradeMenuS2CPayload::offers,
            OpenTradeMenuS2CPayload::new
    );

    /**
     * Builds the payload for {@code c}. Offers are at most 12 non-empty slots,
     * separated by ';', each as slot|item id|count|price.
     */
    public static OpenTradeMenuS2CPayload of(CitizenEntity c) {
        Village v = c.getVillage();
        // A citizen with no village is priced with multiplier 100 and labelled "Koy" further down.
        int mult = (v == null) ? 100 : v.getPriceMultiplier();
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        // The scan stops at the inventory's end or after 12 offers, whichever comes first. An
        // empty inventory yields an empty offers string.
        for (int i = 0; i < c.getInventory().method_5439() && shown < 12; i++) {
            class_1799 s = c.getInventory().method_5438(i);
            if (s.method_7960()) continue;
            // The separator goes before every offer but the first. For example, filled slots 1 and
            // 4 give "1|id|count|price;4|id|count|price", with no leading or trailing ';'.
            if (!sb.isEmpty()) sb.append(';');
            // The raw slot index i is sent rather than the offer's position. Gaps left by skipped
            // empty slots therefore keep each offer tied to its real inventory slot.
            sb.append(i).append('|')
                    .append(class_7923.field_41178.method_10221(s.method_7909())).append('|')
                    .append(s.method_7947()).append('|')
                    .append(TradePricing.priceFor(s, mult));
            shown++;
        }
        return new OpenTradeMenuS2CPayload(c.method_5628(),
                v == null ? "Koy" : v.getName(),
                c.getProfession().getDisplayName(),
                sb.toString());
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
