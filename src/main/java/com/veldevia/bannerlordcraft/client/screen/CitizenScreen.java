/*
 * Shows one villager's citizen panel from a server payload, with a main page and two scrollable
 * pickers, one for professions and one for production variants. The fields `page` and `scroll`
 * decide which buttons method_25426 builds. Changing the page or the scroll position updates them
 * and rebuilds the screen through method_41843. Each action button sends one text command, tagged
 * with the citizen id, in a CitizenActionC2SPayload and then closes the screen. method_25394 draws
 * header text above the buttons: villager details on the main page, or a row counter on the picker
 * pages.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.CitizenActionC2SPayload;
import com.veldevia.bannerlordcraft.net.OpenCitizenMenuS2CPayload;
import com.veldevia.bannerlordcraft.village.Profession;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Citizen panel for one villager, plus profession/variant pickers. Uses vanilla buttons only. */
@Environment(EnvType.CLIENT)
public class CitizenScreen extends class_437 {
    /**
     * Values stored in `page`; in method_25426's switch any value other than 1 or 2 falls through
     * to the main page.
     */
    private static final int PAGE_MAIN = 0;
    private static final int PAGE_PROFESSION = 1;
    private static final int PAGE_VARIANT = 2;
    /**
     * Number of picker rows shown at once, and also the window size used to clamp `scroll` in both
     * pickers, in the wheel handler and in the header counter.
     */
    private static final int VISIBLE_ROWS = 10;

    /**
     * This payload is never replaced, so the treasury, state and price shown stay as they were
     * when the screen opened.
     */
    private final OpenCitizenMenuS2CPayload data;
    /**
     * Set from data.professionId() every time the buttons are built, before any page reads it.
     */
    private Profession profession;
    private int page = PAGE_MAIN;
    /**
     * Index of the first picker row shown; switchPage resets it to 0.
     */
    private int scroll = 0;

    public CitizenScreen(OpenCitizenMenuS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Vatandas")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        profession = Profession.byId(data.professionId());
        switch (page) {
            case PAGE_PROFESSION -> initProfessionPage();
            case PAGE_VARIANT -> initVariantPage();
            default -> initMainPage();
        }
    }

    private void initMainPage() {
        int cx = this.field_22789 / 2;
        // method_25394 uses the same offset of 62 to place the header lines at top - 34 and top -
        // 20, so both places must change together.
        int top = this.field_22790 / 2 - 62;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("§eMeslek: " + profession.getDisplayName() + " (değiştir)"),
                b -> switchPage(PAGE_PROFESSION)).method_46434(cx - 150, top, 300, 20).method_46431());

        if (profession.hasVariants()) {
            // If the stored variant id does not match any variant, the label shows "secilmedi"
            // instead.
            String variantName = profession.variantById(data.variant()) == null ? "secilmedi"
                    : profession.variantById(data.variant()).displayName();
            this.method_37063(class_4185.method_46430(class_2561.method_43470("§bUretim: " + variantName + " (değiştir)"),
                    b -> switchPage(PAGE_VARIANT)).method_46434(cx - 150, top + 22, 300, 20).method_46431());
        }

        // The 48 leaves room for the variant button (top + 22, 20 high) plus a gap; without that
        // button only the profession row is skipped (20 plus a gap of 6).
        int row = top + (profession.hasVariants() ? 48 : 26);
        // State codes 0, 1 and 2 match the labels method_25394 shows for data.state(). The three
        // 98-wide buttons at cx-150, cx-49 and cx+52 leave 3 px gaps and end at cx+150.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Calis")), b -> send("state:0"))
                .method_46434(cx - 150, row, 98, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Bekle")), b -> send("state:1"))
                .method_46434(cx - 49, row, 98, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Beni takip et")), b -> send("state:2"))
                .method_46434(cx + 52, row, 98, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("§bEnvanteri aç")), b -> send("inventory"))
                .method_46434(cx - 150, row + 24, 148, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("§cKoyden at")), b -> send("fire"))
                .method_46434(cx + 2, row + 24, 148, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("§aVergileri topla (" + data.treasury() + " zümrüt)"),
                b -> send("collect")).method_46434(cx - 150, row + 48, 300, 20).method_46431());

        // Price multiplier controls; the middle button only shows the current value.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Fiyat -10%")), b -> send("price:-10"))
                .method_46434(cx - 150, row + 72, 98, 20).method_46431());
        // The empty handler makes this button a read-only display of the current multiplier.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Fiyat: §e%" + data.priceMultiplier()), b -> { })
                .method_46434(cx - 49, row + 72, 98, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Fiyat +10%")), b -> send("price:10"))
                .method_46434(cx + 52, row + 72, 98, 20).method_46431());

        // Unlike the other buttons, this one closes the screen without sending anything.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Kapat")), b -> this.method_25419())
                .method_46434(cx - 50, row + 100, 100, 20).method_46431());
    }

    private void initProfessionPage() {
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 88;
        Profession[] all = Profession.values();
        int perPage = VISIBLE_ROWS;
        // The start index is clamped so the last page stays full: with 14 entries and 10 rows the
        // maximum start is 4, so a scroll of 7 shows entries 4 to 13.
        int start = Math.min(scroll, Math.max(0, all.length - perPage));
        for (int i = 0; i < perPage && start + i < all.length; i++) {
            Profession p = all[start + i];
            // The interval is divided by 20 for the per-production seconds label, and integer
            // division truncates, so 30 shows as 1.
            String suffix = p.isProducer() ? " §7(" + (p.getInterval() / 20) + " sn/üretim)" : "";
            if (p.getEmeraldCost() > 0) suffix += " §6[" + p.getEmeraldCost() + " zümrüt]";
            this.method_37063(class_4185.method_46430(class_2561.method_43470(p.getDisplayName() + suffix),
                    b -> send("profession:" + p.getId())).method_46434(cx - 160, top + i * 20, 320, 18).method_46431());
        }
        int bottom = top + perPage * 20 + 6;
        // These buttons move three rows at a time, while the wheel moves one. "Down" clamps to the
        // same maximum as `start`.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▲ Yukarı")), b -> { scroll = Math.max(0, scroll - 3); method_41843(); })
                .method_46434(cx - 160, bottom, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▼ Aşağı")), b -> { scroll = Math.min(Math.max(0, all.length - perPage), scroll + 3); method_41843(); })
                .method_46434(cx - 50, bottom, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Geri")), b -> switchPage(PAGE_MAIN))
                .method_46434(cx + 60, bottom, 100, 20).method_46431());
    }

    private void initVariantPage() {
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 88;
        List<Profession.Variant> variants = profession.getVariants();
        int perPage = VISIBLE_ROWS;
        int start = Math.min(scroll, Math.max(0, variants.size() - perPage));
        for (int i = 0; i < perPage && start + i < variants.size(); i++) {
            Profession.Variant v = variants.get(start + i);
            // Seconds come from the profession's interval for this variant, truncated by integer
            // division as in the profession list.
            int seconds = profession.intervalFor(v.id()) / 20;
            String label = v.displayName() + " §7(" + v.min() + "-" + v.max() + " adet / " + seconds + " sn)";
            this.method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> send("variant:" + v.id()))
                    .method_46434(cx - 160, top + i * 20, 320, 18).method_46431());
        }
        int bottom = top + perPage * 20 + 6;
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▲ Yukarı")), b -> { scroll = Math.max(0, scroll - 3); method_41843(); })
                .method_46434(cx - 160, bottom, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▼ Aşağı")), b -> { scroll = Math.min(Math.max(0, variants.size() - perPage), scroll + 3); method_41843(); })
                .method_46434(cx - 50, bottom, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Geri")), b -> switchPage(PAGE_MAIN))
                .method_46434(cx + 60, bottom, 100, 20).method_46431());
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The main page has no list, so the wheel event goes to the default handling.
        if (page == PAGE_MAIN) return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        int total = page == PAGE_PROFESSION ? Profession.values().length : profession.getVariants().size();
        int max = Math.max(0, total - VISIBLE_ROWS);
        // A positive wheel amount scrolls up by lowering `scroll`; only the sign counts. For
        // example, with 14 entries the maximum is 4, so a scroll of 4 stays at 4 on wheel-down.
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(verticalAmount)));
        method_41843();
        return true;
    }

    /**
     * `scroll` is reset because the two pickers have different lengths; a leftover value could
     * start the other list past its clamp.
     */
    private void switchPage(int newPage) {
        page = newPage;
        scroll = 0;
        method_41843();
    }

    private void send(String action) {
        ClientPlayNetworking.send(new CitizenActionC2SPayload(data.citizenId(), action));
        // Each action closes the panel right after sending, so the panel never shows the effect of
        // its own commands.
        this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        if (page == PAGE_MAIN) {
            int top = this.field_22790 / 2 - 62;
            context.method_25300(this.field_22793,
                    "§6" + data.villageName() + " §7vatandaşı", cx, top - 34, 0xFFFFFF);
            // Any state code other than 1 or 2 is shown as working, the same as 0.
            String state = switch (data.state()) {
                case 1 -> "Bekliyor";
                case 2 -> "Takip ediyor";
                default -> "Calisiyor";
            };
            context.method_25300(this.field_22793,
                    "§7Durum: " + state + "   Hazine: " + data.treasury() + " zümrüt", cx, top - 20, 0xA0A0A0);
        } else {
            int total = page == PAGE_PROFESSION ? Profession.values().length : profession.getVariants().size();
            // The counter shows the raw `scroll` plus one up to min(total, scroll + 10); for
            // example, "5-14 / 14" when scroll is 4.
            context.method_25300(this.field_22793,
                    (page == PAGE_PROFESSION ? "§6Meslek seç" : "§6Üretim kaynağını seç")
                            + "  §7(" + (scroll + 1) + "-" + Math.min(total, scroll + VISIBLE_ROWS) + " / " + total
                            + ", fare tekerleği ile kaydır)", cx, this.field_22790 / 2 - 102, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
