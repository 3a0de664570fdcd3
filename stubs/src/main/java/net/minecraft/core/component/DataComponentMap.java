// Stand-in for Minecraft's DataComponentMap: components by type (an item stack's, or a block entity's).
package net.minecraft.core.component;

import java.util.*;

/**
 * A class here, not Minecraft's interface, and the constructor keeps the given map itself rather
 * than a copy.
 */
@SuppressWarnings("unchecked")
public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> map;
    public DataComponentMap(Map<DataComponentType<?>, Object> map) { this.map = map; }
    public static Builder builder() { return new Builder(); }
    public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
    public boolean has(DataComponentType<?> type) { return map.containsKey(type); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) { map.put(type, value); return this; }

        public DataComponentMap build() { return new DataComponentMap(map); }
    }
}
