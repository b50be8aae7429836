// Stand-in for Minecraft's EntityAttributeInstance (intermediary class_1324), for the launcher in stubs/.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1324 {
    private final class_1320 attribute;
    private double baseValue;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public class_1320 getAttribute() { return attribute; }
    public double method_6201() { return baseValue; }
    public void method_6192(double value) { this.baseValue = value; }
    public void method_26837(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }
    public boolean method_6200(class_2960 id) { return modifiers.remove(id) != null; }

    /** Base plus additions, times the multipliers. */
    public double getValue() {
        double v = baseValue;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) v += m.value();
        double result = v;
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE) result += v * m.value();
        for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL) result *= 1 + m.value();
        // The result is not clamped here, unlike Minecraft, which clamps it to the attribute's
        // allowed range.
        return result;
    }
}
