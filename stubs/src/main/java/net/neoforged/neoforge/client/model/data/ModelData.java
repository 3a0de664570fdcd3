// Stand-in for NeoForge's ModelData: immutable property map.
package net.neoforged.neoforge.client.model.data;

import java.util.*;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());
    private final Map<ModelProperty<?>, Object> properties;

    private ModelData(Map<ModelProperty<?>, Object> properties) { this.properties = properties; }

    public <T> T get(ModelProperty<T> prop) { return (T) properties.get(prop); }
    public static Builder builder() { return EMPTY.derive(); }
    public Builder derive() { return new Builder(new HashMap<>(properties)); }

    public record Builder(Map<ModelProperty<?>, Object> properties) {
        public <T> Builder with(ModelProperty<T> prop, T value) {
            properties.put(prop, value);
            return this;
        }

        public ModelData build() { return new ModelData(properties); }
    }
}
