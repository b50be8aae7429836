/*
 * Shows skills bought with experience levels, with buttons that toggle cheat mode and reset. Skill
 * levels are decoded once in the constructor from the payload. Each skill button shows that
 * skill's current level and the cost PlayerSkills.costFor gives for it. Every action button sends
 * a text action ("buy:<id>", "cheats" or "reset") in a SkillActionC2SPayload and leaves the screen
 * open, and this screen does not change the labels after a click.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenSkillMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.SkillActionC2SPayload;
import com.veldevia.bannerlordcraft.progress.PlayerSkills;

import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Karakter gelişimi paneli. Beceriler tecrübe seviyesi harcanarak alınır;
 * hile modunda bedavadır.
 */
@Environment(EnvType.CLIENT)
public class SkillScreen extends class_437 {

    private final OpenSkillMenuS2CPayload data;
    /**
     * Decoded once in the constructor, so rebuilding the screen does not decode again.
     */
    private final Map<PlayerSkills.Skill, Integer> levels;

    public SkillScreen(OpenSkillMenuS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Karakter Gelisimi")));
        this.data = data;
        this.levels = PlayerSkills.decode(data.skills());
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 60;
        int i = 0;
        for (PlayerSkills.Skill s : PlayerSkills.Skill.values()) {
            int cur = levels.getOrDefault(s, 0);
            // The cost depends only on the current level, and a skill missing from the map counts
            // as level 0.
            int cost = PlayerSkills.costFor(cur);
            // can only picks green or grey text; the button is added and clickable either way.
            boolean can = data.cheats() || data.levels() >= cost;
            String prefix = (can ? "§a" : "§7");
            String label = prefix + s.getDisplayName() + " §f[" + cur + "] §8" + s.getDescription()
                    + " §e(" + (data.cheats() ? "bedava" : cost + " seviye") + ")";
            this.method_37063(class_4185.method_46430(class_2561.method_43470(label),
                    b -> send("buy:" + s.getId())).method_46434(cx - 160, top + i * 22, 320, 20).method_46431());
            // i counts skill rows; the buttons below are placed from it, 22 px per row plus a gap
            // of 10 px.
            i++;
        }

        // Hile modu + sıfırla
        this.method_37063(class_4185.method_46430(class_2561.method_43470(
                data.cheats() ? "§dHile modu: AÇIK (kapatmak için tıkla)" : "§7Hile modu: KAPALI (açmak için tıkla)"),
                b -> send("cheats")).method_46434(cx - 160, top + i * 22 + 10, 200, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Sifirla")), b -> send("reset"))
                .method_46434(cx + 44, top + i * 22 + 10, 116, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Kapat")), b -> this.method_25419())
                .method_46434(cx - 50, top + i * 22 + 36, 100, 20).method_46431());
    }

    private void send(String action) {
        // Unlike the close button, this does not close the screen.
        ClientPlayNetworking.send(new SkillActionC2SPayload(action));
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        super.method_25394(g, mouseX, mouseY, partialTick);
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 60;
        g.method_25300(this.field_22793, "§6Karakter Gelisimi", cx, top - 34, 0xFFFFFF);
        // Shows the experience levels available and the party size, both from the payload.
        g.method_25300(this.field_22793,
                "Puan (tecrübe seviyesi): " + data.levels() + "   Ordu: " + data.partySize() + "/" + data.maxParty(),
                cx, top - 22, 0xA0A0A0);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
