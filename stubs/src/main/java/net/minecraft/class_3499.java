// Stand-in for Minecraft's StructureTemplate: an empty template (the stand-in has no vanilla structure data) (intermediary class_3499), for the launcher in stubs/.
package net.minecraft;

public class class_3499 {
    public class_2382 method_15160() { return new class_2382(0, 0, 0); }

    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 data, class_5819 random, int flags) {
        return false;
    }
}
