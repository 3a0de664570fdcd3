// Stand-in for Minecraft's StreamCodec.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
    V decode(B buf);
    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> enc, Function<B, V> dec) {
        return new StreamCodec<>() {
            public V decode(B b) { return dec.apply(b); }
            public void encode(B b, V v) { enc.accept(b, v); }
        };
    }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b)));
    }

    default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> op) { return op.apply(this); }

    interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }
    interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
    interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
    interface Function6<A, B, C, D, E, F, R> { R apply(A a, B b, C c, D d, E e, F f); }

    // p alternates codecs and getters; the decoded fields go to the constructor in order.
    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> ctor, Object... p) {
        return of((b, v) -> {
            for (int i = 0; i < p.length; i += 2) ((StreamCodec) p[i]).encode(b, ((Function) p[i + 1]).apply(v));
        }, b -> {
            Object[] a = new Object[p.length / 2];
            for (int i = 0; i < a.length; i++) a[i] = ((StreamCodec) p[2 * i]).decode(b);
            return ctor.apply(a);
        });
    }

    /**
     * Only 2-, 3-, 4- and 6-field composites exist here; vanilla also has 1- and 5-field forms.
     */
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> f) {
        BiFunction r = f;
        return fields(a -> (C) r.apply(a[0], a[1]), c1, g1, c2, g2);
    }

    static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> f) {
        Function3 r = f;
        return fields(a -> (C) r.apply(a[0], a[1], a[2]), c1, g1, c2, g2, c3, g3);
    }

    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> f) {
        Function4 r = f;
        return fields(a -> (C) r.apply(a[0], a[1], a[2], a[3]), c1, g1, c2, g2, c3, g3, c4, g4);
    }

    static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6, Function6<T1, T2, T3, T4, T5, T6, C> f) {
        Function6 r = f;
        return fields(a -> (C) r.apply(a[0], a[1], a[2], a[3], a[4], a[5]), c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6);
    }
}
