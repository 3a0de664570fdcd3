// Stand-in for Minecraft's NbtIo (Java serialization).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;

public final class NbtIo {
    /**
     * Writes a Java object stream, which vanilla cannot read as NBT.
     */
    public static void write(CompoundTag tag, Path path) throws IOException {
        try (var out = new ObjectOutputStream(Files.newOutputStream(path))) { out.writeObject(tag); }
    }

    public static CompoundTag read(Path path) throws IOException {
        try (var in = new ObjectInputStream(Files.newInputStream(path))) { return (CompoundTag) in.readObject(); } catch (ClassNotFoundException e) { throw new IOException(e); }
    }
}
