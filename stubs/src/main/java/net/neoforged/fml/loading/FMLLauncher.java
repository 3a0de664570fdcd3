// Stand-in for FML's launcher: loads the mod, boots the game.
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.*;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public class FMLLauncher {
    public static String modId;
    public static final List<Class<?>> MOD_CLASSES = new ArrayList<>();

    public static void main(String[] args) {
        var server = boot(Path.of(args.length > 0 ? args[0] : "run/neoforge")).getSingleplayerServer();
        for (int i = 0; i < 100; i++) server.tickServer();
        BuiltInRegistries.REGISTRY.forEach(r -> r.keySet().stream().filter(id -> id.getNamespace().equals(modId))
            .forEach(id -> System.out.println("registered " + r.key().location() + " " + id)));
        System.out.println("payloads to server " + PayloadRegistrar.TO_SERVER.keySet() + ", to client "
            + PayloadRegistrar.TO_CLIENT.keySet() + "; ticked " + server.getTickCount() + " ticks, stopping");
        server.stopServer();
        System.exit(0);
    }

    // Loads the mod once per JVM; each boot starts a new server and client.
    public static Minecraft boot(Path worldDir) {
        Bootstrap.bootStrap();
        boolean first = modId == null;
        if (first) loadMod();
        MinecraftServer server = MinecraftServer.start(worldDir);
        ServerPlayer local = server.getPlayerList().join(new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev"));
        if (first) {
            ModLoader.postEvent(new RegisterMenuScreensEvent());
            ModLoader.postEvent(new EntityRenderersEvent.RegisterRenderers());
        }
        return Minecraft.start(server, local);
    }

    private static void loadMod() {
        try {
            var loader = Thread.currentThread().getContextClassLoader();
            URL toml = loader.getResource("META-INF/neoforge.mods.toml");
            var keys = new HashMap<String, String>();
            // Takes key = "value" pairs by regex, keeping each key's first value, so only the
            // first modId is used, unlike FML, which parses the TOML and loads every mod it lists.
            Matcher m = Pattern.compile("(\\w+)\\s*=\\s*\"(.*)\"").matcher(new String(toml.openStream().readAllBytes()));
            while (m.find()) keys.putIfAbsent(m.group(1), m.group(2));
            modId = keys.get("modId");
            System.out.println("mod " + modId + " (" + keys.get("modLoader") + ") from " + toml);
            // The mod's classes: the directory or jar holding its mods.toml.
            Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI())).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
            try (var files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString();
                    if (name.endsWith(".class"))
                        MOD_CLASSES.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
                }
            }

            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            ModLoader.BUSES.add(modBus);
            for (Class<?> c : MOD_CLASSES) {
                if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                    System.out.println("@Mod class " + c.getName());
                    // Only a public constructor taking just the IEventBus is tried, unlike FML,
                    // which also accepts ModContainer and Dist parameters.
                    c.getConstructor(IEventBus.class).newInstance(modBus);
                }
            }
            for (Class<?> c : MOD_CLASSES) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                // The modid element is never checked here, unlike FML, which registers a
                // subscriber only for the mod it names.
                if (sub == null || !List.of(sub.value()).contains(FMLEnvironment.dist)) continue;
                // Every handler of the class goes to the one bus it names; each bus refuses the other's events.
                IEventBus bus = sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS;
                for (Method h : c.getDeclaredMethods()) {
                    SubscribeEvent s = h.getAnnotation(SubscribeEvent.class);
                    if (s == null) continue;
                    h.setAccessible(true);
                    bus.addListener(s.priority(), s.receiveCanceled(), (Class<Event>) h.getParameterTypes()[0], e -> call(h, e));
                    System.out.println(sub.bus() + " bus: " + h);
                }
            }
            var registries = new LinkedHashSet<ResourceKey<?>>(List.of(Registries.BLOCK, Registries.ITEM));
            BuiltInRegistries.REGISTRY.forEach(registry -> registries.add(registry.key()));
            registries.forEach(key -> ModLoader.postEvent(new RegisterEvent(key)));
            ModLoader.postEvent(new RegisterPayloadHandlersEvent());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void call(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (ReflectiveOperationException e) {
            throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e);
        }
    }
}
