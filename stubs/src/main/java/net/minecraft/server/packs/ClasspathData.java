// Host reader: every <root>/<ns>/<dir>/<path>.json on the classpath, in directories and jars.
package net.minecraft.server.packs;

import com.google.gson.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.resources.ResourceLocation;

public final class ClasspathData {
    public static Map<ResourceLocation, JsonElement> read(String root, String dir) {
        // An id found under two roots keeps the last file read.
        Map<ResourceLocation, JsonElement> found = new TreeMap<>();
        try {
            // Both loaders usually see the same roots: each is read once.
            Set<URI> roots = new LinkedHashSet<>();
            for (ClassLoader cl : List.of(ClassLoader.getSystemClassLoader(), Thread.currentThread().getContextClassLoader()))
                for (URL url : Collections.list(cl.getResources(root))) roots.add(url.toURI());
            for (URI uri : roots) {
                // Path.of on a jar URI works only once that jar's zip file system is open.
                if (uri.getScheme().equals("jar")) try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException e) { /* opened before */ }
                for (Path ns : Files.list(Path.of(uri)).toList()) {
                    Path base = ns.resolve(dir);
                    if (Files.isDirectory(base)) for (Path p : Files.walk(base).filter(f -> f.toString().endsWith(".json")).toList()) {
                        String path = base.relativize(p).toString();
                        found.put(ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                JsonParser.parseString(Files.readString(p)));
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Reading " + root + "/*/" + dir, e);
        }
        return new LinkedHashMap<>(found);
    }
}
