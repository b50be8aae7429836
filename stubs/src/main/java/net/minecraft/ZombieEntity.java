// Stand-in for Minecraft's zombie, the one plain hostile mob of the stand-in world: it attacks the nearest player, for the launcher in stubs/.
package net.minecraft;

public class ZombieEntity extends class_1588 {
    public ZombieEntity(class_1299<? extends ZombieEntity> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 createZombieAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.23).method_26868(class_5134.field_23721, 3.0)
                .method_26868(class_5134.field_23717, 35.0).method_26868(class_5134.field_23724, 2.0);
    }

    @Override
    protected void method_5959() {
        field_6201.method_6277(2, new class_1366(this, 1.0, false));
        field_6201.method_6277(7, new class_1394(this, 1.0));
        field_6201.method_6277(8, new class_1376(this));
        field_6185.method_6277(1, new class_1399(this));
        field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    }
}
