// Stand-in for Minecraft's BipedEntityRenderState (intermediary class_10034), for the launcher in stubs/.
package net.minecraft;

/** The render state of a two-legged entity: its sneaking pose and whether it rides something. */
public class class_10034 extends class_10042 {
    public boolean field_53410;
    public boolean field_53413;
}
