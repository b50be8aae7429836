// Stand-in for Minecraft's HorseEntity (intermediary class_1498), for the launcher in stubs/.
package net.minecraft;

public class class_1498 extends class_1496 {
    public class_1498(class_1299<? extends class_1498> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 createHorseAttributes() {
        // Minecraft randomizes health and speed per horse.
        return class_1308.method_26828().method_26868(class_5134.field_23716, 25.0).method_26868(class_5134.field_23719, 0.225);
    }
}
