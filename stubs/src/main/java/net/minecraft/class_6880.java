// Stand-in for Minecraft's RegistryEntry (intermediary class_6880), for the launcher in stubs/.
package net.minecraft;

public interface class_6880<T> {
    T comp_349();

    /** An entry that is not in a registry (plain helper of the stand-in). */
    static <T> class_6880<T> direct(T value) { return () -> value; }

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override public T comp_349() { return value; }
        public class_5321<T> key() { return key; }
    }
}
