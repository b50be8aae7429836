// Stand-in for Minecraft's EntityAttributes (intermediary class_5134), for the launcher in stubs/.
package net.minecraft;

/**
 * Only six attributes, each a direct entry in no registry, unlike Minecraft's.
 */
public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = of("max_health", 20.0);
    public static final class_6880<class_1320> field_23717 = of("follow_range", 32.0);
    public static final class_6880<class_1320> field_23718 = of("knockback_resistance", 0.0);
    public static final class_6880<class_1320> field_23719 = of("movement_speed", 0.7);
    public static final class_6880<class_1320> field_23721 = of("attack_damage", 2.0);
    public static final class_6880<class_1320> field_23724 = of("armor", 0.0);

    private static class_6880<class_1320> of(String name, double defaultValue) {
        return class_6880.direct(new class_1320("minecraft:" + name, defaultValue));
    }

    private class_5134() {}
}
