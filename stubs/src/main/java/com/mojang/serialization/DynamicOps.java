// Stand-in for DataFixerUpper's DynamicOps: a format's values to plain Java values and back.
package com.mojang.serialization;

// Plain values: String, Number, Boolean, List, Map<String, Object>; int[] when writing an int array.
public interface DynamicOps<T> {
    T fromPlain(Object plain);
    Object toPlain(T value);
}
