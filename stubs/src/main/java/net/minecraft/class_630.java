// Stand-in for Minecraft's ModelPart (intermediary class_630), for the launcher in stubs/.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/** A built model part: its cuboids, its transform, its texture size and its named children. */
public final class class_630 {
    private final List<class_5606.Cuboid> cuboids;
    private final Map<String, class_630> children;
    /**
     * Fixed here, and nothing is drawn; Minecraft's model part keeps pivot and angles in fields
     * that animations change.
     */
    private final class_5603 transform;
    private final int textureWidth;
    private final int textureHeight;
    public boolean visible = true;

    public class_630(List<class_5606.Cuboid> cuboids, Map<String, class_630> children, class_5603 transform,
                     int textureWidth, int textureHeight) {
        this.cuboids = List.copyOf(cuboids);
        this.children = java.util.Collections.unmodifiableMap(new java.util.LinkedHashMap<>(children));
        this.transform = transform;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    public List<class_5606.Cuboid> getCuboids() { return cuboids; }
    public class_5603 getTransform() { return transform; }
    public int getTextureWidth() { return textureWidth; }
    public int getTextureHeight() { return textureHeight; }
    public boolean hasChild(String name) { return children.containsKey(name); }

    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }
}
