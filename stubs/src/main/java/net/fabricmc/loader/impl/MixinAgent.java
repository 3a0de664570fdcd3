// Stand-in for Fabric Loader's Mixin bootstrap: a Java agent running sponge-mixin's transformer.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class MixinAgent {
    public static final Map<String, List<String>> APPLIED = new LinkedHashMap<>();
    public static final List<Config> CONFIGS = new ArrayList<>();
    static final ClassLoader CL = ClassLoader.getSystemClassLoader();

    public static List<JsonObject> mods() throws IOException {
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(CL.getResources("fabric.mod.json")))
            mods.add(JsonParser.parseString(new String(url.openStream().readAllBytes())).getAsJsonObject());
        return mods;
    }

    // A fabric.mod.json entry: a string or an object holding it under key.
    public static String entry(JsonElement e, String key) { return e.isJsonObject() ? e.getAsJsonObject().get(key).getAsString() : e.getAsString(); }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods())
            if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(entry(e, "config"));
        CONFIGS.addAll(Mixins.getConfigs());
        var gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((Service) MixinService.getService()).transformer();
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String n, Class<?> c, ProtectionDomain d, byte[] b) {
                if (l == null || n == null || n.matches("(java|jdk|sun|org/spongepowered|org/objectweb)/.*")) return null;
                try {
                    byte[] out = transformer.transformClassBytes(n.replace('/', '.'), n.replace('/', '.'), b);
                    return out == b ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    public static final class Service extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IMixinAuditTrail {
        IMixinTransformer transformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }
        public String getName() { return "Fabric"; }
        public boolean isValid() { return true; }
        protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
        public IClassProvider getClassProvider() { return this; }
        public IClassBytecodeProvider getBytecodeProvider() { return this; }
        public ITransformerProvider getTransformerProvider() { return null; }
        public IClassTracker getClassTracker() { return null; }
        public IMixinAuditTrail getAuditTrail() { return this; }
        public void onApply(String target, String mixin) { APPLIED.computeIfAbsent(target, k -> new ArrayList<>()).add(mixin); }
        public void onPostProcess(String target) {}
        public void onGenerate(String name, String generator) {}
        public Collection<String> getPlatformAgents() { return List.of(); }
        public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual("stubs"); }
        public InputStream getResourceAsStream(String name) { return CL.getResourceAsStream(name); }
        public URL[] getClassPath() { return new URL[0]; }
        public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
        public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, CL); }
        public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }
        public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
        public ClassNode getClassNode(String name, boolean transform) throws IOException { return getClassNode(name, transform, 0); }
        /**
         * The transform argument is ignored, so the node holds the class's bytes as stored, while
         * Fabric Loader runs its transformers when it is true.
         */
        public ClassNode getClassNode(String name, boolean transform, int flags) throws IOException {
            ClassNode node = new ClassNode();
            new ClassReader(name).accept(node, flags); // from the system class loader
            return node;
        }
    }

    @SuppressWarnings("unchecked")
    public static final class Properties extends HashMap<IPropertyKey, Object> implements IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}
        public IPropertyKey resolveKey(String name) { return new Key(name); }
        public <T> T getProperty(IPropertyKey key) { return (T) get(key); }
        public void setProperty(IPropertyKey key, Object value) { put(key, value); }
        public <T> T getProperty(IPropertyKey key, T def) { return (T) getOrDefault(key, def); }
        public String getPropertyString(IPropertyKey key, String def) { return Objects.toString(get(key), def); }
    }
}
