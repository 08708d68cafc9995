/* Stand-in for Minecraft's SoundManager (intermediary class_1144): records each sound played and keeps tickable sounds ticking until they stop. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.HostRecord;

public class class_1144 {
    private final List<class_1113> active = new ArrayList<>();

    /** Plays the sound: records its id. A silent sound starts only if it may start silent. */
    public void method_4873(class_1113 sound) {
        if (sound.method_4781() <= 0.0f && !sound.method_4785()) return;
        HostRecord.SOUNDS.add(String.valueOf(sound.method_4775()));
        if (sound instanceof class_1101 tickable) active.add(tickable);
    }

    public void method_4870(class_1113 sound) {
        active.remove(sound);
    }

    public void method_4881() {
        active.clear();
    }

    public boolean method_4877(class_1113 sound) {
        return active.contains(sound);
    }

    /** One tick: every tickable sound ticks; stopped ones are dropped. */
    public void tick() {
        for (class_1113 s : List.copyOf(active)) {
            class_1101 t = (class_1101) s;
            if (!t.method_4793()) t.method_16896();
            if (t.method_4793()) active.remove(t);
        }
    }

    /** The sounds still playing (tickable ones). */
    public List<class_1113> playing() {
        return active;
    }
}
