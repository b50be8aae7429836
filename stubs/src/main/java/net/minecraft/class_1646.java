// Stand-in for Minecraft's VillagerEntity: wanders and looks around (intermediary class_1646), for the launcher in stubs/.
package net.minecraft;

public class class_1646 extends class_1296 {
    private class_3850 villagerData = new class_3850("plains", "none", 1);
    private class_243 home;

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) { super(type, world); }

    public static class_5132.class_5133 createVillagerAttributes() {
        return class_1308.method_26828().method_26868(class_5134.field_23719, 0.5).method_26868(class_5134.field_23717, 48.0);
    }

    @Override
    protected void method_5959() {
        // Minecraft's villager is driven by a brain, not by goals like these.
        field_6201.method_6277(0, new class_1347(this));
        field_6201.method_6277(8, new class_1394(this, 0.6) {
            @Override
            public void method_6269() {
                // A villager keeps to its village: it strolls about the spot it first set out from.
                if (home == null) home = method_19538();
                class_5819 r = method_59922();
                method_5942().method_6337(home.field_1352 + r.method_43048(21) - 10, home.field_1351,
                        home.field_1350 + r.method_43048(21) - 10, 0.6);
            }
        });
        field_6201.method_6277(9, new class_1361(this, class_1657.class, 8.0f));
        field_6201.method_6277(10, new class_1376(this));
    }

    public class_3850 method_7231() { return villagerData; }
    public void setVillagerData(class_3850 data) { this.villagerData = data; }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // These are flat Profession and Level keys, not Minecraft's VillagerData compound, and the
        // type is dropped and reloads as plains.
        nbt.method_10582("Profession", villagerData.profession());
        nbt.method_10569("Level", villagerData.level());
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_10545("Profession")) villagerData = new class_3850("plains", nbt.method_10558("Profession"), nbt.method_10550("Level"));
    }
}
