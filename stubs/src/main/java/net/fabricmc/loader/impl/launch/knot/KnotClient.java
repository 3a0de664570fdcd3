// Stand-in for Fabric Loader's Knot launcher: loads fabric.mod.json mods, boots the game.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.MixinAgent;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.*;
import org.spongepowered.asm.mixin.transformer.Config;

public final class KnotClient {
    private static List<JsonObject> mods;

    public static void main(String[] args) throws Exception {
        MinecraftServer server = boot(Path.of(args.length > 0 ? args[0] : "run/fabric")).getSingleplayerServer();
        for (int i = 0; i < 100; i++) server.tickServer();
        for (JsonObject mod : mods) {
            String id = mod.get("id").getAsString();
            System.out.println("Mod " + id + ", entrypoints " + mod.get("entrypoints"));
            BuiltInRegistries.REGISTRY.forEach(r -> r.keySet().stream().filter(k -> k.getNamespace().equals(id))
                    .forEach(k -> System.out.println("  " + r.key().location() + ": " + k)));
        }
        System.out.println("Payloads C2S " + PayloadTypeRegistry.playC2S().codecs.keySet() + ", S2C " + PayloadTypeRegistry.playS2C().codecs.keySet());
        for (Config c : MixinAgent.CONFIGS) for (String target : c.getConfig().getTargets()) Class.forName(target);
        System.out.println("Mixins applied " + MixinAgent.APPLIED);
        server.stopServer();
    }

    // Mods load once per JVM; each boot starts a server on worldDir and its client.
    public static Minecraft boot(Path worldDir) throws Exception {
        Bootstrap.bootStrap();
        boolean first = mods == null;
        if (first) {
            mods = MixinAgent.mods();
            entrypoints("main");
        }
        MinecraftServer server = MinecraftServer.start(worldDir);
        var local = server.getPlayerList().join(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes()), "Dev"));
        // Client entrypoints run only after the server has started and the player has joined,
        // while Fabric runs them as the client starts, before any world loads.
        if (first) entrypoints("client");
        return Minecraft.start(server, local);
    }

    private static void entrypoints(String kind) throws Exception {
        for (JsonObject mod : mods)
            for (JsonElement e : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                Object o = Class.forName(MixinAgent.entry(e, "value")).getDeclaredConstructor().newInstance();
                if (kind.equals("main")) ((ModInitializer) o).onInitialize();
                else ((ClientModInitializer) o).onInitializeClient();
            }
    }
}
