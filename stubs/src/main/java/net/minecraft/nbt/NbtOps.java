// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.*;

public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag fromPlain(Object plain) {
        return switch (plain) {
            case String s -> new StringTag(s);
            case Number n -> new NumericTag(n);
            case Boolean b -> new NumericTag((byte) (b ? 1 : 0));
            case int[] a -> new IntArrayTag(a);
            case List<?> l -> {
                ListTag t = new ListTag();
                l.forEach(e -> t.add(fromPlain(e)));
                yield t;
            }
            case Map<?, ?> m -> {
                CompoundTag t = new CompoundTag();
                m.forEach((k, v) -> t.put((String) k, fromPlain(v)));
                yield t;
            }
            default -> throw new IllegalArgumentException("Not NBT: " + plain);
        };
    }

    public Object toPlain(Tag value) {
        return switch (value) {
            case StringTag t -> t.getAsString();
            case NumericTag t -> t.value();
            // An int array comes back as a list, which fromPlain would turn into a list tag.
            case IntArrayTag t -> Arrays.stream(t.getAsIntArray()).boxed().toList();
            case ListTag t -> t.stream().map(this::toPlain).toList();
            case CompoundTag t -> {
                Map<String, Object> m = new LinkedHashMap<>();
                t.forEach((k, v) -> m.put(k, toPlain(v)));
                yield m;
            }
            default -> throw new IllegalArgumentException("Unknown tag " + value);
        };
    }
}
