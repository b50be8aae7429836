// Stand-in for DataFixerUpper's Codec: the three primitive codecs, to and from NBT, for the launcher in stubs/.
package com.mojang.serialization;

import java.util.function.Function;
import net.minecraft.NbtPrimitive;
import net.minecraft.class_2519;
import net.minecraft.class_2520;

public interface Codec<A> {
    Codec<String> STRING = of(class_2519::method_23256, e -> ((class_2519) e).asString());
    /**
     * Decoding casts the element, so an element of another type throws ClassCastException, where
     * DataFixerUpper's codecs return an error DataResult.
     */
    Codec<Integer> INT = of(v -> new NbtPrimitive(class_2520.INT, v), e -> ((NbtPrimitive) e).value().intValue());
    Codec<Long> LONG = of(v -> new NbtPrimitive(class_2520.LONG, v), e -> ((NbtPrimitive) e).value().longValue());

    class_2520 encodeNbt(A value);

    A decodeNbt(class_2520 element);

    private static <A> Codec<A> of(Function<A, class_2520> encode, Function<class_2520, A> decode) {
        return new Codec<>() {
            @Override public class_2520 encodeNbt(A value) { return encode.apply(value); }
            @Override public A decodeNbt(class_2520 element) { return decode.apply(element); }
        };
    }
}
