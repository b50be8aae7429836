// Stand-in for Minecraft's bed item: places a bed's foot next to the clicked face and its head one block further the way the player faces, for the launcher in stubs/.
package net.minecraft;

public class BedItem extends class_1792 {
    private final class_2248 bed;

    public BedItem(class_2248 bed, class_1792.class_1793 settings) {
        super(settings);
        this.bed = bed;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 world = context.method_8045();
        class_2338 foot = context.method_8037().method_10093(context.method_8038());
        class_2338 head = foot.method_10093(facing(context.method_8036().method_36454()));
        if (!world.method_8320(foot).method_26215() || !world.method_8320(head).method_26215()) return class_1269.field_5814;
        world.method_8652(foot, bed.method_9564().with(class_2244.field_9967, class_2742.FOOT), 3);
        world.method_8652(head, bed.method_9564().with(class_2244.field_9967, class_2742.field_12560), 3);
        if (!context.method_8036().method_7337()) context.method_8041().method_7934(1);
        return class_1269.field_5812;
    }

    /** The horizontal direction of a yaw: 0 south, 90 west, 180 north, 270 east. */
    private static class_2350 facing(float yaw) {
        int quarter = Math.floorMod(Math.round(yaw / 90f), 4);
        return new class_2350[] {class_2350.SOUTH, class_2350.WEST, class_2350.NORTH, class_2350.EAST}[quarter];
    }
}
