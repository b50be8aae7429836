// Stand-in for Minecraft's DefaultedRegistry (intermediary class_7922), for the launcher in stubs/.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    public class_7922(class_5321<? extends class_2378<T>> key, String defaultId, Runnable bootstrap) {
        super(key, bootstrap);
        this.defaultId = class_2960.method_60656(defaultId);
    }

    /** An unknown id gives the default entry (air), as in Minecraft. */
    @Override
    public T method_63535(class_2960 id) {
        T found = super.method_63535(id);
        return found != null ? found : super.method_63535(defaultId);
    }
}
