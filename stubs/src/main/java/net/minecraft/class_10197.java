// Stand-in for Minecraft's EquipmentRenderer (intermediary class_10197), for the launcher in stubs/.
package net.minecraft;

/** Draws worn equipment layers; the stand-in has no textures to draw, so it only exists to be handed out. */
public class class_10197 {
}
