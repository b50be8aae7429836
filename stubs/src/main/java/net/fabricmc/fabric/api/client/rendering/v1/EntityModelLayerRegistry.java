// Stand-in for Fabric API's EntityModelLayerRegistry, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {}

    /** Registers the model of a layer (a later registration replaces an earlier one). */
    public static void registerModelLayer(class_5601 layer, TexturedModelDataProvider provider) {
        PROVIDERS.put(layer, provider);
    }

    public static TexturedModelDataProvider getProvider(class_5601 layer) { return PROVIDERS.get(layer); }

    public static Map<class_5601, TexturedModelDataProvider> getProviders() { return Collections.unmodifiableMap(PROVIDERS); }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
