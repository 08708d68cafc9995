/* Stand-in for Fabric API's KeyBindingHelper: keeps the key mappings mods register, refusing duplicates. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 k : REGISTERED) {
            if (k == keyBinding || k.getName().equals(keyBinding.getName())) {
                throw new IllegalArgumentException("Key binding already registered: " + keyBinding.getName());
            }
        }
        REGISTERED.add(keyBinding);
        return keyBinding;
    }

    /** The mod key mappings registered so far, in order (as the controls list shows them). */
    public static List<class_304> registered() {
        return List.copyOf(REGISTERED);
    }
}
