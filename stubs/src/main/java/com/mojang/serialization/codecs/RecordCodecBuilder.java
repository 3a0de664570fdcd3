// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.function.*;
import net.minecraft.network.codec.StreamCodec.*;

public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) {
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> b) { return mapCodec(b).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> b) { return b.apply(new Instance<>()).codec; }

    // Writes each field, and reads them all to call the constructor with.
    static <O> RecordCodecBuilder<O, O> build(Function<Object[], O> ctor, RecordCodecBuilder... f) {
        return new RecordCodecBuilder<>(o -> o, MapCodec.of((o, m) -> {
            for (var x : f) x.codec.encode(x.getter.apply(o), m);
        }, m -> {
            Object[] a = new Object[f.length];
            // A missing or unreadable field throws at once instead of adding its error to a
            // DataResult as DataFixerUpper does.
            for (int i = 0; i < a.length; i++) a[i] = f[i].codec.decode(m);
            return ctor.apply(a);
        }));
    }

    /**
     * Only groups of two to four fields exist here, where DataFixerUpper goes up to sixteen, and
     * the Instance handed to apply is ignored.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return (i, c) -> build(x -> c.apply((A) x[0], (B) x[1]), a, b);
        }
        public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return (i, f) -> build(x -> (O) ((Function3) f).apply(x[0], x[1], x[2]), a, b, c);
        }
        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c,
                RecordCodecBuilder<O, D> d) {
            return (i, f) -> build(x -> (O) ((Function4) f).apply(x[0], x[1], x[2], x[3]), a, b, c, d);
        }
    }

    public interface P2<O, A, B> { RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<A, B, O> f); }
    public interface P3<O, A, B, C> { RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<A, B, C, O> f); }
    public interface P4<O, A, B, C, D> { RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<A, B, C, D, O> f); }
}
