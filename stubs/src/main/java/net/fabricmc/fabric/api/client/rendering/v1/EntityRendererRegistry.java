// Stand-in for Fabric API's EntityRendererRegistry, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;
import net.minecraft.class_897;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {}

    /** Binds a renderer factory to an entity type (a later one replaces an earlier one). */
    public static <E extends class_1297> void register(class_1299<? extends E> type, class_5617<E> factory) {
        FACTORIES.put(type, factory);
    }

    public static Map<class_1299<?>, class_5617<?>> getFactories() { return Collections.unmodifiableMap(FACTORIES); }

    /** A new renderer for the entity type from its registered factory, or null if it has none. */
    @SuppressWarnings("unchecked")
    public static <E extends class_1297> class_897<E, ?> createRenderer(class_1299<E> type) {
        class_5617<E> factory = (class_5617<E>) FACTORIES.get(type);
        return factory == null ? null : factory.create(new class_5617.class_5618());
    }
}
