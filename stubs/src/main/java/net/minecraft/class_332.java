// Stand-in for Minecraft's DrawContext (intermediary class_332), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Where screens and the HUD draw: it records what is drawn (filled rectangles, and texts with
 * their position and colour) in order, clipped to the scissor rectangle when one is set.
 */
public class class_332 {
    public enum Kind { FILL, TEXT }

    /**
     * One thing drawn: a fill from (x1,y1) to (x2,y2), or a text starting at (x1,y1) and ending at
     * x2; widget is the widget that drew it, or null when the screen or HUD drew it itself.
     */
    public record Drawn(Kind kind, int x1, int y1, int x2, int y2, String text, int color, class_339 widget) {}

    private final int width;
    private final int height;
    private final List<Drawn> drawn = new ArrayList<>();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private class_339 widget;

    public class_332() { this(class_310.GUI_WIDTH, class_310.GUI_HEIGHT); }

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() { return width; }
    public int getScaledWindowHeight() { return height; }

    public List<Drawn> getDrawn() { return drawn; }

    /** The texts drawn by the screen or HUD itself (not by its widgets), in drawing order. */
    public List<Drawn> getTexts() {
        List<Drawn> texts = new ArrayList<>();
        for (Drawn d : drawn) if (d.kind() == Kind.TEXT && d.widget() == null) texts.add(d);
        return texts;
    }

    /** Marks what is drawn from now on as drawn by this widget; returns the previous one. */
    class_339 beginWidget(class_339 widget) {
        class_339 previous = this.widget;
        this.widget = widget;
        return previous;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int left = Math.min(x1, x2), right = Math.max(x1, x2);
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        int[] clip = scissors.peek();
        if (clip != null) {
            left = Math.max(left, clip[0]);
            top = Math.max(top, clip[1]);
            right = Math.min(right, clip[2]);
            bottom = Math.min(bottom, clip[3]);
        }
        if (left >= right || top >= bottom) return;
        drawn.add(new Drawn(Kind.FILL, left, top, right, bottom, null, color, widget));
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_25303(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color);
    }

    /** Draws the text with its left end at x; returns the x just after it. */
    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        if (text == null) return x;
        int end = x + textRenderer.method_1727(text);
        int[] clip = scissors.peek();
        // A text is kept whole or dropped by its start point alone, whereas DrawContext clips it
        // pixel by pixel.
        if (clip == null || (x >= clip[0] && x < clip[2] && y >= clip[1] && y < clip[3])) {
            drawn.add(new Drawn(Kind.TEXT, x, y, end, y + textRenderer.fontHeight, text, color, widget));
        }
        return end;
    }

    /** Limits drawing to the rectangle (within the rectangle already set, if any). */
    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] rect = {Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2)};
        int[] outer = scissors.peek();
        if (outer != null) {
            rect = new int[] {Math.max(rect[0], outer[0]), Math.max(rect[1], outer[1]),
                    Math.min(rect[2], outer[2]), Math.min(rect[3], outer[3])};
        }
        scissors.push(rect);
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }
}
