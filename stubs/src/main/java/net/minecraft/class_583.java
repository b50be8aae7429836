// Stand-in for Minecraft's EntityModel (intermediary class_583), for the launcher in stubs/.
package net.minecraft;

/** A model drawn from a render state of type S, made of parts under one root. */
public abstract class class_583<S extends class_10017> {
    protected final class_630 root;

    protected class_583(class_630 root) { this.root = root; }

    public class_630 getRootPart() { return root; }
}
