// Stand-in for DataFixerUpper's MapCodec: named fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

public interface MapCodec<A> {
    /**
     * Fields go into a plain string-keyed map here, not through DynamicOps and a RecordBuilder as
     * in DataFixerUpper.
     */
    void encode(A value, Map<String, Object> out);
    A decode(Map<String, Object> in);

    static <A> MapCodec<A> of(BiConsumer<A, Map<String, Object>> enc, Function<Map<String, Object>, A> dec) {
        return new MapCodec<>() {
            public void encode(A v, Map<String, Object> m) { enc.accept(v, m); }
            public A decode(Map<String, Object> m) { return dec.apply(m); }
        };
    }

    static <A> MapCodec<A> unit(Supplier<A> value) { return of((v, m) -> {}, m -> value.get()); }
    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(getter, this); }

    default Codec<A> codec() {
        return Codec.of(v -> {
            Map<String, Object> m = new LinkedHashMap<>();
            encode(v, m);
            return m;
        }, o -> decode((Map<String, Object>) o));
    }
}
