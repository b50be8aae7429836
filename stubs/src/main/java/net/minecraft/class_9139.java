// Stand-in for Minecraft's PacketCodec (intermediary class_9139), for the launcher in stubs/.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** A codec from a writer and a reader (plain helper of the stand-in). */
    static <B, V> class_9139<B, V> of(BiConsumer<B, V> writer, Function<B, V> reader) {
        // The writer gets the buffer first and the value second, the order of Minecraft's
        // PacketCodec.ofStatic; Minecraft's PacketCodec.of instead takes an encoder that gets the
        // value first.
        return new class_9139<>() {
            @Override public V decode(B buf) { return reader.apply(buf); }
            @Override public void encode(B buf, V value) { writer.accept(buf, value); }
        };
    }

    static <B, C, T1> class_9139<B, C> method_56434(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            java.util.function.Function<T1, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf));
            }
        };
    }

    static <B, C, T1, T2> class_9139<B, C> method_56435(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            java.util.function.BiFunction<T1, T2, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3> class_9139<B, C> method_56436(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            com.mojang.datafixers.util.Function3<T1, T2, T3, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3, T4> class_9139<B, C> method_56905(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            class_9139<? super B, T4> c4, java.util.function.Function<C, T4> f4,
            com.mojang.datafixers.util.Function4<T1, T2, T3, T4, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
                c4.encode(buf, f4.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            class_9139<? super B, T4> c4, java.util.function.Function<C, T4> f4,
            class_9139<? super B, T5> c5, java.util.function.Function<C, T5> f5,
            com.mojang.datafixers.util.Function5<T1, T2, T3, T4, T5, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
                c4.encode(buf, f4.apply(value));
                c5.encode(buf, f5.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5, T6> class_9139<B, C> method_58025(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            class_9139<? super B, T4> c4, java.util.function.Function<C, T4> f4,
            class_9139<? super B, T5> c5, java.util.function.Function<C, T5> f5,
            class_9139<? super B, T6> c6, java.util.function.Function<C, T6> f6,
            com.mojang.datafixers.util.Function6<T1, T2, T3, T4, T5, T6, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
                c4.encode(buf, f4.apply(value));
                c5.encode(buf, f5.apply(value));
                c6.encode(buf, f6.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf), c6.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5, T6, T7> class_9139<B, C> method_64265(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            class_9139<? super B, T4> c4, java.util.function.Function<C, T4> f4,
            class_9139<? super B, T5> c5, java.util.function.Function<C, T5> f5,
            class_9139<? super B, T6> c6, java.util.function.Function<C, T6> f6,
            class_9139<? super B, T7> c7, java.util.function.Function<C, T7> f7,
            com.mojang.datafixers.util.Function7<T1, T2, T3, T4, T5, T6, T7, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
                c4.encode(buf, f4.apply(value));
                c5.encode(buf, f5.apply(value));
                c6.encode(buf, f6.apply(value));
                c7.encode(buf, f7.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf), c6.decode(buf), c7.decode(buf));
            }
        };
    }

    static <B, C, T1, T2, T3, T4, T5, T6, T7, T8> class_9139<B, C> method_65036(
            class_9139<? super B, T1> c1, java.util.function.Function<C, T1> f1,
            class_9139<? super B, T2> c2, java.util.function.Function<C, T2> f2,
            class_9139<? super B, T3> c3, java.util.function.Function<C, T3> f3,
            class_9139<? super B, T4> c4, java.util.function.Function<C, T4> f4,
            class_9139<? super B, T5> c5, java.util.function.Function<C, T5> f5,
            class_9139<? super B, T6> c6, java.util.function.Function<C, T6> f6,
            class_9139<? super B, T7> c7, java.util.function.Function<C, T7> f7,
            class_9139<? super B, T8> c8, java.util.function.Function<C, T8> f8,
            com.mojang.datafixers.util.Function8<T1, T2, T3, T4, T5, T6, T7, T8, C> to) {
        return new class_9139<>() {
            @Override
            public void encode(B buf, C value) {
                c1.encode(buf, f1.apply(value));
                c2.encode(buf, f2.apply(value));
                c3.encode(buf, f3.apply(value));
                c4.encode(buf, f4.apply(value));
                c5.encode(buf, f5.apply(value));
                c6.encode(buf, f6.apply(value));
                c7.encode(buf, f7.apply(value));
                c8.encode(buf, f8.apply(value));
            }

            @Override
            public C decode(B buf) {
                return to.apply(c1.decode(buf), c2.decode(buf), c3.decode(buf), c4.decode(buf), c5.decode(buf), c6.decode(buf), c7.decode(buf), c8.decode(buf));
            }
        };
    }
}
