// Stand-in for Minecraft's NbtCompound (intermediary class_2487), for the launcher in stubs/.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    /**
     * Keeps insertion order, so keys and written bytes follow it, while Minecraft's compound uses
     * a hash map.
     */
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 get(String key) { return entries.get(key); }
    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void remove(String key) { entries.remove(key); }

    public void method_10567(String key, byte v) { entries.put(key, new NbtPrimitive(BYTE, v)); }
    public void method_10569(String key, int v) { entries.put(key, new NbtPrimitive(INT, v)); }
    public void method_10544(String key, long v) { entries.put(key, new NbtPrimitive(LONG, v)); }
    public void method_10556(String key, boolean v) { method_10567(key, (byte) (v ? 1 : 0)); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }
    public void putFloat(String key, float v) { entries.put(key, new NbtPrimitive(FLOAT, v)); }
    public void putDouble(String key, double v) { entries.put(key, new NbtPrimitive(DOUBLE, v)); }

    private Number number(String key) {
        return entries.get(key) instanceof NbtPrimitive p ? p.value() : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under key when its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type)) return l;
        return new class_2499();
    }

    public boolean isEmpty() { return entries.isEmpty(); }

    @Override public byte getType() { return COMPOUND; }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * Sets no depth or size limit while reading, unlike Minecraft, which tracks both.
     */
    static class_2487 readCompound(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            c.entries.put(key, class_2520.read(type, in));
        }
        return c;
    }

    @Override public String toString() { return entries.toString(); }
}
