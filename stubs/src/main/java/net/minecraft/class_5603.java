// Stand-in for Minecraft's ModelTransform (intermediary class_5603), for the launcher in stubs/.
package net.minecraft;

/** Where a model part sits in its parent (pivot) and how it is turned (radians). */
public record class_5603(float pivotX, float pivotY, float pivotZ, float pitch, float yaw, float roll) {
    public static final class_5603 field_27701 = new class_5603(0, 0, 0, 0, 0, 0);

    public static class_5603 pivot(float x, float y, float z) { return new class_5603(x, y, z, 0, 0, 0); }
}
