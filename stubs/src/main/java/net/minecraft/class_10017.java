// Stand-in for Minecraft's EntityRenderState (intermediary class_10017), for the launcher in stubs/.
package net.minecraft;

/** What an entity renderer draws from: filled from the entity each frame. */
public class class_10017 {
    public double x;
    public double y;
    public double z;
    public float age;
    public float width;
    public float height;
}
