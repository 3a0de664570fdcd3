// Stand-in for Minecraft's DimensionDataStorage: SavedData in <dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Path dir;

    public DimensionDataStorage(Path dir) { this.dir = dir; }

    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            try {
                var file = dir.resolve(n + ".dat");
                // Reads with empty registries and ignores the factory's type, so no data fixing
                // happens, unlike the game, which passes the server's registries.
                return Files.exists(file) ? factory.deserializer().apply(NbtIo.read(file), RegistryAccess.EMPTY) : factory.constructor().get();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(dir);
        // Writes every cached entry as a bare tag, where the game writes only dirty data, wrapped
        // with a data version.
        for (Map.Entry<String, SavedData> e : cache.entrySet())
            NbtIo.write(e.getValue().save(new CompoundTag(), RegistryAccess.EMPTY), dir.resolve(e.getKey() + ".dat"));
    }
}
