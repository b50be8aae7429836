// Stand-in for Minecraft's LivingEntityRenderState (intermediary class_10042), for the launcher in stubs/.
package net.minecraft;

/** The render state of a living entity. */
public class class_10042 extends class_10017 {
    public float bodyYaw;
    public boolean baby;
}
