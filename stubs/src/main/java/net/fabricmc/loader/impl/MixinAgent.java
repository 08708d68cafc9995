/* Stand-in for Knot's mixin bootstrap, as a Java agent: premain boots sponge-mixin with MixinServiceImpl,
   adds the mixin configs of every fabric.mod.json on the class path, moves Mixin to its DEFAULT phase and
   transforms every class the application loads. The JVM swallows transformer exceptions, so they are kept
   here and FabricLoaderImpl.start() fails on them. */
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;

public final class MixinAgent implements ClassFileTransformer {
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/asm/", "com/google/", "org/slf4j/", "org/junit/", "org/opentest4j/", "org/apiguardian/",
        "org/apache/maven/", "net/fabricmc/loader/impl/"};
    private static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());
    /** Internal names of the classes seen by the transformer (loaded, or being loaded). */
    static final Set<String> SEEN = ConcurrentHashMap.newKeySet();
    private static volatile boolean active;

    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        System.setProperty("mixin.service", MixinServiceImpl.class.getName());
        MixinBootstrap.init();
        Map<String, String> configs = FabricLoaderImpl.mixinConfigs(FabricLoaderImpl.INSTANCE.getMods());
        configs.keySet().forEach(Mixins::addConfiguration);
        for (Config config : Mixins.getConfigs()) {
            String modId = configs.get(config.getName());
            if (modId != null) config.getConfig().decorate(FabricUtil.KEY_MOD_ID, modId);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (MixinServiceImpl.transformer == null) throw new IllegalStateException("Mixin offered no transformer");
        inst.addTransformer(new MixinAgent());
        active = true;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        SEEN.add(name);
        try {
            String dotted = name.replace('/', '.');
            byte[] out = MixinServiceImpl.transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            FAILURES.add(t);
            System.err.println("[MixinAgent] transforming " + name + " failed: " + t);
            t.printStackTrace();
            return null;
        }
    }

    public static List<Throwable> failures() {
        return List.copyOf(FAILURES);
    }

    /** Loads (without initialising) every class a mixin targets and not yet loaded, so every mixin is applied now. */
    static void loadTargets() {
        if (!active) throw new IllegalStateException("The mixin agent is not running: start the JVM with -javaagent:<rendatro-stubs jar>");
        MixinServiceImpl.transformer.audit(MixinEnvironment.getCurrentEnvironment());
        checkFailures();
    }

    static void checkFailures() {
        if (FAILURES.isEmpty()) return;
        IllegalStateException e = new IllegalStateException(FAILURES.size() + " class transformation(s) failed, first: " + FAILURES.get(0), FAILURES.get(0));
        FAILURES.stream().skip(1).forEach(e::addSuppressed);
        throw e;
    }
}
