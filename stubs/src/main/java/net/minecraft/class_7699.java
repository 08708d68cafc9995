/* Stand-in for Minecraft's FeatureFlagSet (intermediary class_7699): a set of enabled feature flags. */
package net.minecraft;

import java.util.Set;

public final class class_7699 {
    private final Set<class_2960> flags;

    public class_7699(Set<class_2960> flags) {
        this.flags = Set.copyOf(flags);
    }

    public boolean contains(class_2960 flag) {
        return flags.contains(flag);
    }

    @Override
    public String toString() {
        return flags.toString();
    }
}
