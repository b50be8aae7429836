// Stand-in for Minecraft's GameOptions (intermediary class_315), for the launcher in stubs/.
package net.minecraft;

/** The client's options that the mod reads: whether the HUD is hidden and the language code. */
public class class_315 {
    public boolean field_1842;
    public String field_1883 = "en_us";
}
