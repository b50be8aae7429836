// Stand-in for Minecraft's Block (intermediary class_2248), for the launcher in stubs/.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        this.defaultState = new class_2680(this, defaultValues());
    }

    /** The properties of the default state (none for a plain block). */
    protected Map<class_2769<?>, Comparable<?>> defaultValues() { return new HashMap<>(); }

    public class_2680 method_9564() { return defaultState; }

    /**
     * Always air, unlike Minecraft's block item.
     */
    @Override public class_1792 asItem() { return class_1802.AIR; }

    @Override public String toString() { return settings.key == null ? "Block{?}" : "Block{" + settings.key.method_29177() + "}"; }
}
