/*
 * Shows read-only text from a server payload: a title and a body split into lines once in the
 * constructor, drawn left-aligned in a dark panel and scrolled two lines per wheel step.
 * visibleLines and maxScroll are worked out again from the current height on every call, so the
 * scroll range follows the window size.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientLang;
import com.veldevia.bannerlordcraft.net.OpenInfoS2CPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Read-only scrollable text screen. */
@Environment(EnvType.CLIENT)
public class InfoScreen extends class_437 {
    private final String bodyTitle;
    private final String[] lines;
    private int scroll;

    public InfoScreen(OpenInfoS2CPayload payload) {
        super(class_2561.method_43470(payload.title()));
        this.bodyTitle = payload.title();
        // The -1 limit keeps trailing empty lines. An empty body gives zero lines rather than a
        // single blank one.
        this.lines = payload.body().isEmpty() ? new String[0] : payload.body().split("\n", -1);
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(
                class_2561.method_43471("bannerlordcraft.screen.close"), b -> this.method_25419())
                .method_46434(this.field_22789 / 2 - 40, this.field_22790 - 28, 80, 20).method_46431());
    }

    private int visibleLines() {
        // 90 px are kept for the title, padding and close button, and the result is never below 1.
        // For example, a height of 240 gives (240 - 90) / 12 = 12 lines.
        return Math.max(1, (this.field_22790 - 90) / 12);
    }

    private int maxScroll() {
        // With 30 lines and 12 visible, the highest first line is 18.
        return Math.max(0, lines.length - visibleLines());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Calling through `super` runs the parent's method_25420 and skips this class's empty
        // override.
        super.method_25420(context, mouseX, mouseY, delta);
        int left = Math.max(20, this.field_22789 / 2 - 190);
        int right = Math.min(this.field_22789 - 20, this.field_22789 / 2 + 190);
        int top = 34;
        int bottom = this.field_22790 - 36;

        context.method_25294(left - 6, top - 6, right + 6, bottom + 4, 0xC0101010);
        context.method_25300(this.field_22793, "§6" + bodyTitle, this.field_22789 / 2, 16, 0xFFFFFF);

        int count = visibleLines();
        for (int i = 0; i < count; i++) {
            int index = i + scroll;
            // The early break also covers a `scroll` left too high after the window grows, since
            // scrolling does not re-clamp it.
            if (index >= lines.length) break;
            context.method_25303(this.field_22793, lines[index], left, top + i * 12, 0xFFFFFF);
        }
        if (maxScroll() > 0) {
            context.method_25303(this.field_22793,
                    ClientLang.tr("§8Tekerlek ile kaydır (" + (scroll + 1) + "/" + (maxScroll() + 1) + ")"),
                    left, bottom + 6, 0x909090);
        }
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // A positive amount scrolls up; each step moves two lines and is clamped between 0 and
        // maxScroll().
        if (vertical > 0) scroll = Math.max(0, scroll - 2);
        else if (vertical < 0) scroll = Math.min(maxScroll(), scroll + 2);
        // The event is always reported as handled, even when `scroll` is already at a limit.
        return true;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn once, first, by method_25394; super.method_25394 would draw it again over the text.
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
