/* Stand-in for Minecraft's ParticleType (intermediary class_2396): a registered kind of particle. */
package net.minecraft;

public abstract class class_2396<T extends class_2394> {
    private final boolean overrideLimiter;

    protected class_2396(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }
}
