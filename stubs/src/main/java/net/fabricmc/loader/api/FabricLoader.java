// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

public interface FabricLoader {
    /**
     * Returns a new object on each call, unlike Fabric Loader's single shared instance.
     */
    static FabricLoader getInstance() { return new FabricLoader() {}; }

    default boolean isDevelopmentEnvironment() { return Boolean.getBoolean("fabric.development"); }
}
