// Stand-in for Minecraft's EntityModelLayer (intermediary class_5601), for the launcher in stubs/.
package net.minecraft;

/** The name of a model layer: an id and a layer name within it. */
public record class_5601(class_2960 id, String name) {
    @Override
    public String toString() { return id + "#" + name; }
}
