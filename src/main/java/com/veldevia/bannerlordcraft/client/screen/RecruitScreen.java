/*
 * Shows a village notable's recruit offer built from the open payload, which carries the encoded
 * pool of available troops, the relation, power, party size and emeralds. method_25426 decodes the
 * pool and keeps only troop types with a positive count. It then gives each of those types a
 * button that recruits one and a button that recruits all. Either button sends a RecruitC2SPayload
 * naming the villager and closes the screen; this screen never updates its own counts.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenRecruitMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.RecruitC2SPayload;
import com.veldevia.bannerlordcraft.recruit.RecruitPool;
import com.veldevia.bannerlordcraft.troop.TroopType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Köy eşrafının asker toplama menüsü. Sunucudan gelen havuz verisiyle askerleri
 * ilişkiye göre indirimli fiyatla sunar.
 */
@Environment(EnvType.CLIENT)
public class RecruitScreen extends class_437 {

    private final OpenRecruitMenuS2CPayload data;
    private final List<TroopType> offered = new ArrayList<>();
    /**
     * Decoded again on each method_25426 call from the same payload string, so a rebuild gives the
     * same list.
     */
    private Map<TroopType, Integer> pool;

    public RecruitScreen(OpenRecruitMenuS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Asker Toplama")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        pool = RecruitPool.decode(data.pool());
        // Cleared first so a rebuild does not add the types twice; the order follows
        // TroopType.values().
        offered.clear();
        for (TroopType t : TroopType.values()) {
            if (pool.getOrDefault(t, 0) > 0) offered.add(t);
        }

        int left = this.field_22789 / 2 - 150;
        int top = this.field_22790 / 2 - 60;
        for (int i = 0; i < offered.size(); i++) {
            TroopType t = offered.get(i);
            // have is captured when the buttons are built, so the "all" button asks for the count
            // the payload reported; a row shown as x3 sends amount 3.
            int have = pool.getOrDefault(t, 0);
            // The price is the troop's emerald cost after RecruitPool's relation discount and is
            // only shown; the request carries just the type and amount.
            int price = RecruitPool.applyRelationDiscount(t.getEmeraldCost(), data.relation());
            int y = top + i * 24;

            // Tek tek topla
            this.method_37063(class_4185.method_46430(
                    class_2561.method_43470(t.getDisplayName() + "  (x" + have + ")  -  " + price + " zümrüt"),
                    b -> send(t, 1)).method_46434(left, y, 220, 20).method_46431());
            // Hepsini topla
            this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Hepsi")), b -> send(t, have))
                    .method_46434(left + 226, y, 74, 20).method_46431());
        }

        // Math.max(1, …) keeps one empty row when nothing is offered, which leaves room for the
        // no-men message drawn at top + 8; with 3 offers the button sits at top + 96.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Kapat")), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 50, top + Math.max(1, offered.size()) * 24 + 24, 100, 20).method_46431());
    }

    private void send(TroopType type, int amount) {
        // Sends the villager id, troop id and amount, then closes.
        ClientPlayNetworking.send(new RecruitC2SPayload(data.villagerId(), type.getId(), amount));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 60;
        // The header lines sit 52, 40 and 28 px above top, over the troop rows.
        g.method_25300(this.field_22793, ClientLang.tr("§6Köy Eşrafı"),
                cx, top - 52, 0xFFFFFF);
        g.method_25300(this.field_22793,
                "Nufuz: " + RecruitPool.getPowerLabel(data.power()) + "  |  İlişki: " + data.relation(),
                cx, top - 40, 0xA0A0A0);
        g.method_25300(this.field_22793,
                "Parti: " + data.partySize() + "/" + data.maxParty() + "   Zümrüt: " + data.emeralds(),
                cx, top - 28, 0xA0FFA0);
        // offered is filled in method_25426, which runs before the first frame is drawn.
        if (offered.isEmpty()) {
            g.method_25300(this.field_22793, "§cSu an verecek adamim yok. Birkac gün sonra ugra.",
                    cx, top + 8, 0xFF6060);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
