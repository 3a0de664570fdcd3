// Stand-in for Minecraft's Registry (and DefaultedRegistry): ids, values, bound tags.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation dflt;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    // dflt: the entry unknown ids give (null for none), as vanilla's DefaultedRegistry.
    public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation dflt) {
        this.key = key;
        this.dflt = dflt;
    }

    public static <T> T register(Registry<? super T> r, ResourceLocation id, T value) {
        // Re-registering an id or value silently overwrites it; Minecraft's registry rejects
        // duplicates and refuses additions after freezing.
        r.byId.put(id, value);
        r.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(dflt)); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public ResourceLocation getKey(T value) { return byValue.get(value); }
    public Set<ResourceLocation> keySet() { return byId.keySet(); }
    public Stream<T> stream() { return byId.values().stream(); }
    public Iterator<T> iterator() { return byId.values().iterator(); }
    /**
     * An unknown id throws here, whereas Minecraft's codec returns an error result.
     */
    public Codec<T> byNameCodec() { return ResourceLocation.CODEC.xmap(id -> getOptional(id).orElseThrow(), this::getKey); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    // Host: TagLoader binds each tag it loads.
    public void bindTag(TagKey<T> tag, List<T> values) { tags.put(tag, new HolderSet.Named<>(tag, values.stream().<Holder<T>>map(v -> () -> v).toList())); }
}
