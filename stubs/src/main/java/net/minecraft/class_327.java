// Stand-in for Minecraft's TextRenderer (intermediary class_327), for the launcher in stubs/.
package net.minecraft;

/** Measures text: every shown character is 6 pixels wide; § formatting codes take no room. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int fontHeight = 9;

    /**
     * Every character counts 6 pixels; TextRenderer measures each glyph's own width.
     */
    public int method_1727(String text) {
        return text == null ? 0 : stripFormatting(text).length() * CHAR_WIDTH;
    }

    /** The text without its § formatting codes (a § and the character after it). */
    public static String stripFormatting(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u00a7') { i++; continue; }
            sb.append(c);
        }
        return sb.toString();
    }
}
