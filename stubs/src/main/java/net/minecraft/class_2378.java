// Stand-in for Minecraft's Registry: a real map from id to entry that keeps registration order (intermediary class_2378), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Runnable bootstrap;
    private boolean bootstrapped;

    /** A registry whose vanilla entries come from touching their constants class in {@code bootstrap}. */
    public class_2378(class_5321<? extends class_2378<T>> key, Runnable bootstrap) {
        this.key = key;
        this.bootstrap = bootstrap;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        return registry.add(id, entry);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) {
        return registry.add(key.method_29177(), entry);
    }

    /**
     * No freezing: adding still works after lookups, unlike Minecraft, which throws once a
     * registry is frozen.
     */
    private synchronized <E extends T> E add(class_2960 id, E entry) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.method_29177());
        byId.put(id, new class_6880.class_6883<>(class_5321.method_29179(key, id), entry));
        ids.put(entry, id);
        return entry;
    }

    /**
     * Vanilla entries load on the first lookup or iteration, not at startup as in Minecraft; add
     * never triggers this, so entries added earlier iterate before them.
     */
    private void load() {
        if (!bootstrapped && bootstrap != null) {
            bootstrapped = true;
            bootstrap.run();
        }
    }

    public class_2960 method_10221(T entry) {
        load();
        return ids.get(entry);
    }

    public T method_63535(class_2960 id) {
        load();
        class_6880.class_6883<T> ref = byId.get(id);
        return ref == null ? null : ref.comp_349();
    }

    public Optional<class_6880.class_6883<T>> method_10240(class_5819 random) {
        load();
        List<class_6880.class_6883<T>> all = new ArrayList<>(byId.values());
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.method_43048(all.size())));
    }

    public class_6880.class_6883<T> method_46747(class_5321<T> entryKey) {
        load();
        class_6880.class_6883<T> ref = byId.get(entryKey.method_29177());
        if (ref == null) throw new IllegalStateException("Missing key in " + key.method_29177() + ": " + entryKey.method_29177());
        return ref;
    }

    @Override
    public Iterator<T> iterator() {
        load();
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
