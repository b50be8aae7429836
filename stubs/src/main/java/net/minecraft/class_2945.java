// Stand-in for Minecraft's DataTracker: tracked values by id, each registered with a default (intermediary class_2945), for the launcher in stubs/.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    /** Next tracked-data id per class, continuing the count of its superclass as in Minecraft. */
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) { this.values = values; }

    /**
     * Sets no upper bound on ids, unlike Minecraft, which throws past 254.
     */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> handler) {
        int id = NEXT_IDS.computeIfAbsent(owner, c -> {
            for (Class<?> s = c.getSuperclass(); s != null; s = s.getSuperclass()) {
                if (NEXT_IDS.containsKey(s)) return NEXT_IDS.get(s);
            }
            return 0;
        });
        NEXT_IDS.put(owner, id + 1);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        if (!values.containsKey(data.getId())) throw new IllegalStateException("Tracked data " + data.getId() + " was never defined");
        return (T) values.get(data.getId());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        if (!values.containsKey(data.getId())) throw new IllegalStateException("Tracked data " + data.getId() + " was never defined");
        // Stores the value without marking the entry changed, while Minecraft tracks changed
        // entries to sync them.
        values.put(data.getId(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            if (values.containsKey(data.getId())) throw new IllegalArgumentException("Duplicate tracked data id " + data.getId());
            values.put(data.getId(), value);
            return this;
        }

        public class_2945 build() { return new class_2945(values); }
    }
}
