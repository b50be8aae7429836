/*
 * Offers actions on one soldier named in the open payload: one upgrade button for each upgrade
 * path of its troop type, plus inventory, leave in village, take back to party, heal, dismiss and,
 * for mounted types, mount and dismount. method_25426 resolves the troop type from the payload id
 * and lays out the rows with a counter i. Each action button sends the soldier id with a text
 * action in a SoldierActionC2SPayload and closes the screen. method_25394 reads the same type for
 * its header, so it depends on method_25426 having run first.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenSoldierMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.SoldierActionC2SPayload;
import com.veldevia.bannerlordcraft.troop.TroopType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Asker yönetim ekranı: terfi, envanter, köyde devriye, partiye geri alma,
 * tedavi, terhis ve ata binme. Seçilen işlem sunucuya gönderilir.
 */
@Environment(EnvType.CLIENT)
public class SoldierScreen extends class_437 {

    private final OpenSoldierMenuS2CPayload data;
    /**
     * Set in method_25426 rather than the constructor; method_25394 dereferences it.
     */
    private TroopType type;

    public SoldierScreen(OpenSoldierMenuS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Asker")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        type = TroopType.byId(data.troopId());
        int cx = this.field_22789 / 2;
        int y0 = this.field_22790 / 2 - 40;
        // i is the row counter; each row is 22 px high, and the fixed-action rows add 8 px to
        // leave a gap after the upgrade list.
        int i = 0;

        // Terfi dalları
        for (TroopType up : type.getUpgrades()) {
            // ready compares the soldier's xp with the target type's requirement and only sets the
            // colour: with xp 40 against 60 the label is grey, but the button still sends.
            boolean ready = data.xp() >= up.getXpToUpgrade();
            String label = (ready ? "§a" : "§7") + "Terfi: " + up.getDisplayName()
                    + "  (" + up.getUpgradeCost() + " zümrüt, " + up.getXpToUpgrade() + " TP)";
            // The action names the target type, as "upgrade:<id>".
            this.method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> send("upgrade:" + up.getId()))
                    .method_46434(cx - 130, y0 + i * 22, 260, 20).method_46431());
            i++;
        }

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("§bEnvanteri aç (silah/zırh değiştir)")), b -> send("inventory"))
                .method_46434(cx - 130, y0 + i * 22 + 8, 260, 20).method_46431());
        i++;

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("§aKoye bırak (devriye)")), b -> send("village"))
                .method_46434(cx - 130, y0 + i * 22 + 8, 128, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Partiye geri al")), b -> send("party"))
                .method_46434(cx + 2, y0 + i * 22 + 8, 128, 20).method_46431());
        i++;

        // Heal and dismiss share the row after village/party. i is not advanced after this row, so
        // the mount row uses +32 instead of +8 to sit one row lower.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Tedavi et (1 zümrüt)")), b -> send("heal"))
                .method_46434(cx - 130, y0 + i * 22 + 8, 128, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Terhis et")), b -> send("dismiss"))
                .method_46434(cx + 2, y0 + i * 22 + 8, 128, 20).method_46431());

        // Ata binme / attan inme
        if (type.isMounted()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Ata bin")), b -> send("mount"))
                    .method_46434(cx - 130, y0 + i * 22 + 32, 128, 20).method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Attan in")), b -> send("dismount"))
                    .method_46434(cx + 2, y0 + i * 22 + 32, 128, 20).method_46431());
        }

        // Close stays at +60 whether or not the mount row exists, so types without mounts leave an
        // empty row above it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Kapat")), b -> this.method_25419())
                .method_46434(cx - 50, y0 + i * 22 + 60, 100, 20).method_46431());
    }

    private void send(String action) {
        // Sends the soldier id and the action, then closes.
        ClientPlayNetworking.send(new SoldierActionC2SPayload(data.soldierId(), action));
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        int cx = this.field_22789 / 2;
        int y0 = this.field_22790 / 2 - 40;
        // The troop name and tier come from type, which method_25426 resolved from the payload.
        g.method_25300(this.field_22793, "§6" + type.getDisplayName() + " §7(Kademe " + type.getTier() + ")",
                cx, y0 - 34, 0xFFFFFF);
        g.method_25300(this.field_22793,
                "Tecrübe: " + data.xp() + " TP   Moral: " + data.morale() + "   Zümrütün: " + data.emeralds(),
                cx, y0 - 22, 0xA0A0A0);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
