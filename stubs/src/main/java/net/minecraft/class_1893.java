// Stand-in for Minecraft's Enchantments: the keys, and the vanilla enchantments the mod names (intermediary class_1893), for the launcher in stubs/.
package net.minecraft;

public final class class_1893 {
    public static final class_2378<class_1887> REGISTRY = new class_2378<>(class_7924.field_41265, null);

    public static final class_5321<class_1887> field_9111 = of("protection", 4);
    public static final class_5321<class_1887> field_9118 = of("sharpness", 5);
    public static final class_5321<class_1887> field_9119 = of("unbreaking", 3);
    public static final class_5321<class_1887> field_9103 = of("power", 5);
    public static final class_5321<class_1887> field_9116 = of("punch", 2);
    public static final class_5321<class_1887> field_9126 = of("flame", 1);

    private static class_5321<class_1887> of(String name, int maxLevel) {
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, class_2960.method_60656(name));
        class_2378.method_39197(REGISTRY, key, new class_1887(maxLevel));
        return key;
    }

    private class_1893() {}
}
