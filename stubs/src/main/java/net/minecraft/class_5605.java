// Stand-in for Minecraft's Dilation (intermediary class_5605), for the launcher in stubs/.
package net.minecraft;

/** How far a cuboid is grown on each side beyond its size. */
public class class_5605 {
    public static final class_5605 field_27715 = new class_5605(0.0F);

    private final float radiusX;
    private final float radiusY;
    private final float radiusZ;

    public class_5605(float radius) { this(radius, radius, radius); }

    public class_5605(float radiusX, float radiusY, float radiusZ) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.radiusZ = radiusZ;
    }

    /** This growth plus the same amount on every side. */
    public class_5605 add(float radius) { return new class_5605(radiusX + radius, radiusY + radius, radiusZ + radius); }

    public float getRadiusX() { return radiusX; }
    public float getRadiusY() { return radiusY; }
    public float getRadiusZ() { return radiusZ; }
}
