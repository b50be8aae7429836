// Stand-in for Minecraft's NbtElement (intermediary class_2520), for the launcher in stubs/.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10;

    byte getType();

    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case BYTE -> new NbtPrimitive(type, in.readByte());
            case INT -> new NbtPrimitive(type, in.readInt());
            case LONG -> new NbtPrimitive(type, in.readLong());
            case FLOAT -> new NbtPrimitive(type, in.readFloat());
            case DOUBLE -> new NbtPrimitive(type, in.readDouble());
            case STRING -> class_2519.method_23256(in.readUTF());
            case LIST -> class_2499.readList(in);
            case COMPOUND -> class_2487.readCompound(in);
            // Short and array types also end up here, though Minecraft reads them.
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }
}
