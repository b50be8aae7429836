// Stand-in for Minecraft's EntityRendererFactory (intermediary class_5617), for the launcher in stubs/.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

/** Makes the renderer of one entity type. */
@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /** What a renderer is built from: the model layers and the equipment renderer. */
    class class_5618 {
        private final class_10197 equipmentRenderer = new class_10197();

        /** Builds the model part of a layer registered through EntityModelLayerRegistry. */
        public class_630 method_32167(class_5601 layer) {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.getProvider(layer);
            if (provider == null) throw new IllegalArgumentException("No model for layer " + layer);
            // Builds anew each call; Minecraft reuses parts baked at load.
            return provider.createModelData().createModel();
        }

        public class_10197 method_64072() { return equipmentRenderer; }
    }
}
