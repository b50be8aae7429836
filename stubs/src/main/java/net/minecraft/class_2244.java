// Stand-in for Minecraft's BedBlock (intermediary class_2244), for the launcher in stubs/.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2244 extends class_2248 {
    public static final class_2754<class_2742> field_9967 = new class_2754<>("part", class_2742.FOOT);

    public class_2244(class_4970.class_2251 settings) { super(settings); }

    @Override
    protected Map<class_2769<?>, Comparable<?>> defaultValues() {
        // Lacks Minecraft's facing and occupied.
        Map<class_2769<?>, Comparable<?>> v = new HashMap<>();
        v.put(field_9967, class_2742.FOOT);
        return v;
    }
}
