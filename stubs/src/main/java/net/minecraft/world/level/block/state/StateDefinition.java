// Stand-in for Minecraft's StateDefinition: one state per combination of values.
package net.minecraft.world.level.block.state;

import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    public List<S> getPossibleStates() { return List.copyOf(states.values()); }
    public S any() { return states.values().iterator().next(); }
    /**
     * Gives null for a combination with no state, so setValue with an unlisted property or value
     * returns null where vanilla throws.
     */
    S get(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... props) { properties.addAll(List.of(props)); return this; }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combos = List.of(Map.of());
            for (Property<?> p : properties)
                combos = combos.stream().flatMap(c -> p.getPossibleValues().stream().<Map<Property<?>, Comparable<?>>>map(v -> {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    return m;
                })).toList();
            StateDefinition<O, S> def = new StateDefinition<>();
            combos.forEach(c -> def.states.put(c, factory.apply(owner, c)));
            return def;
        }
    }
}
