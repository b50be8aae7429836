// Stand-in for Minecraft's DefaultAttributeContainer (intermediary class_5132), for the launcher in stubs/.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    public static class class_5133 {
        private final Map<class_1320, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_6880<class_1320> attribute, double value) {
            values.put(attribute.comp_349(), value);
            return this;
        }

        public class_5133 add(class_6880<class_1320> attribute) {
            return method_26868(attribute, attribute.comp_349().getDefaultValue());
        }

        /** Fresh attribute instances with these base values (plain helper of the stand-in). */
        public Map<class_1320, class_1324> createInstances() {
            Map<class_1320, class_1324> m = new LinkedHashMap<>();
            values.forEach((a, v) -> m.put(a, new class_1324(a, v)));
            return m;
        }
    }
}
