// Stand-in for Minecraft's ActionResult (intermediary class_1269), for the launcher in stubs/.
package net.minecraft;

public interface class_1269 {
    class_9859 field_5811 = new class_9859();
    class_9860 field_5812 = new class_9860();
    class_9857 field_5814 = new class_9857();

    /** Whether the action was done (plain helper of the stand-in). */
    default boolean isAccepted() { return this instanceof class_9860; }

    final class class_9859 implements class_1269 {
        @Override public String toString() { return "PASS"; }
    }

    final class class_9860 implements class_1269 {
        @Override public String toString() { return "SUCCESS"; }
    }

    final class class_9857 implements class_1269 {
        @Override public String toString() { return "FAIL"; }
    }
}
