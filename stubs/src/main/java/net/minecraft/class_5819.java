// Stand-in for Minecraft's Random (a seeded java.util.Random) (intermediary class_5819), for the launcher in stubs/.
package net.minecraft;

public class class_5819 {
    private final java.util.Random random;

    public class_5819(long seed) { this.random = new java.util.Random(seed); }

    public int method_43048(int bound) { return random.nextInt(bound); }
    public float method_43057() { return random.nextFloat(); }
    public double method_43058() { return random.nextDouble(); }
    /** Plain helper of the stand-in. */
    public long nextLong() { return random.nextLong(); }
}
