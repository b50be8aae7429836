/*
 * Adds page-switching buttons to the next class_476 screen that opens after arm is called. arm
 * stores the village id, the current page and the page count in static fields and sets a one-shot
 * flag. The AFTER_INIT callback that init registers consumes that flag. When there is more than
 * one page, it adds previous, next and page-label buttons. Pressing previous or next sends an
 * "inv:<page>" action for the stored village to the server through VillageActionC2SPayload. arm
 * has no effect unless init has registered the callback.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_476;

/**
 * Köy deposunun sayfa-değiştir düğmeleri. arm() ile hazırlandıktan sonra
 * açılan ilk konteyner ekranı bu init callback'i ile yakalanır ve
 * kenarın soluna önceki/sonraki sayfa düğmeleri eklenir.
 */
@Environment(EnvType.CLIENT)
public final class StoragePageButtons {
    /**
     * Assumed size of the container background, used only to centre it and to place the buttons
     * beside its left edge.
     */
    private static final int BG_WIDTH = 176;
    private static final int BG_HEIGHT = 222;

    /**
     * Shared state that arm writes and the AFTER_INIT callback reads.
     */
    private static String villageId = "";
    private static int page = 0;
    private static int pages = 1;
    private static boolean armed = false;

    private StoragePageButtons() {
    }

    /** Sonraki depo ekranına düğmeleri eklemek için hazırla. */
    public static void arm(String villageId, int page, int pages) {
        StoragePageButtons.villageId = villageId;
        StoragePageButtons.page = page;
        StoragePageButtons.pages = pages;
        StoragePageButtons.armed = true;
    }

    public static void init() {
        ScreenEvents.AFTER_INIT.register((client, screen, sw, sh) -> {
            if (!(screen instanceof class_476)) return;
            if (!armed || villageId.isEmpty()) return;
            // The flag is cleared before the page check, so an armed state is used by one screen
            // only, even when no buttons end up being added.
            armed = false;
            if (pages <= 1) return;

            // The values are copied into locals so the lambdas keep this screen's values even if
            // arm is called again later.
            String vid = villageId;
            int cur = page;
            int total = pages;
            // Example: with sw 400, left = (400 - 176) / 2 = 112, so the button column starts at x
            // 112 - 62 = 50 and is 58 wide, with rows at top + 4, top + 28 and top + 52.
            int left = (sw - BG_WIDTH) / 2;
            int top = (sh - BG_HEIGHT) / 2;
            class_4185 prev = class_4185.method_46430(
                            class_2561.method_43471("bannerlordcraft.storage.prev"),
                            b -> switchPage(vid, (cur - 1 + total) % total))
                    .method_46434(left - 62, top + 4, 58, 20).method_46431();
            class_4185 next = class_4185.method_46430(
                            class_2561.method_43471("bannerlordcraft.storage.next"),
                            b -> switchPage(vid, (cur + 1) % total))
                    .method_46434(left - 62, top + 28, 58, 20).method_46431();
            // The label gets the page as 1-based, so cur 0 of 3 is passed as 1 and 3. Pressing the
            // label does nothing.
            class_4185 label = class_4185.method_46430(
                            class_2561.method_43469("bannerlordcraft.storage.page_label", cur + 1, total),
                            b -> {})
                    .method_46434(left - 62, top + 52, 58, 20).method_46431();
            label.field_22763 = false;

            Screens.getButtons(screen).add(prev);
            Screens.getButtons(screen).add(next);
            Screens.getButtons(screen).add(label);
        });
    }

    /**
     * Sends the target page as "inv:" followed by its zero-based index.
     */
    private static void switchPage(String vid, int target) {
        ClientPlayNetworking.send(new VillageActionC2SPayload(vid, "inv:" + target));
    }
}
