// Stand-in for DataFixerUpper's Codec: values to plain Java values (see DynamicOps) and back.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(s -> s, o -> (String) o);
    Codec<Integer> INT = of(i -> i, o -> ((Number) o).intValue());
    Codec<Long> LONG = of(l -> l, o -> ((Number) o).longValue());

    /**
     * Unlike DataFixerUpper, encode and decode here work on plain Java values with no DynamicOps,
     * and failures throw; only encodeStart and parse turn them into a DataResult.
     */
    Object encode(A value);
    A decode(Object plain);

    static <A> Codec<A> of(Function<A, Object> enc, Function<Object, A> dec) {
        return new Codec<>() {
            public Object encode(A v) { return enc.apply(v); }
            public A decode(Object o) { return dec.apply(o); }
        };
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A v) { return DataResult.of(() -> ops.fromPlain(encode(v))); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T in) { return DataResult.of(() -> decode(ops.toPlain(in))); }
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return of(b -> encode(from.apply(b)), o -> to.apply(decode(o))); }
    default Codec<List<A>> listOf() { return of(l -> l.stream().map(this::encode).toList(), o -> ((List<?>) o).stream().map(this::decode).toList()); }
    default MapCodec<A> fieldOf(String n) { return MapCodec.of((v, m) -> m.put(n, encode(v)), m -> decode(Objects.requireNonNull(m.get(n), "No key " + n))); }
    default MapCodec<A> optionalFieldOf(String n, A dflt) { return MapCodec.of((v, m) -> m.put(n, encode(v)), m -> m.containsKey(n) ? decode(m.get(n)) : dflt); }
}
