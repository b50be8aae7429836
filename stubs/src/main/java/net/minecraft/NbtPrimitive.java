// Stand-in for Minecraft's numeric NBT elements (NbtByte, NbtInt, NbtLong, NbtFloat, NbtDouble), one plain class, for the launcher in stubs/.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record NbtPrimitive(byte type, Number value) implements class_2520 {
    @Override public byte getType() { return type; }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case BYTE -> out.writeByte(value.byteValue());
            case INT -> out.writeInt(value.intValue());
            case LONG -> out.writeLong(value.longValue());
            case FLOAT -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
}
