/*
 * Shows a server-built village menu: a title, info lines and a list of action buttons, at most
 * eight of which are visible at once. The constructor splits the payload's lines on newlines and
 * its options on ';' into parallel action and label lists. method_25426 builds buttons for the
 * window of actions starting at scroll, and the arrow buttons and the mouse wheel change scroll
 * and then call method_41843. Pressing a row sends its action with the village id through
 * VillageActionC2SPayload, except "close", which closes the screen locally.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenVillageMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class VillageMenuScreen extends class_437 {
    private static final int VISIBLE_ROWS = 8;

    private final String villageId;
    /**
     * actions and labels are parallel lists: index i of each comes from the same option.
     */
    private final List<String> lines = new ArrayList<>();
    private final List<String> actions = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    /**
     * Index of the first visible action. It is kept across method_41843 calls and clamped in
     * method_25426.
     */
    private int scroll;

    public VillageMenuScreen(OpenVillageMenuS2CPayload data) {
        super(class_2561.method_43470(data.title()));
        this.villageId = data.villageId();
        // The empty check avoids the single blank line that splitting an empty string would give.
        if (!data.lines().isEmpty()) {
            for (String line : data.lines().split("\n")) lines.add(line);
        }
        if (!data.options().isEmpty()) {
            // Seçenek biçimi: eylem|etiket
            for (String opt : data.options().split(";")) {
                int p = opt.indexOf('|');
                // Requiring p > 0 drops options that have no '|' or an empty action. The label is
                // everything after the first '|', so "tax|Set tax|x" gives action "tax" and label
                // "Set tax|x".
                if (p > 0) {
                    actions.add(opt.substring(0, p));
                    labels.add(opt.substring(p + 1));
                }
            }
        }
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // Buttons start below the info lines, which method_25394 draws 11 apart from y 40. With 3
        // lines, top is 40 + 33 + 8 = 81.
        int top = 40 + lines.size() * 11 + 8;
        // With 12 actions, maxScroll is 4. Clamping here corrects a scroll value that no longer
        // fits the list.
        int maxScroll = Math.max(0, actions.size() - VISIBLE_ROWS);
        if (scroll > maxScroll) scroll = maxScroll;

        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int index = scroll + row;
            if (index >= actions.size()) break;
            String action = actions.get(index);
            // Each row captures its own action, so the button keeps sending that action after
            // scroll changes.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(labels.get(index)),
                            b -> send(action))
                    .method_46434(cx - 170, top + row * 20, 340, 18)
                    .method_46431());
        }

        if (maxScroll > 0) {
            int rowsEnd = top + VISIBLE_ROWS * 20 + 4;
            // The arrows move by 3 and are clamped, using the maxScroll from this layout: scroll 2
            // goes up to 0, and scroll 3 goes down to 4 when maxScroll is 4.
            this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▲ Yukarı")),
                            b -> { scroll = Math.max(0, scroll - 3); this.method_41843(); })
                    .method_46434(cx - 170, rowsEnd, 166, 18)
                    .method_46431());
            this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("▼ Aşağı")),
                            b -> { scroll = Math.min(maxScroll, scroll + 3); this.method_41843(); })
                    .method_46434(cx + 4, rowsEnd, 166, 18)
                    .method_46431());
        }
    }

    private void send(String action) {
        // "close" is handled here and is never sent to the server.
        if (action.equals("close")) { method_25419(); return; }
        ClientPlayNetworking.send(new VillageActionC2SPayload(villageId, action));
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        int maxScroll = Math.max(0, actions.size() - VISIBLE_ROWS);
        if (maxScroll > 0) {
            // Each wheel event moves one row whatever the size of vAmount, and a positive vAmount
            // moves toward the first action. The event counts as handled even at a limit, so the
            // superclass sees it only when every action fits on screen.
            int next = scroll - (int) Math.signum(vAmount);
            next = Math.max(0, Math.min(maxScroll, next));
            if (next != scroll) {
                scroll = next;
                this.method_41843();
            }
            return true;
        }
        return super.method_25401(mx, my, hAmount, vAmount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        context.method_25300(this.field_22793, "§6" + this.field_22785.getString(), cx, 18, 0xFFFFFF);
        for (int i = 0; i < lines.size(); i++) {
            context.method_25300(this.field_22793, lines.get(i), cx, 40 + i * 11, 0xC8C8C8);
        }
        // Example: with 12 actions and scroll 4, this shows "5-12 / 12".
        if (actions.size() > VISIBLE_ROWS) {
            String range = "§8" + (scroll + 1) + "-" + Math.min(actions.size(), scroll + VISIBLE_ROWS) + " / " + actions.size();
            context.method_25300(this.field_22793, range, cx, this.field_22790 - 14, 0x909090);
        }
    }
}
