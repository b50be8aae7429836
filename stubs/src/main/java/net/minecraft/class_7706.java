// Stand-in for Minecraft's ItemGroups (intermediary class_7706), for the launcher in stubs/.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40197 = of("functional_blocks");
    public static final class_5321<class_1761> field_41060 = of("tools_and_utilities");

    private static class_5321<class_1761> of(String name) {
        return class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60656("item_group")), class_2960.method_60656(name));
    }

    private class_7706() {}
}
