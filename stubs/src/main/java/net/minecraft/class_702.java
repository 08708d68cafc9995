/* Stand-in for Minecraft's ParticleEngine (intermediary class_702): makes particles with the registered providers, ticks and "draws" them. */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.client.HostRecord;

public class class_702 {
    private final Map<class_2396<?>, class_707<?>> providers = new HashMap<>();
    /** Particle class -> type id, learned from provider-made particles, for naming particles added directly. */
    private final Map<Class<?>, String> typeOfClass = new HashMap<>();
    private final List<class_703> particles = new ArrayList<>();
    private class_638 level;

    public void method_3045(class_638 level) {
        this.level = level;
        particles.clear();
    }

    /** Resource reload: builds a provider for every type registered with ParticleFactoryRegistry. */
    public void reload() {
        providers.clear();
        providers.putAll(ParticleFactoryRegistry.getInstance().createProviders());
    }

    /** Creates a particle for the options with its type's provider and adds it; null if there is no provider. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_703 method_3056(class_2394 options, double x, double y, double z, double xd, double yd, double zd) {
        class_707 provider = providers.get(options.method_10295());
        if (provider == null || level == null) return null;
        class_703 particle = provider.method_3090(options, level, x, y, z, xd, yd, zd);
        if (particle != null) {
            String id = String.valueOf(class_7923.field_41180.method_10221(options.method_10295()));
            typeOfClass.put(particle.getClass(), id);
            add(particle, id);
        }
        return particle;
    }

    public void method_3058(class_703 particle) {
        add(particle, typeOfClass.getOrDefault(particle.getClass(), particle.getClass().getSimpleName()));
    }

    private void add(class_703 particle, String typeId) {
        particles.add(particle);
        HostRecord.PARTICLES.add(typeId);
    }

    /** Ticks every live particle and drops the dead ones. */
    public void method_3057() {
        for (Iterator<class_703> it = particles.iterator(); it.hasNext(); ) {
            class_703 p = it.next();
            p.method_3070();
            if (!p.method_3086()) it.remove();
        }
    }

    /** Feeds every particle's quad into one buffer and records the batch. */
    public void render(class_4184 camera, float partialTick) {
        class_287 buffer = class_289.method_1348().method_60827(class_293.class_5596.field_27382, class_290.field_1584);
        for (class_703 p : particles) p.method_3074(buffer, camera, partialTick);
        if (buffer.vertexCount() > 0) HostRecord.DRAWN.add("particles " + particles.size() + " vertices=" + buffer.vertexCount());
    }

    public List<class_703> particles() {
        return particles;
    }
}
