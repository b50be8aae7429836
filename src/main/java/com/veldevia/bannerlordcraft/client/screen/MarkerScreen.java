/*
 * Lets a client edit a marker block's settings and send them to the server. The constructor takes
 * the block position and a "k=v;k=v" settings string from the open payload, and decode fills the
 * editable fields from it. Each button click changes one field and calls refresh, which throws
 * away and rebuilds every widget so the labels show the new values. Save turns the fields back
 * into the same string form with encode and sends it with the position, while Close leaves without
 * sending.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.block.MarkerBlockEntity;
import com.veldevia.bannerlordcraft.nation.Nation;
import com.veldevia.bannerlordcraft.net.MarkerConfigC2SPayload;
import com.veldevia.bannerlordcraft.net.OpenMarkerS2CPayload;
import com.veldevia.bannerlordcraft.troop.TroopType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Marker ayar paneli: asker tipi ve miktarı, erin davranışı, gelişim seviyesi,
 * yarıçap, ölünce geri gelme (respawn) süresi ve milliyet. Açıldığında mevcut
 * ayarı okur, kaydedince sunucuya yollar.
 */
@Environment(EnvType.CLIENT)
public class MarkerScreen extends class_437 {

    // Erin davranış kipleri; hem kayıt değeri hem çeviri anahtarı soneki olarak kullanılır.
    private static final String[] MODES = {"stand", "patrol", "guard"};

    /**
     * Block position from the open payload; it is not editable here, is sent back unchanged with
     * the saved settings, and is drawn under the title.
     */
    private final int x, y, z;

    // Düzenlenen değerler (açılış verisiyle başlatılır).
    private TroopType troop = TroopType.RECRUIT;
    /**
     * These starting values stay whenever the payload string lacks the key or its number fails to
     * parse. decode does no range check, so a stored value outside a button's cycle stays until
     * that button is clicked; for example level 9 becomes 0 on the next click.
     */
    private int count = 4;
    private int modeIndex = 0;       // MODES indeksi
    private int radius = 12;
    private int level = 0;           // gelişim seviyesi (0-5)
    private int respawn = 0;         // ölünce kaç oyun gününde geri gelsin 0=kapalı
    private int nationIndex = -1;    // -1 = otomatik

    public MarkerScreen(OpenMarkerS2CPayload payload) {
        super(class_2561.method_43471("bannerlordcraft.marker.title"));
        this.x = payload.x();
        this.y = payload.y();
        this.z = payload.z();
        decode(payload.data());
    }

    /** "k=v;k=v" dizgesini okuyup alanlara doldurur. Bilinmeyen/eksik/bozuk alan varsayılanda kalır. */
    private void decode(String data) {
        // A null or empty string leaves every field at its starting value.
        if (data == null || data.isEmpty()) return;
        for (String part : data.split(";")) {
            int eq = part.indexOf('=');
            // eq <= 0 skips parts with no '=' and parts with an empty key such as "=5"; a part
            // like "count=" still reaches parseInt and fails there.
            if (eq <= 0) continue;
            String k = part.substring(0, eq);
            String v = part.substring(eq + 1);
            // The catch covers a single part, so a bad number such as "radius=abc" leaves only
            // radius unchanged and the following parts are still read. Example:
            // "count=7;mode=guard" sets count to 7 and modeIndex to 2.
            try {
                switch (k) {
                    case "troop" -> troop = TroopType.byId(v);
                    case "count" -> count = Integer.parseInt(v);
                    case "mode" -> modeIndex = indexOfMode(v);
                    case "radius" -> radius = Integer.parseInt(v);
                    case "level" -> level = Integer.parseInt(v);
                    case "respawn" -> respawn = Integer.parseInt(v);
                    case "nation" -> nationIndex = indexOfNation(v);
                    default -> {
                    }
                }
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private static int indexOfMode(String mode) {
        for (int i = 0; i < MODES.length; i++) if (MODES[i].equals(mode)) return i;
        // An unknown mode falls back to index 0, "stand".
        return 0;
    }

    private static int indexOfNation(String id) {
        // Empty or unmatched ids give -1, the automatic choice, which is also what encode's empty
        // nation value decodes back to.
        if (id == null || id.isEmpty()) return -1;
        Nation[] all = Nation.values();
        for (int i = 0; i < all.length; i++) if (all[i].getId().equals(id)) return i;
        return -1;
    }

    /** Ekrandaki değerleri sunucunun beklediği etiketli dizgeye çevirir. */
    private String encode() {
        // Automatic (-1) is written as an empty value, so with the starting values the result is
        // "troop=<recruit id>;count=4;mode=stand;radius=12;level=0;respawn=0;nation=".
        String nationId = nationIndex < 0 ? "" : Nation.values()[nationIndex].getId();
        return "troop=" + troop.getId()
                + ";count=" + count
                + ";mode=" + MODES[modeIndex]
                + ";radius=" + radius
                + ";level=" + level
                + ";respawn=" + respawn
                + ";nation=" + nationId;
    }

    @Override
    protected void method_25426() {
        // Two columns: left starts at centre-160 for 145 px buttons and right at centre+10 for 150
        // px buttons; the troop row spans 300 px from left, and rows step 24 px down from y=46.
        int left = this.field_22789 / 2 - 160;
        int right = this.field_22789 / 2 + 10;
        int top = 46;
        int row = 24;

        // Satır 1: asker tipi (tam genişlik)
        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.troop", troopName()), b -> {
            // A label's text is fixed when its button is built, so every handler changes its field
            // and then calls refresh to rebuild the buttons with new text.
            troop = cycleTroop(1);
            refresh();
        }).method_46434(left, top, 300, 20).method_46431());

        // Satır 2: miktar | erin davranışı
        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.count", String.valueOf(count)), b -> {
            // Cycles 1..MAX_COUNT and wraps back to 1, so clicking never produces 0.
            count = count >= MarkerBlockEntity.MAX_COUNT ? 1 : count + 1;
            refresh();
        }).method_46434(left, top + row, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.mode",
                class_2561.method_43471("bannerlordcraft.marker.mode." + MODES[modeIndex]).getString()), b -> {
            // The modulo keeps the index inside MODES: 2 (guard) wraps to 0 (stand).
            modeIndex = (modeIndex + 1) % MODES.length;
            refresh();
        }).method_46434(right, top + row, 150, 20).method_46431());

        // Satır 3: gelişim | yarıçap
        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.level", String.valueOf(level)), b -> {
            level = level >= 5 ? 0 : level + 1;   // 0-5 arası döngü
            refresh();
        }).method_46434(left, top + row * 2, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.radius", radius + "m"), b -> {
            // Steps of 4 up to 64, then wraps: 60 → 64 → 4. An off-grid decoded value such as 13
            // climbs 13 → 17 … → 65 and then wraps to 4.
            radius = radius >= 64 ? 4 : radius + 4;   // 0 yok; en az 4 blok
            refresh();
        }).method_46434(right, top + row * 2, 150, 20).method_46431());

        // Satır 4: ölünce geri gelme süresi | milliyet
        class_2561 respawnText = respawn <= 0
                ? class_2561.method_43471("bannerlordcraft.marker.respawn.off")
                : class_2561.method_43469("bannerlordcraft.marker.respawn.days", respawn);
        // Zero or negative shows the off text; otherwise the day count is passed as the argument
        // of the days translation.
        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.respawn", respawnText.getString()), b -> {
            respawn = respawn >= 10 ? 0 : respawn + 1;   // 0 (kapalı) → 1..10 gün → kapalı
            refresh();
        }).method_46434(left, top + row * 3, 145, 20).method_46431());

        this.method_37063(class_4185.method_46430(label("bannerlordcraft.marker.nation", nationName()), b -> {
            // -1 (automatic) → 0 → … → last nation → -1, so automatic is part of the cycle.
            nationIndex = nationIndex + 1 >= Nation.values().length ? -1 : nationIndex + 1;
            refresh();
        }).method_46434(right, top + row * 3, 150, 20).method_46431());

        // Alt butonlar
        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.marker.save"), b -> {
            // Sends the block position with the encoded string, then closes.
            ClientPlayNetworking.send(new MarkerConfigC2SPayload(x, y, z, encode()));
            method_25419();
        }).method_46434(this.field_22789 / 2 - 105, this.field_22790 - 34, 100, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.screen.close"), b -> method_25419())
                .method_46434(this.field_22789 / 2 + 5, this.field_22790 - 34, 100, 20).method_46431());
    }

    private void refresh() {
        // Clearing first matters: running method_25426 again on its own would add a second copy of
        // every button over the old ones.
        this.method_37067();
        this.method_25426();
    }

    private static class_2561 label(String key, String value) {
        // Appends the value after the translated key with the §e colour code, giving for example
        // "<Count>: 4" with the number in yellow.
        return class_2561.method_43471(key).method_10852(class_2561.method_43470(": §e" + value));
    }

    private String troopName() {
        // Adds the tier in grey, for example " §7(T2)" for a tier-2 troop.
        return troop.getDisplayName() + " §7(T" + troop.getTier() + ")";
    }

    private String nationName() {
        if (nationIndex < 0) return class_2561.method_43471("bannerlordcraft.marker.nation.auto").getString();
        Nation n = Nation.values()[nationIndex];
        // The nation's own colour code goes before its translated name.
        return n.getColorCode() + class_2561.method_43471(n.getNameKey()).getString();
    }

    /** Asker tipi döngüsü; sondan başa döner. */
    private TroopType cycleTroop(int step) {
        TroopType[] all = TroopType.values();
        int i = 0;
        // If troop is not found in values(), i stays 0 and the cycle moves on from the first type.
        for (int k = 0; k < all.length; k++) if (all[k] == troop) {
            i = k;
            break;
        }
        // Adding all.length keeps the sum non-negative for a negative step: step -1 at index 0
        // gives (0-1+n)%n = n-1, the last type, and step 1 at the last index gives 0.
        return all[(i + step + all.length) % all.length];
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // The background is drawn here through the parent's version, because this class's own
        // method_25420 is empty.
        super.method_25420(g, mouseX, mouseY, partialTick);
        g.method_25300(this.field_22793, class_2561.method_43471("bannerlordcraft.marker.title").getString(),
                this.field_22789 / 2, 16, 0xFFD700);
        g.method_25300(this.field_22793, "§7" + x + ", " + y + ", " + z, this.field_22789 / 2, 30, 0x909090);
        // The hint sits at height-52, just above the save and close buttons at height-34.
        g.method_25300(this.field_22793, class_2561.method_43471("bannerlordcraft.marker.hint").getString(),
                this.field_22789 / 2, this.field_22790 - 52, 0x909090);
        super.method_25394(g, mouseX, mouseY, partialTick);
    }

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Drawn once, first, by method_25394; super.method_25394 would draw it again over the text.
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the panel is open.
        return false;
    }
}
