// Stand-in for Minecraft's BipedEntityModel (intermediary class_572), for the launcher in stubs/.
package net.minecraft;

/**
 * A two-legged humanoid model: head (with a hat layer over it), body, two arms and two legs, laid
 * out on the 64x64 skin sheet.
 */
public class class_572<S extends class_10034> extends class_583<S> {
    public final class_630 head;
    public final class_630 hat;
    public final class_630 body;
    public final class_630 rightArm;
    public final class_630 leftArm;
    public final class_630 rightLeg;
    public final class_630 leftLeg;

    public class_572(class_630 root) {
        super(root);
        this.head = root.getChild("head");
        this.hat = root.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /**
     * The humanoid parts: an 8x8x8 head on top of an 8x12x4 body, 4x12x4 arms at the shoulders and
     * 4x12x4 legs under the hips, all grown by the dilation and moved down by pivotOffsetY; the hat
     * is the head's outer layer, half a pixel larger.
     */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0)
                .cuboid(-4, -8, -4, 8, 8, 8, dilation), class_5603.pivot(0, pivotOffsetY, 0));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .cuboid(-4, -8, -4, 8, 8, 8, dilation.add(0.5F)), class_5603.pivot(0, pivotOffsetY, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16)
                .cuboid(-4, 0, -2, 8, 12, 4, dilation), class_5603.pivot(0, pivotOffsetY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16)
                .cuboid(-3, -2, -2, 4, 12, 4, dilation), class_5603.pivot(-5, 2 + pivotOffsetY, 0));
        // Left limbs take their own texture areas here; Minecraft mirrors the right ones' areas.
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48)
                .cuboid(-1, -2, -2, 4, 12, 4, dilation), class_5603.pivot(5, 2 + pivotOffsetY, 0));
        // Legs sit 2 pixels off centre here; Minecraft pivots them at 1.9.
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16)
                .cuboid(-2, 0, -2, 4, 12, 4, dilation), class_5603.pivot(-2, 12 + pivotOffsetY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48)
                .cuboid(-2, 0, -2, 4, 12, 4, dilation), class_5603.pivot(2, 12 + pivotOffsetY, 0));
        return data;
    }
}
