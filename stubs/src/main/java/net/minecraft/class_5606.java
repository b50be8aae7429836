// Stand-in for Minecraft's ModelPartBuilder (intermediary class_5606), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Collects the cuboids of one model part, each with the texture offset set before it. */
public class class_5606 {
    /** One cuboid: its corner, its size, its growth and where its texture starts on the sheet. */
    public record Cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                         class_5605 dilation, int u, int v) {}

    private final List<Cuboid> cuboids = new ArrayList<>();
    private int u;
    private int v;

    public static class_5606 method_32108() { return new class_5606(); }

    public class_5606 method_32101(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) {
        return cuboid(x, y, z, sizeX, sizeY, sizeZ, class_5605.field_27715);
    }

    public class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new Cuboid(x, y, z, sizeX, sizeY, sizeZ, dilation, u, v));
        return this;
    }

    public List<Cuboid> getCuboids() { return List.copyOf(cuboids); }
}
