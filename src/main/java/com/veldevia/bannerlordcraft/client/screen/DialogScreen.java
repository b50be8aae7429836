/*
 * Shows an NPC conversation from a server payload, drawing the title and newline-separated lines
 * centered and building one option button per valid "id|label" entry below them. Clicking an
 * option sends its id back with the villager id; only the "bye" option also closes the screen.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.DialogActionC2SPayload;
import com.veldevia.bannerlordcraft.net.OpenDialogS2CPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** NPC conversation screen with clickable option buttons. */
@Environment(EnvType.CLIENT)
public class DialogScreen extends class_437 {
    private final OpenDialogS2CPayload data;

    public DialogScreen(OpenDialogS2CPayload data) {
        super(class_2561.method_43470(ClientLang.tr("Sohbet")));
        this.data = data;
    }

    @Override
    protected void method_25426() {
        int cx = this.field_22789 / 2;
        // The line count is found the same way as in method_25394 so the buttons start below the
        // text. For example, with 3 lines the buttons begin at height/2 - 4, and the last text
        // line sits at height/2 - 18.
        int lines = data.lines().isEmpty() ? 0 : data.lines().split("\n").length;
        int top = this.field_22790 / 2 - 40 + lines * 12;
        int row = 0;

        // Options arrive as "id|label" entries separated by ';'.
        if (!data.options().isEmpty()) {
            for (String option : data.options().split(";")) {
                // The limit of 2 lets a label contain '|'. An entry with no '|' is skipped without
                // moving `row` forward, so it leaves no gap.
                String[] parts = option.split("\\|", 2);
                if (parts.length < 2) continue;
                // A local copy is needed because the lambda captures the id of this entry only.
                String id = parts[0];
                this.method_37063(class_4185.method_46430(class_2561.method_43470(parts[1]), b -> choose(id))
                        .method_46434(cx - 170, top + row * 22, 340, 20).method_46431());
                row++;
            }
        }
    }

    private void choose(String id) {
        ClientPlayNetworking.send(new DialogActionC2SPayload(data.villagerId(), id));
        // Other options leave the screen open, so its buttons and text stay as the first payload
        // set them.
        if (id.equals("bye")) this.method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        int cx = this.field_22789 / 2;
        String[] lines = data.lines().isEmpty() ? new String[0] : data.lines().split("\n");
        int top = this.field_22790 / 2 - 60;
        context.method_25300(this.field_22793, "§6" + data.title(), cx, top, 0xFFFFFF);
        for (int i = 0; i < lines.length; i++) {
            context.method_25300(this.field_22793, lines[i], cx, top + 18 + i * 12, 0xFFFFFF);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
