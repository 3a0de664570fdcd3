// Stand-in for DataFixerUpper's DataResult: a value or an error.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Supplier;

public record DataResult<R>(R value, String message) {
    public Optional<R> result() { return message == null ? Optional.ofNullable(value) : Optional.empty(); }
    public R getOrThrow() { return result().orElseThrow(() -> new IllegalStateException(message)); }

    // The value, or the exception's message if computing it failed.
    static <R> DataResult<R> of(Supplier<R> s) {
        try { return new DataResult<>(s.get(), null); } catch (RuntimeException e) { return new DataResult<>(null, e.toString()); }
    }
}
