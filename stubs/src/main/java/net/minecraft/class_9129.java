// Stand-in for Minecraft's RegistryByteBuf: a growable byte buffer that is written, then read back (intermediary class_9129), for the launcher in stubs/.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Unlike Netty's buffer, which reads and writes one shared array, this one reads only after flip,
 * from a snapshot that later writes do not reach.
 */
public class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /** Switches from writing to reading what was written. */
    public void flip() { in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())); }

    public int readableBytes() {
        try {
            return in.available();
        } catch (IOException e) {
            return 0;
        }
    }

    public void writeVarInt(int v) {
        while ((v & ~0x7F) != 0) {
            bytes.write((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        bytes.write(v);
    }

    public int readVarInt() {
        int v = 0, shift = 0, b;
        do {
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    private int readByte() {
        try {
            return in.readUnsignedByte();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeInt(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeBoolean(boolean v) { bytes.write(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    /** UTF-8 bytes behind their VarInt length; at most 32767 characters, as Minecraft allows. */
    public void writeString(String s) {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeVarInt(b.length);
        bytes.write(b, 0, b.length);
    }

    /**
     * No length limit on reading; Minecraft rejects strings over 32767 characters or their byte
     * bound.
     */
    public String readString() {
        int n = readVarInt();
        byte[] b = new byte[n];
        try {
            in.readFully(b);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new String(b, java.nio.charset.StandardCharsets.UTF_8);
    }
}
