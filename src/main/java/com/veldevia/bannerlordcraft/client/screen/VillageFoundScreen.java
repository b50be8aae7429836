/*
 * Collects a nation name and a town name for a location sent by the server, then sends them back
 * with that location's coordinates in a VillageFoundC2SPayload. The server's
 * OpenVillageFoundS2CPayload supplies the coordinates and an optional suggested nation name.
 * method_25426 builds two text fields and confirm and cancel buttons. confirm runs from its button
 * or from Enter; it trims both names, replaces empty ones with fixed defaults, sends them and
 * closes the screen. method_25394 draws the headings and field captions at offsets from the same
 * top value used for layout.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenVillageFoundS2CPayload;
import com.veldevia.bannerlordcraft.net.VillageFoundC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Yeni ulus ve kasaba kurma ekranı: ulusun adı (varsa önerilen ad ile
 * dolu gelir) ve kasabanın adı. Boş bırakılan adlar için varsayılan
 * adlar kullanılır.
 */
@Environment(EnvType.CLIENT)
public class VillageFoundScreen extends class_437 {
    /**
     * The payload's x, y and z are sent back unchanged on confirm.
     */
    private final OpenVillageFoundS2CPayload data;
    /**
     * New field instances are created each time method_25426 runs, and confirm reads whichever
     * instances are current.
     */
    private class_342 nationField;
    private class_342 nameField;

    public VillageFoundScreen(OpenVillageFoundS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Köy Kur")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        int top = this.field_22790 / 2 - 30;

        nationField = new class_342(this.field_22793, cx - 100, top, 200, 20,
                class_2561.method_43470(ClientLang.tr("Ulus adi")));
        nationField.method_1880(24);
        // The field is prefilled only when the server provided a non-empty suggestion; otherwise
        // it starts empty.
        if (!data.suggestedNation().isEmpty()) nationField.method_1852(data.suggestedNation());
        this.method_37063(nationField);
        this.method_48265(nationField);

        nameField = new class_342(this.field_22793, cx - 100, top + 34, 200, 20,
                class_2561.method_43470(ClientLang.tr("Kasaba adi")));
        nameField.method_1880(24);
        this.method_37063(nameField);

        // The two 96-wide buttons span cx - 100 to cx - 4 and cx + 4 to cx + 100, covering the
        // same 200-wide span as the fields above.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("§aKasabayi kur")), b -> confirm())
                .method_46434(cx - 100, top + 64, 96, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470(ClientLang.tr("Iptal")), b -> this.method_25419())
                .method_46434(cx + 4, top + 64, 96, 20).method_46431());
    }

    /**
     * Whitespace-only input counts as empty: "  " trims to "", so the town becomes "Isimsiz
     * Kasaba" and the nation "Bagimsiz". Both names sent are therefore non-empty.
     */
    private void confirm() {
        String cityName = nameField.method_1882().trim();
        if (cityName.isEmpty()) cityName = "Isimsiz Kasaba";
        String nation = nationField.method_1882().trim();
        if (nation.isEmpty()) nation = "Bagimsiz";
        ClientPlayNetworking.send(new VillageFoundC2SPayload(nation, cityName, data.x(), data.y(), data.z()));
        // The screen closes right after sending, without waiting for any reply.
        this.method_25419();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Main Enter and keypad Enter both confirm, and returning true keeps the key from reaching
        // the superclass handler.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { confirm(); return true; } // Enter
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        // This uses the same top as method_25426, so the captions at top - 12 and top + 24 sit
        // above the fields at top and top + 34.
        int top = this.field_22790 / 2 - 30;
        context.method_25300(this.field_22793, "§6Yeni Ulus ve Kasaba Kur", cx, top - 44, 0xFFFFFF);
        context.method_25300(this.field_22793,
                "§7Konum: " + data.x() + ", " + data.y() + ", " + data.z(), cx, top - 30, 0xA0A0A0);
        context.method_25303(this.field_22793, "§71) Ulus adi", cx - 100, top - 12, 0xB0B0B0);
        context.method_25303(this.field_22793, "§72) Kasaba adi", cx - 100, top + 24, 0xB0B0B0);
        // This note is drawn below the button row at top + 64.
        context.method_25300(this.field_22793,
                "§8Iptal edersen bayrak envanterinde kalir.", cx, top + 90, 0x909090);
    }
}
