// Stand-in for Minecraft's NbtString (intermediary class_2519), for the launcher in stubs/.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }

    public static class_2519 method_23256(String value) { return new class_2519(value); }

    public String asString() { return value; }

    @Override public byte getType() { return STRING; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }
    /**
     * Quotes without escaping, unlike Minecraft's SNBT form.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
