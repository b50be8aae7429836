// Stand-in for Minecraft's Drawable (intermediary class_4068), for the launcher in stubs/.
package net.minecraft;

/** Something that draws itself into a DrawContext. */
public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);
}
