// Stand-in for Minecraft's BlockState: a block and the values of its properties (intermediary class_2680), for the launcher in stubs/.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public boolean method_45474() { return method_26215() || block == class_2246.field_10369; }
    /**
     * Always empty, unlike Minecraft, where water and waterlogged states return their fluid.
     */
    public class_3610 method_26227() { return class_3610.EMPTY; }
    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.getMapColor(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property.getName() + " of " + block);
        return (T) v;
    }

    /** This state with one property set (plain helper of the stand-in). */
    public <T extends Comparable<T>> class_2680 with(class_2769<T> property, T value) {
        // Each call builds a new state that is compared by value, while Minecraft returns one
        // shared state for those values.
        Map<class_2769<?>, Comparable<?>> copy = new HashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2680 s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}
