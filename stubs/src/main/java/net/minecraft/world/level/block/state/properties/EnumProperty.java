// Stand-in for Minecraft's EnumProperty: a property over an enum's constants (all, or those given).
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private final List<T> values;

    protected EnumProperty(String name, List<T> values) {
        super(name);
        this.values = values;
    }

    @SafeVarargs
    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> create(String name, Class<T> clazz, T... values) {
        // No values means every constant, as in the game's two-argument create, but duplicate
        // serialized names are not rejected as the game does.
        return new EnumProperty<>(name, List.of(values.length > 0 ? values : clazz.getEnumConstants()));
    }

    public List<T> getPossibleValues() { return values; }
    public String getName(T value) { return value.getSerializedName(); }
}
