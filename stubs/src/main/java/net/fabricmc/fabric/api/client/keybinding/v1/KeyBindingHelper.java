// Stand-in for Fabric API's KeyBindingHelper, for the launcher in stubs/.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    /** Adds the binding to the game's bindings; a second one with the same key name fails. */
    public static class_304 registerKeyBinding(class_304 binding) {
        if (find(binding.getTranslationKey()) != null) {
            throw new IllegalArgumentException("Key binding already registered: " + binding.getTranslationKey());
        }
        REGISTERED.add(binding);
        return binding;
    }

    public static List<class_304> getRegistered() { return Collections.unmodifiableList(REGISTERED); }

    /** The registered binding with that translation key, or null. */
    public static class_304 find(String translationKey) {
        for (class_304 b : REGISTERED) if (b.getTranslationKey().equals(translationKey)) return b;
        return null;
    }
}
