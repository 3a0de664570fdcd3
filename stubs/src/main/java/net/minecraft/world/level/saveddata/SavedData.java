// Stand-in for Minecraft's SavedData: world data saved through its own save.
package net.minecraft.world.level.saveddata;

import java.util.function.*;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);
    // Nothing to mark: the host saves all saved data on stop.
    public void setDirty() {}

    // type: vanilla's DataFixTypes (no data fixing here).
    public record Factory<T extends SavedData>(Supplier<T> constructor, BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer,
                                               Object type) {}
}
