// Stand-in for Minecraft's KeyBinding (intermediary class_304), for the launcher in stubs/.
package net.minecraft;

/**
 * A named key binding: each press is counted, and wasPressed hands them out one at a time.
 */
public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public String getTranslationKey() { return translationKey; }
    public class_3675.class_307 getType() { return type; }
    public int getCode() { return code; }
    public String getCategory() { return category; }

    /** One press of the key. */
    public void press() { timesPressed++; }

    /** True (and one press used up) while presses are waiting. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
