// Stand-in for Minecraft's FeatureRendererContext (intermediary class_3883), for the launcher in stubs/.
package net.minecraft;

/** What a feature renderer draws on: the renderer that owns it and its model. */
public interface class_3883<S extends class_10017, M extends class_583<? super S>> {
    M getModel();
}
