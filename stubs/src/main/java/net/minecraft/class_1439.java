// Stand-in for Minecraft's IronGolemEntity: attacks what angers it (intermediary class_1439), for the launcher in stubs/.
package net.minecraft;

import java.util.UUID;

public class class_1439 extends class_1314 {
    private UUID angryAt;
    private int angerTime;

    public class_1439(class_1299<? extends class_1439> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 createIronGolemAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23716, 100.0).method_26868(class_5134.field_23719, 0.25)
                .method_26868(class_5134.field_23721, 15.0).method_26868(class_5134.field_23718, 1.0);
    }

    @Override
    protected void method_5959() {
        // Unlike Minecraft's golem, which also wanders and seeks out hostile mobs on its own, this
        // one only attacks what hit it.
        field_6201.method_6277(1, new class_1366(this, 1.0, true));
        field_6201.method_6277(7, new class_1361(this, class_1657.class, 6.0f));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(2, new class_1399(this));
    }

    public void method_29509() { angerTime = 400 + method_59922().method_43048(400); }
    public void method_29513(UUID uuid) { angryAt = uuid; }

    public void method_29922() {
        angryAt = null;
        angerTime = 0;
        method_5980(null);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (angryAt != null && --angerTime <= 0) method_29922();
    }
}
