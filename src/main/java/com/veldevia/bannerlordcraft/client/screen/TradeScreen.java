/*
 * Shows a citizen's trade offers from an OpenTradeMenuS2CPayload, with one button per offer plus a
 * close button. The offers string is split into entries on ';' and into fields on '|'. Each offer
 * button sends "buy:<slot>" for that citizen via CitizenActionC2SPayload, and the screen itself
 * keeps no stock or prices. Rendering draws the village and profession title and a hint above the
 * same anchor row that the buttons use.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.CitizenActionC2SPayload;
import com.veldevia.bannerlordcraft.net.OpenTradeMenuS2CPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class TradeScreen extends class_437 {
    private final OpenTradeMenuS2CPayload data;

    public TradeScreen(OpenTradeMenuS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Ticaret")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        // cx and top are computed the same way in method_25394, so the headings line up with these
        // buttons.
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 70;
        int row = 0;
        // Splitting an empty string would yield one empty entry, so the empty case is skipped
        // here.
        if (!data.offers().isEmpty()) {
            // Teklif biçimi: slot|eşya|adet|fiyat
            for (String offer : data.offers().split(";")) {
                String[] f = offer.split("\\|");
                // Entries with fewer than four fields are skipped without using up a row, and any
                // fields after the fourth are ignored.
                if (f.length < 4) continue;
                String slot = f[0];
                // Example: the entry "2|minecraft:bread|3|5" gives the display name of
                // minecraft:bread followed by " x3  §a5 zümrüt", and its button sends "buy:2".
                String label = displayName(f[1]) + " x" + f[2] + "  §a" + f[3] + " zümrüt";
                // Offer rows are 22 apart, starting at top.
                this.method_37063(class_4185.method_46430(class_2561.method_43470(label),
                                b -> ClientPlayNetworking.send(new CitizenActionC2SPayload(data.citizenId(), "buy:" + slot)))
                        .method_46434(cx - 150, top + row * 22, 300, 20)
                        .method_46431());
                row++;
            }
        }
        // The close button sits 12 below the row after the last offer, so with no offers it is at
        // top + 12.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Kapat")), b -> method_25419())
                .method_46434(cx - 50, top + row * 22 + 12, 100, 20)
                .method_46431());
    }

    /**
     * Looks the id up in class_7923.field_41178 and takes the name from a class_1799 of that item.
     * Any exception falls back to the raw id string.
     */
    private static String displayName(String itemId) {
        try {
            class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(itemId));
            return new class_1799(item).method_7964().getString();
        } catch (Exception e) {
            return itemId;
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 70;
        context.method_25300(this.field_22793,
                "§6" + data.villageName() + " §7- " + data.professionName(), cx, top - 30, 0xFFFFFF);
        // The hint depends only on whether the offers string is empty, not on how many entries
        // were parsed.
        String hint = data.offers().isEmpty()
                ? "§7Bu vatandaşın satacak bir şeyi yok."
                : "§7Satın almak için tıkla (fiyatları köyün sahibi belirler).";
        context.method_25300(this.field_22793, hint, cx, top - 16, 0xA0A0A0);
    }
}
