// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455), for the launcher in stubs/.
package net.minecraft;

public class class_5455 implements class_7225.class_7874 {
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<E>> key) {
        // Only these four registries resolve; other keys throw, though Minecraft's manager holds
        // them.
        if (key.equals(class_7924.field_41265)) return (class_2378<E>) (class_2378<?>) class_1893.REGISTRY;
        if (key.equals(class_7924.field_41197)) return (class_2378<E>) (class_2378<?>) class_7923.field_41178;
        if (key.equals(class_7924.field_41254)) return (class_2378<E>) (class_2378<?>) class_7923.field_41175;
        if (key.equals(class_7924.field_41266)) return (class_2378<E>) (class_2378<?>) class_7923.field_41177;
        throw new IllegalStateException("Missing registry: " + key);
    }

    public static class class_6890 extends class_5455 {
        public static final class_6890 INSTANCE = new class_6890();
    }
}
