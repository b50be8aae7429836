// Stand-in for Minecraft's ProjectileEntity (intermediary class_1676), for the launcher in stubs/.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) { super(type, world); }

    public class_1297 method_24921() { return owner; }
    public void setOwner(class_1297 owner) { this.owner = owner; }

    /** Aims along (x, y, z) at the given speed, spread by the divergence. */
    public void method_7485(double x, double y, double z, float speed, float divergence) {
        class_243 dir = new class_243(x, y, z).method_1029();
        class_5819 r = method_59922();
        double spread = 0.0075 * divergence;
        // Uniform spread, unlike Minecraft's triangular spread; pitch stays unset.
        dir = dir.method_1031((r.method_43058() - 0.5) * 2 * spread, (r.method_43058() - 0.5) * 2 * spread, (r.method_43058() - 0.5) * 2 * spread);
        setVelocity(dir.method_1021(speed));
        setYaw((float) Math.toDegrees(Math.atan2(-dir.field_1352, dir.field_1350)));
    }
}
