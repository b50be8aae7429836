// Stand-in for Minecraft's DefaultedList (intermediary class_2371), for the launcher in stubs/.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultValue;

    private class_2371(List<E> delegate, E defaultValue) {
        this.delegate = delegate;
        this.defaultValue = defaultValue;
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)), defaultValue);
    }

    @Override public E get(int i) { return delegate.get(i); }
    /**
     * A null element is stored here without complaint, whereas Minecraft's list rejects null.
     */
    @Override public E set(int i, E e) { return delegate.set(i, e); }
    @Override public int size() { return delegate.size(); }

    @Override
    public void clear() {
        for (int i = 0; i < delegate.size(); i++) delegate.set(i, defaultValue);
    }
}
