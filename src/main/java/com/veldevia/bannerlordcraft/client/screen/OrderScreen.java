/*
 * Sends army orders from a three-part panel. A row of group buttons picks the troop class that
 * later orders target, with null meaning all. Below it, a two-column grid sends one order type,
 * and a bottom row sends a formation. Group buttons only store the choice in ClientArmyState and
 * rebuild the screen. Order and formation buttons send and then close, and the formation payload
 * reads the chosen group back through ClientArmyState.groupIndex().
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientArmyState;
import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.client.ModKeybinds;
import com.veldevia.bannerlordcraft.net.OrderC2SPayload;
import com.veldevia.bannerlordcraft.troop.Formation;
import com.veldevia.bannerlordcraft.troop.OrderType;
import com.veldevia.bannerlordcraft.troop.TroopClass;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Emir paneli: önce birim grubu seçilir, sonra (gruba) uygulanacak emir veya
 * düzen seçilir.
 */
@Environment(EnvType.CLIENT)
public class OrderScreen extends class_437 {

    public OrderScreen() {
        super(class_2561.method_43470(ClientLang.tr("Emir Paneli")));
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 78;

        // Grup seçimi (yan yana)
        int gw = 92, gap = 4;
        // Centres a row sized for five 92 px buttons with 4 px gaps: at width 480, cx = 240 and
        // the row starts at 240 - 476/2 = 2. The first slot is "all", and the classes follow in
        // TroopClass order.
        int gx = cx - (gw * 5 + gap * 4) / 2;
        this.method_37063(groupButton("0 Tumu", null, gx, top, gw));
        for (TroopClass tc : TroopClass.values()) {
            // The offset advances before each class because the "all" button already took the
            // first slot.
            gx += gw + gap;
            this.method_37063(groupButton(tc.getGroupNumber() + " " + tc.getDisplayName(), tc, gx, top, gw));
        }

        // Emirler — iki sütun
        int y = top + 30;
        int bw = 140;
        int col1 = cx - bw - 4, col2 = cx + 4;
        OrderType[] orders = OrderType.values();
        for (int i = 0; i < orders.length; i++) {
            OrderType o = orders[i];
            // Even indices go left and odd ones right, while i/2 picks the row: index 3 lands in
            // the right column of row 1, at y + 22.
            int x = (i % 2 == 0) ? col1 : col2;
            int by = y + (i / 2) * 22;
            this.method_37063(class_4185.method_46430(class_2561.method_43470(o.getDisplayName()), b -> {
                // Hands the order to ModKeybinds.sendOrder and closes.
                ModKeybinds.sendOrder(o);
                this.method_25419();
            }).method_46434(x, by, bw, 20).method_46431());
        }

        // Düzenler
        int fy = y + ((orders.length + 1) / 2) * 22 + 10;
        int fw = 84, fg = 4;
        // Centred the same way as the group row; fy above puts it 10 px under the last order row,
        // and (orders.length + 1) / 2 rounds up, so 5 orders take 3 rows and formations land at y
        // + 76.
        int fx = cx - (fw * Formation.values().length + fg * (Formation.values().length - 1)) / 2;
        for (Formation f : Formation.values()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470(f.getDisplayName()), b -> {
                // Each formation is sent as its ordinal together with the group index chosen with
                // the group buttons.
                ClientPlayNetworking.send(new OrderC2SPayload(ClientArmyState.groupIndex(), 0, f.ordinal(), 0, 0, 0));
                ClientArmyState.setLastOrderText(f.getDisplayName());
                this.method_25419();
            }).method_46434(fx, fy, fw, 20).method_46431());
            fx += fw + fg;
        }
    }

    private class_4185 groupButton(String label, TroopClass group, int x, int y, int w) {
        return class_4185.method_46430(class_2561.method_43470(label), b -> {
            ClientArmyState.setSelectedGroup(group);
            // Rebuilds instead of closing, so another group or an order can be picked next;
            // method_25394 redraws the selected group's name every frame.
            this.method_41843();
        }).method_46434(x, y, w, 20).method_46431();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float pt) {
        super.method_25394(g, mouseX, mouseY, pt);
        // Drawn after super, so the text sits on top, above the group row.
        g.method_25300(this.field_22793, "§6Secili grup: §f" + ClientArmyState.groupName(),
                this.field_22789 / 2, this.field_22790 / 2 - 96, 0xFFFFFF);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
